/*
 * Process-wide singleton that pairs each key with a shared video list and the helper that loads
 * more of it, so a list screen and the player can work on the same data. put and putDataHelper
 * replace any earlier entry for the key. get returns null for a key never stored, and remove drops
 * both entries.
 */
package com.solberix.video.utils;

import com.solberix.common.bean.VideoBean;
import com.solberix.video.interfaces.VideoScrollDataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoStorge {

    private static final VideoStorge sInstance = new VideoStorge();
    private final Map<String, List<VideoBean>> mMap = new HashMap<>();
    private final Map<String, VideoScrollDataHelper> mHelperMap = new HashMap<>();

    public static VideoStorge getInstance() {
        return sInstance;
    }

    public void put(String key, List<VideoBean> list) {
        mMap.put(key, list);
    }

    public List<VideoBean> get(String key) {
        return mMap.get(key);
    }

    public void putDataHelper(String key, VideoScrollDataHelper helper) {
        mHelperMap.put(key, helper);
    }

    public VideoScrollDataHelper getDataHelper(String key) {
        return mHelperMap.get(key);
    }

    public void remove(String key) {
        mMap.remove(key);
        mHelperMap.remove(key);
    }
}
