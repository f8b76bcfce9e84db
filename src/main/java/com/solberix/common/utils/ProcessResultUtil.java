/*
 * Thin wrapper that forwards callback-based result requests to the AbsActivity it was built with,
 * sharing that activity's single stored callback.
 */
package com.solberix.common.utils;

import android.content.Intent;

import com.solberix.common.activity.AbsActivity;
import com.solberix.common.interfaces.ActivityResultCallback;

public class ProcessResultUtil {

    private final AbsActivity mActivity;

    public ProcessResultUtil(AbsActivity activity) {
        mActivity = activity;
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mActivity.startActivityForResult(intent, callback);
    }
}
