/*
 * Shows a two-column grid of videos for one city, loaded page by page through
 * MainHttpUtil.getNearbyVideoList with the city held in mCityVal. The first page of each refresh
 * is saved in VideoStorge under "videoHomeCity". Tapping an item registers a scroll data helper
 * under the same key and opens VideoPlayActivity at that position. EventBus events carrying that
 * key keep the grid and its page count in step with the player. Choosing a city through
 * ChooseCityActivity, or calling updateCity, changes mCityVal, the labels and whether locations
 * show; only the first path also reloads.
 */
package com.solberix.main.views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solberix.common.CommonAppConfig;
import com.solberix.common.adapter.RefreshAdapter;
import com.solberix.common.bean.VideoBean;
import com.solberix.common.custom.CommonRefreshView;
import com.solberix.common.custom.ItemDecoration;
import com.solberix.common.event.FollowEvent;
import com.solberix.common.event.LoginSuccessEvent;
import com.solberix.common.http.HttpCallback;
import com.solberix.common.interfaces.ActivityResultCallback;
import com.solberix.common.interfaces.CommonCallback;
import com.solberix.common.interfaces.OnItemClickListener;
import com.solberix.common.utils.L;
import com.solberix.common.utils.ProcessResultUtil;
import com.solberix.common.utils.WordUtil;
import com.solberix.main.R;
import com.solberix.main.activity.ChooseCityActivity;
import com.solberix.main.activity.MainActivity;
import com.solberix.main.adapter.MainHomeNearAdapter;
import com.solberix.main.http.MainHttpUtil;
import com.solberix.video.activity.VideoPlayActivity;
import com.solberix.video.event.VideoInsertListEvent;
import com.solberix.video.event.VideoScrollPageEvent;
import com.solberix.video.interfaces.VideoScrollDataHelper;
import com.solberix.video.utils.VideoStorge;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainCityViewHolder extends AbsVideoMainViewHolder implements OnItemClickListener<VideoBean>, View.OnClickListener {


    private CommonRefreshView mRefreshView;
    private MainHomeNearAdapter mAdapter;
    private TextView mTitleView;
    /**
     * City whose videos are requested; both data helpers read it at call time, so changing it
     * affects the next request.
     */
    private String mCityVal;
    private TextView mCity;
    /**
     * Created on the first item tap and reused afterwards; cleared in onDestroy.
     */
    private VideoScrollDataHelper mVideoScrollDataHelper;
    /**
     * Set in onPause and cleared in onResume, so a reload is tried only when returning from a
     * pause.
     */
    private boolean mPaused;
    /**
     * Built on the first tap of the choose-city button and reused for later picks.
     */
    private ActivityResultCallback mChooseCityResultCallback;

    public MainCityViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_city;
    }

    @Override
    public void init() {
        mTitleView = (TextView) findViewById(R.id.titleView);
        mCityVal = CommonAppConfig.getInstance().getCity();
        // The title shows only names shorter than three characters, e.g. "AB"; otherwise the
        // layout's own title text stays.
        if (!TextUtils.isEmpty(mCityVal) && mCityVal.length() < 3) {
            mTitleView.setText(mCityVal);
        }
        mCity = (TextView) findViewById(R.id.city_name);
        mCity.setText(mCityVal);
        findViewById(R.id.btn_choose_city).setOnClickListener(this);
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_empty_near);
        mRefreshView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 2, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(decoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new MainHomeNearAdapter(mContext);
                    // The adapter is created lazily when the refresh view first asks for it.
                    // Locations are shown only when the viewed city equals the configured one.
                    mAdapter.setShowLocation(!TextUtils.isEmpty(mCityVal)&&mCityVal.equals(CommonAppConfig.getInstance().getCity()));
                    mAdapter.setOnItemClickListener(MainCityViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getNearbyVideoList(p, mCityVal, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // Arrays.toString joins the strings as "[a, b]", so fastjson can parse them as one
                // JSON array.
                return JSON.parseArray(Arrays.toString(info), VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // Only the refresh result is stored for the player; load-more pages are not stored
                // here.
                VideoStorge.getInstance().put("videoHomeCity", list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Registered last in init and unregistered in onDestroy, so events arrive only while the
        // views exist.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInsertListEvent(VideoInsertListEvent e) {
        if ("videoHomeCity".equals(e.getKey())) {
            if (mAdapter != null) {
                // This only notifies the adapter; the inserted items must already be in the list
                // it displays.
                mAdapter.notifyItemRangeInserted(e.getStartPosition(), e.getInsertCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(VideoScrollPageEvent e) {
        if ("videoHomeCity".equals(e.getKey())) {
            if (mRefreshView != null) {
                // Adopts the player's page number, so the next load-more here continues after the
                // pages the player fetched.
                mRefreshView.setPageCount(e.getPage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e){
        // Sets the inherited first-load flag, so the next loadData call, such as one from onResume
        // after a pause, passes its check and refreshes.
        mFirstLoadData=true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent e){
        if(mRefreshView!=null){
            // After login the grid refreshes at once, without checking the first-load flag.
            mRefreshView.initData();
        }
    }
    @Override
    public void loadData() {
        // Nothing loads unless isFirstLoadData reports true.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }


    @Override
    public void onItemClick(VideoBean bean, int position) {
        checkVideo(bean, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer code) {
                // Defaults to page 1 when no refresh view exists; otherwise the player resumes
                // paging from the grid's current page.
                int page = 1;
                if (mRefreshView != null) {
                    page = mRefreshView.getPageCount();
                }
                // The helper reads mCityVal at each call, so one instance stays valid across city
                // changes.
                if (mVideoScrollDataHelper == null) {
                    mVideoScrollDataHelper = new VideoScrollDataHelper() {
                        @Override
                        public void loadData(int p, HttpCallback callback) {
                            MainHttpUtil.getNearbyVideoList(p, mCityVal, callback);
                        }
                    };
                }
                L.e("---position---"+position);
                // The helper is registered before the player opens, so the player can page more
                // videos under the same key.
                VideoStorge.getInstance().putDataHelper("videoHomeCity", mVideoScrollDataHelper);
                VideoPlayActivity.forward(mContext, position, "videoHomeCity", page, false);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request tagged "getNearbyVideoList" so its callback cannot reach a
        // destroyed view.
        MainHttpUtil.cancel("getNearbyVideoList");
        EventBus.getDefault().unregister(this);
        mVideoScrollDataHelper = null;
        VideoStorge.getInstance().remove("videoHomeCity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume does not reload because init already set up loading; later resumes
        // still go through loadData's first-load check.
        if (mPaused) {
            loadData();
        }
        mPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }
    @Override
    public void onClick(View v) {
        // mContext must be a MainActivity, or this cast throws.
        ProcessResultUtil processResultUtil = ((MainActivity) mContext).getProcessResultUtil();
        if (processResultUtil != null) {
            if (mChooseCityResultCallback == null) {
                mChooseCityResultCallback = new ActivityResultCallback() {
                    @Override
                    public void onSuccess(Intent intent) {
                        if (intent != null) {
                            String city = intent.getStringExtra("toName");
                            if (!TextUtils.isEmpty(city)) {
                                mCityVal = city;
                                // An empty or missing "toName" extra leaves everything unchanged.
                                mAdapter.setShowLocation(city.equals(CommonAppConfig.getInstance().getCity()));
                                if (mCity != null) {
                                    mCity.setText(city);
                                }
                                // A name of three or more characters, e.g. "ABCD", stays in full
                                // on the city label, but the title and setChooseCity get the
                                // generic main_city string.
                                if (city.length() >= 3) {
                                    city = WordUtil.getString(R.string.main_city);
                                }
                                if (mTitleView != null) {
                                    mTitleView.setText(city);
                                }
                                ((MainActivity)mContext).setChooseCity(city);
                                if (mRefreshView != null) {
                                    // Reloads from the first page for the new city.
                                    mRefreshView.initData();
                                }
                            }
                        }
                    }
                };
            }
            processResultUtil.startActivityForResult(new Intent(mContext, ChooseCityActivity.class), mChooseCityResultCallback);
        }
    }

    /**
     * Updates the city and its labels without reloading; the title falls back to main_city when
     * the name is empty or has three or more characters.
     */
    public void updateCity(String city) {
        mCityVal=city;
        mAdapter.setShowLocation(!TextUtils.isEmpty(mCityVal)&&mCityVal.equals(CommonAppConfig.getInstance().getCity()));
        if (mTitleView != null) {
            if (!TextUtils.isEmpty(mCityVal) && mCityVal.length() < 3) {
                mTitleView.setText(mCityVal);
            } else {
                mTitleView.setText(WordUtil.getString(R.string.main_city));
            }
        }
        if (mCity != null) {
            mCity.setText(city);
        }
    }


}
