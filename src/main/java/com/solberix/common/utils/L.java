/*
 * Logs an error-level message under the fixed tag "L".
 */
package com.solberix.common.utils;

import android.util.Log;

public class L {

    public static void e(String s) {
        Log.e("L", s);
    }
}
