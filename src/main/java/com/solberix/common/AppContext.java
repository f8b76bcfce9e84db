/*
 * Stores the running Application in a static field for app-wide context access.
 */
package com.solberix.common;

import android.app.Application;

public class AppContext extends Application {

    public static AppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
