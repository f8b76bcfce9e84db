/*
 * Plays the VideoStorge list under the key given in the intent, starting at position, and moves on
 * to the next item at each completion. Past the last item, unless single is set, it asks that
 * key's data helper for page + 1 and appends the results. It then posts two events so list screens
 * holding the same key insert the rows and track the page.
 */
package com.solberix.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.solberix.common.activity.AbsActivity;
import com.solberix.common.bean.VideoBean;
import com.solberix.common.http.HttpCallback;
import com.solberix.video.R;
import com.solberix.video.event.VideoInsertListEvent;
import com.solberix.video.event.VideoScrollPageEvent;
import com.solberix.video.utils.VideoStorge;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

// A plain stand-in for the player SDK: the framework's VideoView plays the list, paging past its end.
public class VideoPlayActivity extends AbsActivity implements MediaPlayer.OnCompletionListener {

    private List<VideoBean> mList;
    private String mKey;
    private int mPosition;
    private int mPage;
    private boolean mSingle;
    private VideoView mVideoView;

    public static void forward(Context context, int position, String key, int page, boolean single) {
        context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("position", position)
                .putExtra("key", key).putExtra("page", page).putExtra("single", single));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        mKey = intent.getStringExtra("key");
        mPosition = intent.getIntExtra("position", 0);
        // Defaults: position 0, page 1, not single.
        mPage = intent.getIntExtra("page", 1);
        mSingle = intent.getBooleanExtra("single", false);
        // This is the stored list itself, so items appended below also appear to every screen
        // sharing the key.
        mList = VideoStorge.getInstance().get(mKey);
        mVideoView = findViewById(R.id.video);
        mVideoView.setOnCompletionListener(this);
        play();
    }

    private void play() {
        VideoBean bean = mList.get(mPosition);
        setTitle(bean.title);
        mVideoView.setVideoPath(bean.href);
        mVideoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mPosition + 1 < mList.size()) {
            mPosition++;
            play();
        } else if (!mSingle) {
            VideoStorge.getInstance().getDataHelper(mKey).loadData(mPage + 1, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A failed or empty page leaves playback stopped at the last video.
                    if (code == 0 && info.length > 0) {
                        int start = mList.size();
                        // Arrays.toString joins the JSON items into "[a, b]" text so one
                        // parseArray call reads them all.
                        mList.addAll(JSON.parseArray(Arrays.toString(info), VideoBean.class));
                        mPage++;
                        EventBus.getDefault().post(new VideoInsertListEvent(mKey, start, info.length));
                        EventBus.getDefault().post(new VideoScrollPageEvent(mKey, mPage));
                        // Re-enters with the longer list: with 4 videos at position 3 and a
                        // one-item page, start is 4 and the size becomes 5. The events carry (key,
                        // 4, 1) and page 2, and position 4 plays.
                        onCompletion(null);
                    }
                }
            });
        }
    }
}
