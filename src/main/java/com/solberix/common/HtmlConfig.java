/*
 * Page URLs built once at class load from the configured host plus the "/h5/" path.
 */
package com.solberix.common;

public class HtmlConfig {

    private static final String HOST = CommonAppConfig.getInstance().getHost() + "/h5/";
    public static final String LIVE_PERMISSION = HOST + "live_permission";
    public static final String MAKE_MONEY = HOST + "make_money";
}
