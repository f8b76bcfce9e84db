/*
 * Builds a tappable tile for one anchor: a square avatar above the name, stacked vertically and
 * centred. A tap stores the anchor as a one-item list under the key "star" in LiveStorge, then
 * asks the shared CheckLivePresenter to open it with that same key.
 */
package com.solberix.main.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solberix.common.bean.LiveBean;
import com.solberix.common.glide.ImgLoader;
import com.solberix.live.bean.AnchorBean;
import com.solberix.live.presenter.CheckLivePresenter;
import com.solberix.live.utils.LiveStorge;

import java.util.Collections;

public class StarChildView extends LinearLayout implements View.OnClickListener {

    private final AnchorBean mBean;
    private final CheckLivePresenter mCheckLivePresenter;

    public StarChildView(AnchorBean bean, Context context, CheckLivePresenter checkLivePresenter) {
        super(context);
        mBean = bean;
        mCheckLivePresenter = checkLivePresenter;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 48 dp converted to pixels; at density 2.0 this gives 96.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ImageView avatar = new ImageView(context);
        avatar.setBackgroundColor(0xFFFFC107);
        addView(avatar, new LayoutParams(size, size));
        ImgLoader.display(context, bean.avatar, avatar);
        TextView name = new TextView(context);
        name.setText(bean.name);
        addView(name);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The explicit LiveBean type argument lets an AnchorBean go into a List<LiveBean>; storing
        // comes first so the entry already exists when watchLive runs with the same key.
        LiveStorge.getInstance().put("star", Collections.<LiveBean>singletonList(mBean));
        mCheckLivePresenter.watchLive(mBean, "star", 0);
    }
}
