/*
 * Static wrappers over HttpClient.post: each passes a service name, a tag, the callback and then
 * alternating parameter keys and values. The tag is what cancel() takes, so cancel("getLists")
 * drops a pending live-list request. getAnchorRandList uses the tag "AnchorRand" rather than its
 * method name.
 */
package com.solberix.main.http;

import com.solberix.common.http.HttpCallback;
import com.solberix.common.http.HttpClient;

public class MainHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    public static void login(String phone, String pwd, HttpCallback callback) {
        HttpClient.post("Login.userLogin", "userLogin", callback, "phone", phone, "pwd", pwd);
    }

    public static void getLiveLists(int p, HttpCallback callback) {
        HttpClient.post("Live.getLists", "getLists", callback, "p", p);
    }

    public static void getNearbyVideoList(int p, String city, HttpCallback callback) {
        // The city travels with the page number, so each city is paged on its own.
        HttpClient.post("Video.getCityVideos", "getNearbyVideoList", callback, "p", p, "city", city);
    }

    public static void checkVideo(String videoId, HttpCallback callback) {
        HttpClient.post("Video.checkVideo", "checkVideo", callback, "videoid", videoId);
    }

    public static void getAnchorRandList(HttpCallback callback) {
        HttpClient.post("Home.getAnchorRand", "AnchorRand", callback);
    }

    public static void checkShopApply(HttpCallback callback) {
        HttpClient.post("Shop.checkApply", "checkShopApply", callback);
    }

    public static void getShopAuthInfo(HttpCallback callback) {
        HttpClient.post("Shop.getAuthInfo", "getShopAuthInfo", callback);
    }

    public static void setShopAuth(String name, String des, String tel, String thumb, String certificate,
                                   String license, String other, HttpCallback callback) {
        // Each of the seven strings is sent under a key named after its own parameter.
        HttpClient.post("Shop.setAuth", "setShopAuth", callback, "name", name, "des", des, "tel", tel,
                "thumb", thumb, "certificate", certificate, "license", license, "other", other);
    }
}
