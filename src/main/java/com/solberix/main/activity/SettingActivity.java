/*
 * Settings screen opened through forward(); its logout handler signs the user out through
 * LoginUtil and then closes the screen.
 */
package com.solberix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solberix.common.activity.AbsActivity;
import com.solberix.main.R;
import com.solberix.main.utils.LoginUtil;

public class SettingActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    public void logout(View v) {
        LoginUtil.logout();
        // Closing right after logout means the user does not stay on settings once signed out.
        finish();
    }
}
