/*
 * Gets a picture from the camera or a content picker and copies it into a new JPEG file in the
 * cache directory, named by a random UUID. It reports the file or a failure to the
 * ImageResultCallback. It launches through AbsActivity's callback-based startActivityForResult, so
 * the activity passed in must be an AbsActivity. setImageResultCallback must be called before
 * either get method.
 */
package com.solberix.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.solberix.common.activity.AbsActivity;
import com.solberix.common.interfaces.ActivityResultCallback;
import com.solberix.common.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ProcessImageUtil {

    private Activity mActivity;
    private ImageResultCallback mCallback;

    public ProcessImageUtil(Activity activity) {
        mActivity = activity;
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mCallback = callback;
    }

    public void getImageByCamera(boolean crop) {
        mCallback.beforeCamera();
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public void getImageByAlumb(boolean crop) {
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    private void start(Intent intent) {
        ((AbsActivity) mActivity).startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                File file = new File(mActivity.getCacheDir(), StringUtil.generateFileName() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    // A picker result carries a content Uri, which is streamed across in 8 KB
                    // chunks. Otherwise the camera thumbnail bitmap in the "data" extra is
                    // compressed at quality 90.
                    if (data.getData() != null) {
                        InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                    } else {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                } catch (Exception e) {
                    // Any exception while writing, such as a missing extra, goes to onFailure and
                    // no file is delivered.
                    onFailure();
                    return;
                }
                mCallback.onSuccess(file);
            }

            @Override
            public void onFailure() {
                mCallback.onFailure();
            }
        });
    }

    /**
     * Drops the activity and callback references so they are not held after the caller is done.
     */
    public void release() {
        mActivity = null;
        mCallback = null;
    }
}
