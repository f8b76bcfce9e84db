/*
 * Opens activities by class name through the application context. A new-task flag is added because
 * no activity context is used.
 */
package com.solberix.common.utils;

import android.content.Intent;

import com.solberix.common.AppContext;

public class RouteUtil {

    public static void forwardCash() {
        forward("com.solberix.main.activity.CashActivity");
    }

    public static void forwardMyCoin() {
        forward("com.solberix.main.activity.MyCoinActivity");
    }

    private static void forward(String className) {
        AppContext.sInstance.startActivity(new Intent().setClassName(AppContext.sInstance, className)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
