/*
 * Grid adapter for videos that shows thumbnail, title and city, with the location label switched
 * on or off for all rows at once by setShowLocation.
 */
package com.solberix.main.adapter;

import android.content.Context;
import android.view.View;

import com.solberix.common.adapter.RefreshAdapter;
import com.solberix.common.bean.VideoBean;
import com.solberix.main.R;

public class MainHomeNearAdapter extends RefreshAdapter<VideoBean> {

    private boolean mShowLocation;

    public MainHomeNearAdapter(Context context) {
        super(context);
    }

    public void setShowLocation(boolean showLocation) {
        mShowLocation = showLocation;
        // Rebinds every visible row so the new visibility takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    protected void onBind(View itemView, VideoBean bean) {
        bind(itemView, bean.thumb, bean.title, bean.city);
        // Set on every bind because a recycled row keeps the visibility of the item it showed
        // before.
        itemView.findViewById(R.id.info).setVisibility(mShowLocation ? View.VISIBLE : View.GONE);
    }
}
