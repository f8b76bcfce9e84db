/*
 * Activity that loads into its WebView the URL passed as the "url" extra; forward builds that
 * intent.
 */
package com.solberix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.solberix.common.R;

public class WebViewActivity extends AbsActivity {

    public static void forward(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Runs after setContentView in AbsActivity.onCreate, so R.id.web exists when it is looked up
     * here.
     */
    @Override
    protected void main() {
        ((WebView) findViewById(R.id.web)).loadUrl(getIntent().getStringExtra("url"));
    }
}
