package com.duowan.biz.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.extras.PullToRefreshWebView2;

import app.core.ActivityHelper2;
import app.core.PullWebChromeClient;
import app.core.PullWebViewClient;

public abstract class PullWebFragment extends PullFragment<PullToRefreshWebView2> implements
        DownloadListener {

    /**
     * Argument key that parseArguments reads the page address from.
     */
    public static final String URL = "url";

    /**
     * Starts empty. parseArguments overwrites it from the arguments and sets null when the "url"
     * key is absent.
     */
    private String mUrl = "";

    /**
     * Static setter that returns the url it stored, so callers can chain it.
     */
    public static String setUrl(PullWebFragment fragment, String url) {
        fragment.mUrl = url;
        return url;
    }

    protected void loadUrl2(String url) {
        mPullView.getView().getRefreshableView().loadUrl(url);
    }

    public boolean canGoBack() {
        PullToRefreshWebView2 pullToRefreshWebview = mPullView.getView();
        return pullToRefreshWebview.getRefreshableView().canGoBack();
    }

    public void goBack() {
        PullToRefreshWebView2 pullToRefreshWebview = mPullView.getView();
        pullToRefreshWebview.getRefreshableView().goBack();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // Downloads are not handled in the WebView; the url is passed to ActivityHelper2.openUrl.
        ActivityHelper2.openUrl(getActivity(), url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            parseArguments(bundle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = mPullView.getView().getRefreshableView();
        // Exposes this fragment's methods to page JavaScript as the object "kiwi"; on newer
        // Android versions only methods annotated with @JavascriptInterface are reachable.
        webView.addJavascriptInterface(this, "kiwi");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setDownloadListener(this);
        webView.setWebViewClient(new PullWebViewClient(this));
        webView.setWebChromeClient(new PullWebChromeClient(this));
    }

    @Override
    protected void loadData(RefreshType refreshType) {
        // Ignores refreshType: both ReplaceAll and LoadMore reload the same mUrl.
        loadUrl2(mUrl);
    }

    protected void parseArguments(Bundle bundle) {
        mUrl = bundle.getString(URL);
    }
}
