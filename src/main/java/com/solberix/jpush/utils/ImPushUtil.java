/*
 * Singleton whose logout deletes the alias registered with PushClient.
 */
package com.solberix.jpush.utils;

import pushsdk.PushClient;

public class ImPushUtil {

    private static final ImPushUtil sInstance = new ImPushUtil();

    public static ImPushUtil getInstance() {
        return sInstance;
    }

    public void logout() {
        PushClient.deleteAlias();
    }
}
