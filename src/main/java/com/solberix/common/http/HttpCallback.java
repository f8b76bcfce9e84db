/*
 * Response handler: onSuccess is required, while onError and onFinish default to no-ops.
 */
package com.solberix.common.http;

public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
    }

    public void onFinish() {
    }
}
