/*
 * Resolves a string resource through the application context.
 */
package com.solberix.common.utils;

import com.solberix.common.AppContext;

public class WordUtil {

    public static String getString(int res) {
        return AppContext.sInstance.getString(res);
    }
}
