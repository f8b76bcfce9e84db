/*
 * Drifts its child views around its own bounds by animating each to a random position from one
 * Runnable that posts itself again. pause() stops both that loop and any running animations.
 */
package com.solberix.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

// start() spreads the stars, then moves each to a new random spot every 5 seconds.
public class StarGroupView extends FrameLayout {

    private static final int STEP = 5000;
    private final Random mRandom = new Random();
    private int mDuration;
    private final Runnable mMove = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < getChildCount(); i++) {
                View star = getChildAt(i);
                // The bound is the free space, so a star stays inside the group: width 1080 and
                // star 144 give x in 0..935. Math.max keeps the bound positive, since nextInt
                // rejects 0 or less, as before layout.
                star.animate().x(mRandom.nextInt(Math.max(1, getWidth() - star.getWidth())))
                        .y(mRandom.nextInt(Math.max(1, getHeight() - star.getHeight()))).setDuration(mDuration);
            }
            // The first pass uses the 0 set by start(), so stars jump into place; later passes
            // animate over the whole interval.
            mDuration = STEP;
            postDelayed(this, STEP);
        }
    };

    public StarGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Clears any pending loop first, so calling start() twice does not run two loops.
        pause();
        mDuration = 0;
        post(mMove);
    }

    public void pause() {
        removeCallbacks(mMove);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
    }
}
