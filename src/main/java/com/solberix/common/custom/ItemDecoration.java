/*
 * RecyclerView decoration that reserves space to the right of and below each item, sized in dp and
 * converted to pixels; it draws nothing.
 */
package com.solberix.common.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final int mDividerHeight;

    public ItemDecoration(Context context, int color, float dividerWidth, float dividerHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: 1 dp at density 2.75 gives 2.75, stored as 2 pixels.
        mDividerWidth = (int) (dividerWidth * density);
        mDividerHeight = (int) (dividerHeight * density);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mDividerWidth, mDividerHeight);
    }
}
