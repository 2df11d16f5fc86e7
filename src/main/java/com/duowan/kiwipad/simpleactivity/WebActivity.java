package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.kiwipad.ui.BaseActivity;
import com.duowan.kiwipad.ui.widget.KiwiWeb;

/**
 * A web page in a KiwiWeb filling the screen. Extras: url, title (a text, or a string resource id
 * from push notices), packageName (an app whose .apk links download through the app's own
 * downloader) and isActivity.
 */
public class WebActivity extends BaseActivity {

    private KiwiWeb mWeb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String title = null;
        String url = null;
        String packageName = null;
        boolean isActivity = false;
        if (extras != null) {
            Object titleValue = extras.get("title");
            if (titleValue instanceof Integer) {
                title = getString((Integer) titleValue);
            } else if (titleValue != null) {
                title = titleValue.toString();
            }
            url = extras.getString("url");
            packageName = extras.getString("packageName");
            isActivity = extras.getBoolean("isActivity", false);
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        mWeb = new KiwiWeb(this);
        setContentView(mWeb);
        mWeb.setIsActivity(isActivity);
        if (!TextUtils.isEmpty(packageName)) {
            mWeb.useOwnDownload(title, packageName);
        }
        mWeb.setUrl(url);
        mWeb.loadUrl(url);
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
