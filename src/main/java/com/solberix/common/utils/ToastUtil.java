/*
 * Short toasts on the application context, from a string or a string resource id.
 */
package com.solberix.common.utils;

import android.widget.Toast;

import com.solberix.common.AppContext;

public class ToastUtil {

    public static void show(int res) {
        show(WordUtil.getString(res));
    }

    public static void show(String s) {
        Toast.makeText(AppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }
}
