/*
 * Plain stand-in for the analytics SDK and its service, which can't be had here.
 */
package com.umeng.analytics;

public class MobclickAgent {

    /**
     * Empty in this stub; the real SDK stops counting the signed-in account.
     */
    public static void onProfileSignOff() {
    }
}
