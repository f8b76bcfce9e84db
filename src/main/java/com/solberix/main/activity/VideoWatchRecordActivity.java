/*
 * Screen with only a static forward() that starts it from any Context; it adds no layout or
 * behaviour of its own.
 */
package com.solberix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.solberix.common.activity.AbsActivity;

public class VideoWatchRecordActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, VideoWatchRecordActivity.class));
    }
}
