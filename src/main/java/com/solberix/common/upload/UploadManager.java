/*
 * Hands out an upload strategy synchronously through a callback. The strategy uploads beans one at
 * a time, and each request starts only after the previous reply.
 */
package com.solberix.common.upload;

import com.alibaba.fastjson.JSON;
import com.solberix.common.http.HttpCallback;
import com.solberix.common.http.HttpClient;
import com.solberix.common.interfaces.CommonCallback;

import java.util.List;

public class UploadManager {

    private static final UploadManager sInstance = new UploadManager();

    public static UploadManager getInstance() {
        return sInstance;
    }

    public void createUploadStrategy(CommonCallback<FileUploadStrategy> callback) {
        callback.callback(new FileUploadStrategy() {
            @Override
            public void upload(List<FileUploadBean> list, FileUploadCallback callback) {
                uploadNext(list, 0, callback);
            }
        });
    }

    private void uploadNext(final List<FileUploadBean> list, final int index, final FileUploadCallback callback) {
        // With three beans, indices 0, 1 and 2 are posted in turn and index 3 reports success with
        // the full list. An empty list succeeds at once.
        if (index == list.size()) {
            callback.onSuccess(list);
            return;
        }
        final FileUploadBean bean = list.get(index);
        HttpClient.post("upload", "upload", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code does not stop the chain, and that bean keeps isSuccess false. A
                // network error stops the rest.
                if (code == 0) {
                    bean.setRemoteAccessUrl(JSON.parseObject(info[0]).getString("url"));
                }
                uploadNext(list, index + 1, callback);
            }

            @Override
            public void onError() {
                callback.onFailure();
            }
        }, "name", bean.getRemoteFileName(), "file", bean.getOriginFile());
    }
}
