package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiActivity;

import app.core.ActivityLayout;
import app.core.AppConfig;
import app.core.LazyView;

/**
 * Help page: shows the page given as extra "url" (AppConfig.FAQ_URL when none) under the extra
 * "title"; "pageType" names which help page it is.
 */
@ActivityLayout(layoutId = R.layout.activity_faq)
public class FaqActivity extends KiwiActivity {

    private LazyView<TextView> mFaqTitle;
    private LazyView<WebView> mFaqWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.FAQ_URL;
        }
        mFaqTitle.getView().setText(TextUtils.isEmpty(title) ? getString(R.string.faq) : title);
        WebView web = mFaqWeb.getView();
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        WebView web = mFaqWeb.getView();
        if (web != null && web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onBackClick(View view) {
        finish();
    }
}
