/*
 * Public-field data holder for one video entry.
 */
package com.solberix.common.bean;

public class VideoBean {
    public String id;
    public String title;
    public String thumb;
    public String href;
    public String city;
}
