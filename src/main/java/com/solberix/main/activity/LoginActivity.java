/*
 * Login screen whose login method takes a View, as a click handler does. It checks both fields and
 * calls MainHttpUtil.login, and on success it saves the session and posts LoginSuccessEvent before
 * closing.
 */
package com.solberix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solberix.common.CommonAppConfig;
import com.solberix.common.activity.AbsActivity;
import com.solberix.common.event.LoginSuccessEvent;
import com.solberix.common.http.HttpCallback;
import com.solberix.common.utils.ToastUtil;
import com.solberix.main.R;
import com.solberix.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    public void login(View v) {
        String phone = ((TextView) findViewById(R.id.phone)).getText().toString().trim();
        String pwd = ((TextView) findViewById(R.id.pwd)).getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            ToastUtil.show(R.string.login_empty);
            return;
        }
        MainHttpUtil.login(phone, pwd, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // The first info element holds the user object; an agent_switch of 1 becomes true
                // and any other value false.
                JSONObject obj = JSON.parseObject(info[0]);
                CommonAppConfig.getInstance().setLoginInfo(obj.getString("id"), obj.getString("token"), obj.getString("city"),
                        obj.getIntValue("agent_switch") == 1);
                // The session is saved before this post, so event receivers can read the new token
                // and see isLogin as true.
                EventBus.getDefault().post(new LoginSuccessEvent());
                finish();
            }
        });
    }
}
