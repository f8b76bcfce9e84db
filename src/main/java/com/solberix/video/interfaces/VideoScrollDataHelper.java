/*
 * Loads page p of a keyed video list, answering through the callback.
 */
package com.solberix.video.interfaces;

import com.solberix.common.http.HttpCallback;

public interface VideoScrollDataHelper {
    void loadData(int p, HttpCallback callback);
}
