/*
 * Live room fields; LiveAudienceActivity plays pull as a video path.
 */
package com.solberix.common.bean;

public class LiveBean {
    public String uid;
    public String name;
    public String title;
    public String thumb;
    public String pull;
    public int nums;
}
