/*
 * Loads the agreement page bundled in the app's assets into a WebView; the back icon closes the
 * page.
 */
package com.synevia.dodo.ui;

import android.webkit.WebView;

import com.synevia.dodo.R;

/**
 * 用户协议页
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        ((WebView) findViewById(R.id.web_view)).loadUrl("file:///android_asset/agreement.html");
    }
}
