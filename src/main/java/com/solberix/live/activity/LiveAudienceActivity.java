/*
 * Opens one room taken from a LiveStorge list by key and position, then shows its title and name
 * and starts its pull address.
 */
package com.solberix.live.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.solberix.common.activity.AbsActivity;
import com.solberix.common.bean.LiveBean;
import com.solberix.live.R;
import com.solberix.live.utils.LiveStorge;

// The live room: a plain stand-in for the streaming player, playing the stream in a VideoView.
public class LiveAudienceActivity extends AbsActivity {

    /**
     * Passes only a key and an index rather than the bean, so the list must stay in LiveStorge
     * until main runs.
     */
    public static void forward(Context context, String key, int position) {
        context.startActivity(new Intent(context, LiveAudienceActivity.class).putExtra("key", key).putExtra("position", position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void main() {
        // The key and position extras must match a list stored in LiveStorge beforehand; a missing
        // position defaults to 0.
        LiveBean bean = LiveStorge.getInstance().get(getIntent().getStringExtra("key")).get(getIntent().getIntExtra("position", 0));
        setTitle(bean.title);
        ((TextView) findViewById(R.id.name)).setText(bean.name);
        VideoView videoView = findViewById(R.id.video);
        videoView.setVideoPath(bean.pull);
        videoView.start();
    }
}
