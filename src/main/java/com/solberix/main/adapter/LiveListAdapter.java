/*
 * Binds each live room into the shared RefreshAdapter row as a thumbnail, a title and an info
 * line.
 */
package com.solberix.main.adapter;

import android.content.Context;
import android.view.View;

import com.solberix.common.adapter.RefreshAdapter;
import com.solberix.common.bean.LiveBean;
import com.solberix.main.R;

public class LiveListAdapter extends RefreshAdapter<LiveBean> {

    public LiveListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBind(View itemView, LiveBean bean) {
        // The info line is the live_info string formatted with the room's name and nums, in that
        // order.
        bind(itemView, bean.thumb, bean.title, mContext.getString(R.string.live_info, bean.name, bean.nums));
    }
}
