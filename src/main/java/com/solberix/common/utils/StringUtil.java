/*
 * Random UUID string, used as a unique cache file name.
 */
package com.solberix.common.utils;

import java.util.UUID;

public class StringUtil {

    public static String generateFileName() {
        return UUID.randomUUID().toString();
    }
}
