/*
 * Stand-in for the XBanner library, which is not served here: one page at a time, an ImageView
 * filled by the XBannerAdapter, turning to the next page by itself.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.View;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ImageView mImageView;
    private List<?> mData;
    private XBannerAdapter mAdapter;
    private int mPosition;
    private int mPageChangeDuration = 800;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mPosition = (mPosition + 1) % mData.size();
            show();
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView);
    }

    /**
     * The tips are dropped in this stub, while the library shows them as page titles.
     */
    public void setData(List<?> data, List<String> tips) {
        mData = data;
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        show();
    }

    /**
     * Empty in this stub, so the transformer is ignored; the library applies it to page changes.
     */
    public void setPageTransformer(Transformer transformer) {
    }

    public void setPageChangeDuration(int duration) {
        mPageChangeDuration = duration;
    }

    private void show() {
        mImageView.setAlpha(0f);
        mAdapter.loadBanner(this, mData.get(mPosition), mImageView, mPosition);
        mImageView.animate().alpha(1f).setDuration(mPageChangeDuration);
        postDelayed(mNext, 3000);
    }
}
