/*
 * FrameLayout hosting a RecyclerView with paged loading: initData requests page 1, and scrolling
 * down to the bottom requests the next page. A DataHelper supplies the adapter, performs the
 * request and converts the response into items. Page 1 replaces the adapter data and toggles the
 * optional empty view, while later pages append. mLoading blocks a second scroll-triggered load
 * until the callback's onFinish, and mPageCount records the last page that delivered items;
 * setDataHelper must be called before initData or any scroll.
 */
package com.solberix.common.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solberix.common.adapter.RefreshAdapter;
import com.solberix.common.http.HttpCallback;

import java.util.List;

public class CommonRefreshView extends FrameLayout {

    /**
     * Callbacks the view needs from its owner; processData turns the raw info strings into items.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }

    private final RecyclerView mRecyclerView;
    private View mEmptyView;
    private DataHelper mDataHelper;
    private int mPageCount;
    private boolean mLoading;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll with no further content below; with mPageCount
                // at 2 this asks for page 3.
                if (dy > 0 && !mLoading && !recyclerView.canScrollVertically(1)) {
                    load(mPageCount + 1);
                }
            }
        });
    }

    public void setEmptyLayoutId(int layoutId) {
        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
        mRecyclerView.setAdapter(dataHelper.getAdapter());
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    public void initData() {
        load(1);
    }

    /**
     * mLoading is set before the request and cleared in onFinish, which HttpClient calls after
     * onSuccess or onError.
     */
    private void load(final int page) {
        mLoading = true;
        mDataHelper.loadData(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code is treated like a network error and routed, by page, to the
                // refresh or load-more failure hook.
                if (code != 0) {
                    onError();
                    return;
                }
                List list = mDataHelper.processData(info);
                // Page 1 resets the count and replaces the data even when the list is empty. A
                // later page that returns nothing leaves mPageCount unchanged, so the next scroll
                // asks for the same page again.
                if (page == 1) {
                    mPageCount = 1;
                    mDataHelper.getAdapter().refreshData(list);
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(list.isEmpty() ? VISIBLE : GONE);
                    }
                    mDataHelper.onRefreshSuccess(list, list.size());
                } else if (list.size() > 0) {
                    mPageCount = page;
                    mDataHelper.getAdapter().insertList(list);
                    mDataHelper.onLoadMoreSuccess(list, list.size());
                }
            }

            @Override
            public void onError() {
                if (page == 1) {
                    mDataHelper.onRefreshFailure();
                } else {
                    mDataHelper.onLoadMoreFailure();
                }
            }

            @Override
            public void onFinish() {
                mLoading = false;
            }
        });
    }
}
