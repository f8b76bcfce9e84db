/*
 * Result handler for AbsActivity; onFailure defaults to doing nothing.
 */
package com.solberix.common.interfaces;

import android.content.Intent;

public abstract class ActivityResultCallback {
    public abstract void onSuccess(Intent intent);

    public void onFailure() {
    }
}
