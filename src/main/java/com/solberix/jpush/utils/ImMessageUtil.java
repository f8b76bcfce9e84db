/*
 * Singleton that forwards logout to ImClient's shared instance.
 */
package com.solberix.jpush.utils;

import imsdk.ImClient;

public class ImMessageUtil {

    private static final ImMessageUtil sInstance = new ImMessageUtil();

    public static ImMessageUtil getInstance() {
        return sInstance;
    }

    public void logoutEMClient() {
        ImClient.getInstance().logout();
    }
}
