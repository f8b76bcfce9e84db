/*
 * Fetches a random list of anchors and shows each one as a StarChildView inside a StarGroupView,
 * then starts the group and applies the sun_anim animation. Data loads on the first loadData call
 * and again each time tv_next is tapped. A reload that returns data, and any error, pause and
 * empty the group first. onDestroy does the same and cancels the request tagged "AnchorRand".
 */
package com.solberix.main.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solberix.common.http.HttpCallback;
import com.solberix.common.utils.WordUtil;
import com.solberix.live.bean.AnchorBean;
import com.solberix.live.presenter.CheckLivePresenter;
import com.solberix.main.R;
import com.solberix.main.custom.StarChildView;
import com.solberix.main.custom.StarGroupView;
import com.solberix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class MainILiaoViewHolder extends AbsMainViewHolder {


    private TextView mTitleView,tv_next;

    /**
     * Created once in init and shared by every child view.
     */
    private CheckLivePresenter mCheckLivePresenter;

    StarGroupView starGroupView;

    /**
     * Filled by getData and read by initView, which needs it non-null.
     */
    List<AnchorBean> anchorBeans;

    public MainILiaoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_iliao;
    }

    @Override
    public void init() {
        mTitleView = (TextView) findViewById(R.id.titleView);
         tv_next = (TextView) findViewById(R.id.tv_next);
        // The title is always the generic main_city string here.
        mTitleView.setText(WordUtil.getString(R.string.main_city));
        starGroupView = (StarGroupView) findViewById(R.id.starGroupView);

        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(mContext);
        }

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    public void initView() {
        for (int i = 0; i < anchorBeans.size(); i++) {
            StarChildView starChildView = new StarChildView(anchorBeans.get(i), mContext, mCheckLivePresenter);
            // Children are added with wrap_content size; their placement is left to StarGroupView.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            starGroupView.addView(starChildView, lp);
        }
        starGroupView.requestLayout();
        starGroupView.start();
        starGroupView.setAnimation(AnimationUtils.loadAnimation(starGroupView.getContext(), R.anim.sun_anim));

    }

    @Override
    public void loadData() {
        if (!isFirstLoadData()) {
            return;
        }
        getData();
    }

    public void getData() {
        MainHttpUtil.getAnchorRandList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A success with code 0 but no entries leaves the current stars showing.
                if (code == 0 && info.length > 0) {
                    anchorBeans = JSON.parseArray(Arrays.toString(info), AnchorBean.class);
                    if (anchorBeans != null) {
                        // Pausing and clearing before adding keeps repeated taps from stacking old
                        // and new children.
                        starGroupView.pause();
                        starGroupView.removeAllViews();
                        initView();
                    }
                }
            }

            @Override
            public void onError() {
                starGroupView.pause();
                starGroupView.removeAllViews();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        starGroupView.pause();
        starGroupView.removeAllViews();
        MainHttpUtil.cancel("AnchorRand");
    }

}
