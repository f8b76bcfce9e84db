/*
 * Base for a tab page: the constructor inflates getLayoutId() into the parent and then calls
 * init(), loadData runs whenever the page is shown, and the lifecycle hooks do nothing unless
 * overridden.
 */
package com.solberix.main.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsMainViewHolder {

    protected Context mContext;
    protected boolean mFirstLoadData = true;
    private final View mContentView;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        // Inflated with attachToRoot false so the parent's layout params apply, then added by
        // hand.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        parentView.addView(mContentView);
        // Runs inside the super constructor, before a subclass's own field initializers, so init()
        // and getLayoutId() must not rely on them.
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public abstract void loadData();

    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * True on the first call only, false on every call after.
     */
    public boolean isFirstLoadData() {
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
