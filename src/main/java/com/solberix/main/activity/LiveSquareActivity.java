/*
 * Shows a two-column, pull-to-refresh grid of live rooms under a three-image banner, plus three
 * buttons that each open the contribution ranking screen with a different type. The refresh view
 * drives paging: it asks the helper for the adapter, fetches a page by number, parses the returned
 * strings into LiveBean items and reports the result back. A successful refresh saves the list in
 * LiveStorge under "liveSquare". Tapping a room passes that same key to CheckLivePresenter. The
 * key is removed when the activity is destroyed, along with any pending requests.
 */
package com.solberix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solberix.common.CommonAppConfig;
import com.solberix.common.activity.AbsActivity;
import com.solberix.common.adapter.RefreshAdapter;
import com.solberix.common.bean.LiveBean;
import com.solberix.common.custom.CommonRefreshView;
import com.solberix.common.custom.ItemDecoration;
import com.solberix.common.http.HttpCallback;
import com.solberix.common.interfaces.OnItemClickListener;
import com.solberix.common.utils.WordUtil;
import com.solberix.live.activity.LiveContributeActivity;
import com.solberix.live.presenter.CheckLivePresenter;
import com.solberix.live.utils.LiveStorge;
import com.solberix.main.R;
import com.solberix.main.adapter.LiveListAdapter;
import com.solberix.main.http.MainHttpUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

 public  class LiveSquareActivity extends AbsActivity implements OnItemClickListener<LiveBean>, View.OnClickListener {


    private CommonRefreshView mRefreshView;
    /**
     * Holds the banner view; its pages come from the resource ids in img.
     */
    XBanner mBanner;
    private LiveListAdapter mAdapter;
    private CheckLivePresenter mCheckLivePresenter;
    /**
     * Local drawable ids for the banner pages, indexed by page position in loadBanner.
     */
    List<Integer> img = new ArrayList<>();

    public static void forward(Context context) {
        Intent intent = new Intent(context, LiveSquareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_square;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.live_square));
        mRefreshView = findViewById(R.id.refreshView);
        mBanner = findViewById(R.id.banner);
        findViewById(R.id.img_gift).setOnClickListener(this);
        findViewById(R.id.img_charm).setOnClickListener(this);
        findViewById(R.id.img_hero).setOnClickListener(this);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);
        mRefreshView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        final ItemDecoration decoration = new ItemDecoration(mContext, 0, 10, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(decoration);
        // The helper's callbacks are invoked by the refresh view; only a successful refresh has a
        // side effect here.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {

            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                // Created once and reused on later refreshes, so the item click listener is set
                // only once.
                if (mAdapter == null) {
                    mAdapter = new LiveListAdapter(mContext);
                    mAdapter.setOnItemClickListener(LiveSquareActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {

                // p is the page number requested by the refresh view; the callback hands the
                // response back to it for parsing.
                MainHttpUtil.getLiveLists(p, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                // Arrays.toString wraps the elements in brackets and separates them with commas.
                // Two JSON object strings therefore become one JSON array text that fastjson
                // parses into a list of LiveBean.
                return JSON.parseArray(Arrays.toString(info), LiveBean.class);
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {
                   // Replaces the stored list on every refresh, so watchLive's "liveSquare" key
                   // refers to the most recently loaded rooms.
                   LiveStorge.getInstance().put("liveSquare",list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<LiveBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        img.add(R.mipmap.banner1);
        img.add(R.mipmap.banner2);
        img.add(R.mipmap.banner3);
       // No banner titles are passed; each page's image is looked up from img by position.
       mBanner.setData(img, null);
        mBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each banner image is loaded from its resource id with corners rounded by a
                // radius of 20.
                RoundedCorners roundedCorners = new RoundedCorners(20);
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
                Glide.with(mContext).load(img.get(position)).apply(options).into((ImageView) view);
            }
        });

        mBanner.setPageTransformer(Transformer.Default);
        mBanner.setPageChangeDuration(1000);
    }


    @Override
    public void onItemClick(LiveBean bean, int position) {
        watchLive(bean, position);
    }

    /**
     * 检测开播，观看直播
     */
    public void watchLive(LiveBean liveBean, int position) {

        // Logged-out users are sent to login and the room is not opened.
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(mContext);
            return;
        }
        // Created lazily on the first tap and reused afterwards.
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(mContext);
        }
        mCheckLivePresenter.watchLive(liveBean, "liveSquare", position);
    }

    @Override
    protected void onDestroy() {
        // Drops the list stored for "liveSquare" so it does not outlive this screen.
        LiveStorge.getInstance().remove("liveSquare");
        // Cancels the outstanding list request by its tag, and the presenter's work, before the
        // activity goes away.
        MainHttpUtil.cancel("getLists");
        if (mCheckLivePresenter != null) {
            mCheckLivePresenter.cancel();
        }
        mCheckLivePresenter = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen comes to the foreground, including on first
        // display.
        mRefreshView.initData();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each ranking button opens the same screen, distinguished only by desc_type: gift is 1,
        // charm is 2, hero is 3.
        if (id == R.id.img_gift) {
            Intent it = new Intent(mContext, LiveContributeActivity.class);
            it.putExtra("desc_type", 1);
            startActivity(it);
        }
        if (id == R.id.img_charm) {
            Intent it = new Intent(mContext, LiveContributeActivity.class);
            it.putExtra("desc_type", 2);
            startActivity(it);
        }
        if (id == R.id.img_hero) {
            Intent it = new Intent(mContext, LiveContributeActivity.class);
            it.putExtra("desc_type", 3);
            startActivity(it);
        }
    }
}
