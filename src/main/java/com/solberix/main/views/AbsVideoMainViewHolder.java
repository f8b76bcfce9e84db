/*
 * Adds to the tab base a server check of a video, reporting success through a callback.
 */
package com.solberix.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.solberix.common.bean.VideoBean;
import com.solberix.common.http.HttpCallback;
import com.solberix.common.interfaces.CommonCallback;
import com.solberix.common.utils.ToastUtil;
import com.solberix.main.http.MainHttpUtil;

public abstract class AbsVideoMainViewHolder extends AbsMainViewHolder {

    public AbsVideoMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void checkVideo(VideoBean bean, final CommonCallback<Integer> callback) {
        MainHttpUtil.checkVideo(bean.id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 reaches the callback, always with 0; any other code shows the
                // server's message and the callback is never called.
                if (code == 0) {
                    callback.callback(code);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
