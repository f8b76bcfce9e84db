/*
 * Process-wide map from a key the caller chooses to a list of rooms, so screens can pass a key and
 * an index instead of the list itself. Putting an existing key replaces its list.
 */
package com.solberix.live.utils;

import com.solberix.common.bean.LiveBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveStorge {

    private static final LiveStorge sInstance = new LiveStorge();
    private final Map<String, List<LiveBean>> mMap = new HashMap<>();

    public static LiveStorge getInstance() {
        return sInstance;
    }

    public void put(String key, List<LiveBean> list) {
        mMap.put(key, list);
    }

    public List<LiveBean> get(String key) {
        return mMap.get(key);
    }

    public void remove(String key) {
        mMap.remove(key);
    }
}
