/*
 * Hosts two tab pages, each a view holder that inflates its layout into one of the PAGES
 * containers. showPage makes one container visible, hides the other and asks that page's holder to
 * load. Resume, pause and destroy are passed on to every holder, whether or not its page is
 * showing. Holders call back through getProcessResultUtil and setChooseCity, so main() must have
 * run before they use them.
 */
package com.solberix.main.activity;

import android.view.View;
import android.widget.TextView;

import com.solberix.common.activity.AbsActivity;
import com.solberix.common.utils.ProcessResultUtil;
import com.solberix.main.R;
import com.solberix.main.views.AbsMainViewHolder;
import com.solberix.main.views.MainCityViewHolder;
import com.solberix.main.views.MainILiaoViewHolder;

public class MainActivity extends AbsActivity {

    /**
     * Order matches mViewHolders: index 0 is the city page and index 1 the other, and showPage
     * uses one index for both arrays.
     */
    private static final int[] PAGES = {R.id.container_city, R.id.container_iliao};
    private AbsMainViewHolder[] mViewHolders;
    private ProcessResultUtil mProcessResultUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        mProcessResultUtil = new ProcessResultUtil(this);
        mViewHolders = new AbsMainViewHolder[]{
                new MainCityViewHolder(this, findViewById(PAGES[0])),
                new MainILiaoViewHolder(this, findViewById(PAGES[1]))};
        showPage(0);
    }

    public void tabClick(View v) {
        // Any view other than tab_city selects page 1.
        showPage(v.getId() == R.id.tab_city ? 0 : 1);
    }

    public void mainClick(View v) {
        if (v.getId() == R.id.btn_live_square) {
            LiveSquareActivity.forward(this);
        } else {
            MoreActivity.forward(this);
        }
    }

    private void showPage(int index) {
        for (int i = 0; i < PAGES.length; i++) {
            findViewById(PAGES[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        // Runs on every switch, not only the first, so each holder decides for itself whether to
        // fetch again.
        mViewHolders[index].loadData();
    }

    public ProcessResultUtil getProcessResultUtil() {
        return mProcessResultUtil;
    }

    public void setChooseCity(String city) {
        ((TextView) findViewById(R.id.tab_city)).setText(city);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (AbsMainViewHolder holder : mViewHolders) {
            holder.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (AbsMainViewHolder holder : mViewHolders) {
            holder.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        for (AbsMainViewHolder holder : mViewHolders) {
            holder.onDestroy();
        }
        super.onDestroy();
    }
}
