/*
 * WebViewActivity subclass with its own forward, so the intent targets this class while the url
 * extra is loaded the same way.
 */
package com.solberix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.solberix.common.activity.WebViewActivity;

public class InviteWebViewActivity extends WebViewActivity {

    public static void forward(Context context, String url) {
        context.startActivity(new Intent(context, InviteWebViewActivity.class).putExtra("url", url));
    }
}
