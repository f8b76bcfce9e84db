/*
 * Carries a key and the page its list has now loaded up to.
 */
package com.solberix.video.event;

public class VideoScrollPageEvent {

    private final String mKey;
    private final int mPage;

    public VideoScrollPageEvent(String key, int page) {
        mKey = key;
        mPage = page;
    }

    public String getKey() {
        return mKey;
    }

    public int getPage() {
        return mPage;
    }
}
