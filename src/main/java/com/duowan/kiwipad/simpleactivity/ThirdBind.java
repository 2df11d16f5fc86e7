package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.webkit.WebView;

import com.duowan.kiwipad.ui.BaseActivity;

import app.core.ThirdBindWebClient;

/**
 * Runs the portal's account binding page (extra url). ThirdBindWebClient ends it with RESULT_OK
 * and the bound number as extra "yy" once the page reaches the live site.
 */
public class ThirdBind extends BaseActivity {

    private WebView mWeb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeb = new WebView(this);
        setContentView(mWeb);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.setWebViewClient(new ThirdBindWebClient(this));
        mWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWeb != null && mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWeb != null) {
            mWeb.destroy();
            mWeb = null;
        }
        super.onDestroy();
    }
}
