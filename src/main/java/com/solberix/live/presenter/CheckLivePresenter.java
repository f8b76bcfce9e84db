/*
 * Asks the server whether a live room can be entered before opening it. Code 0 opens
 * LiveAudienceActivity with the key and position, and any other code shows the server message.
 * cancel drops a pending check by its shared tag.
 */
package com.solberix.live.presenter;

import android.content.Context;

import com.solberix.common.bean.LiveBean;
import com.solberix.common.http.HttpCallback;
import com.solberix.common.http.HttpClient;
import com.solberix.common.utils.ToastUtil;
import com.solberix.live.activity.LiveAudienceActivity;

public class CheckLivePresenter {

    private final Context mContext;

    public CheckLivePresenter(Context context) {
        mContext = context;
    }

    public void watchLive(LiveBean bean, final String key, final int position) {
        HttpClient.post("Live.checkLive", "checkLive", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    LiveAudienceActivity.forward(mContext, key, position);
                } else {
                    ToastUtil.show(msg);
                }
            }
        }, "liveuid", bean.uid);
    }

    /**
     * Cancelled checks get no callback, so nothing opens after this.
     */
    public void cancel() {
        HttpClient.cancel("checkLive");
    }
}
