/*
 * Generic RecyclerView adapter for cover-style rows: it holds the item list, inflates item_cover
 * for every row and sends row clicks to a listener. Subclasses bind fields through onBind, which
 * can call bind to fill the cover image, title and info views. CommonRefreshView drives it through
 * refreshData for the first page and insertList for later pages.
 */
package com.solberix.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberix.common.R;
import com.solberix.common.glide.ImgLoader;
import com.solberix.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    public RefreshAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later insertList calls append into
     * that same list.
     */
    public void refreshData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        int start = mList.size();
        mList.addAll(list);
        // Announces only the new range: with 10 items and 5 added, start is 10 and positions 10 to
        // 14 are announced.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cover, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final T bean = mList.get(position);
        // The click listener captures the position from this bind, not a live adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        });
        onBind(holder.itemView, bean);
    }

    protected abstract void onBind(View itemView, T bean);

    protected void bind(View itemView, String thumb, String title, String info) {
        ImgLoader.display(mContext, thumb, (ImageView) itemView.findViewById(R.id.cover));
        ((TextView) itemView.findViewById(R.id.title)).setText(title);
        ((TextView) itemView.findViewById(R.id.info)).setText(info);
    }
}
