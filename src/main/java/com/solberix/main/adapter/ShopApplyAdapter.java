/*
 * Lists shop-application conditions as plain TextViews, one per ShopApplyBean, each prefixed with
 * one of two markers chosen by its isok flag.
 */
package com.solberix.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solberix.main.bean.ShopApplyBean;

import java.util.List;

public class ShopApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Stored as given, not copied, so later changes to the caller's list appear only after a
     * notify call.
     */
    private final List<ShopApplyBean> mList;

    public ShopApplyAdapter(Context context, List<ShopApplyBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the row is a bare TextView
        // with no layout params.
        return new RecyclerView.ViewHolder(new TextView(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopApplyBean bean = mList.get(position);
        TextView textView = (TextView) holder.itemView;
        // Only isok == 1 gets the first marker; 0 or any other value gets the second.
        textView.setText((bean.isok == 1 ? "\u2714 " : "\u2718 ") + bean.name);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
