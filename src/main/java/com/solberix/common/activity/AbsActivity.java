/*
 * Base activity that inflates a layout chosen by the subclass and then calls main() as the
 * subclass's setup hook. It copies setTitle into a titleView when the layout has one, and routes
 * activity results to a single stored callback.
 */
package com.solberix.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solberix.common.R;
import com.solberix.common.interfaces.ActivityResultCallback;

public class AbsActivity extends Activity {

    protected Context mContext;
    private ActivityResultCallback mResultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        main();
    }

    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    protected void main() {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Only one callback is held, so starting a second request before the first returns replaces
     * it. Request code 1 is always used.
     */
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mResultCallback = callback;
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including cancel, goes to onFailure. The callback is
        // kept after delivery.
        if (mResultCallback != null) {
            if (resultCode == RESULT_OK) {
                mResultCallback.onSuccess(data);
            } else {
                mResultCallback.onFailure();
            }
        }
    }
}
