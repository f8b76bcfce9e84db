/*
 * A LiveBean that also carries an avatar field.
 */
package com.solberix.live.bean;

import com.solberix.common.bean.LiveBean;

public class AnchorBean extends LiveBean {
    public String avatar;
}
