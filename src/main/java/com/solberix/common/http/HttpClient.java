/*
 * POSTs to host + "/api/" + service with uid and token as query parameters, sends results back on
 * the main thread, and lets callers cancel requests by tag. Every reply is parsed as JSON with
 * code, msg and info. A reply with code 700 clears the saved login and broadcasts
 * LoginInvalidEvent instead of reaching the callback's onSuccess. One shared OkHttpClient carries
 * all requests, and it is what cancel scans.
 */
package com.solberix.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solberix.common.CommonAppConfig;
import com.solberix.common.event.LoginInvalidEvent;
import com.solberix.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.*;

public class HttpClient {

    private static final OkHttpClient sClient = new OkHttpClient();

    public static void post(String service, String tag, final HttpCallback callback, Object... params) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        HttpUrl.Builder url = HttpUrl.get(config.getHost() + "/api/" + service).newBuilder()
                .addQueryParameter("uid", config.getUid()).addQueryParameter("token", config.getToken());
        RequestBody body = RequestBody.create(null, new byte[0]);
        // params are name-value pairs read two at a time: ("type", 2) becomes the query type=2. A
        // File value becomes the raw request body instead of a parameter, and the last File wins.
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] instanceof File) {
                body = RequestBody.create(null, (File) params[i + 1]);
            } else {
                url.addQueryParameter((String) params[i], String.valueOf(params[i + 1]));
            }
        }
        Request request = new Request.Builder().url(url.build()).tag(tag).post(body).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                deliver(call, callback, response.body().string());
            }
        });
    }

    private static void deliver(final Call call, final HttpCallback callback, final String body) {
        // A new main-looper Handler is made for each delivery so callbacks can touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A call cancelled by tag gets no callback at all, not even onFinish.
                if (call.isCanceled()) {
                    return;
                }
                JSONObject obj = body == null ? null : JSON.parseObject(body);
                if (obj == null) {
                    callback.onError();
                } else if (obj.getIntValue("code") == 700) {
                    CommonAppConfig.getInstance().clearLoginInfo();
                    EventBus.getDefault().post(new LoginInvalidEvent());
                    ToastUtil.show(obj.getString("msg"));
                } else {
                    // info is read as a JSON array and handed to onSuccess as a String array.
                    List<String> info = obj.getJSONArray("info").toJavaList(String.class);
                    callback.onSuccess(obj.getIntValue("code"), obj.getString("msg"), info.toArray(new String[0]));
                }
                callback.onFinish();
            }
        });
    }

    public static void cancel(String tag) {
        // Checks both queued and running calls, so a matching request is cancelled whether or not
        // it has started.
        List<Call> calls = new ArrayList<>(sClient.dispatcher().queuedCalls());
        calls.addAll(sClient.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
