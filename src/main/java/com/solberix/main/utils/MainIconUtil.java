/*
 * Maps a cash-out type code (1, 2 or 3) to its icon resource through a static table filled once at
 * class load; any other code returns 0, the SparseIntArray default.
 */
package com.solberix.main.utils;

import android.util.SparseIntArray;

import com.solberix.main.R;

public class MainIconUtil {


    private static SparseIntArray sCashTypeMap;

    static {
        sCashTypeMap = new SparseIntArray();
        sCashTypeMap.put(1, R.mipmap.icon_cash_ali);
        sCashTypeMap.put(2, R.mipmap.icon_cash_wx);
        sCashTypeMap.put(3, R.mipmap.icon_cash_bank);
    }

    public static int getCashTypeIcon(int key) {
        return sCashTypeMap.get(key);
    }

}
