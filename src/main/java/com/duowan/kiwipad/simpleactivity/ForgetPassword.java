package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiActivity;

import app.core.ActivityLayout;
import app.core.AppUtils2;
import app.core.LazyView;

/**
 * Password reset: the account site's reset page (AppUtils2.FEEDBACK_URL) in a WebView.
 */
@ActivityLayout(layoutId = R.layout.activity_forget_password)
public class ForgetPassword extends KiwiActivity {

    private LazyView<WebView> mForgetPasswordWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = mForgetPasswordWeb.getView();
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(AppUtils2.FEEDBACK_URL);
    }

    @Override
    public void onBackPressed() {
        WebView web = mForgetPasswordWeb.getView();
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
