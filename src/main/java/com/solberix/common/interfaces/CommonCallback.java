/*
 * Single-method callback that delivers one value; UploadManager uses it to hand out a strategy.
 */
package com.solberix.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
