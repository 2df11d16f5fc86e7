/*
 * Shows a web page in a WebView and switches between the page and a no-network button depending on
 * connectivity. onViewCreated enables JavaScript, installs the chrome and view clients, and hands
 * the view to an optional WebViewInitListener. It then loads the stored url when online and
 * registers for network status changes, which onDestroyView unregisters. setUrl, load and the
 * reconnect handler all share the url field, so a url stored while offline is loaded when a
 * reconnect event arrives. The view client keeps in curUrl the part of each navigated url before
 * the first "&", and the chrome client drives a progress bar that hides at 100.
 */
package com.duowan.kiwipad.simpleactivity;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseFragment;

import app.core.LazyView;
import app.core.Logger4;
import app.core.MessageWebViewClickListener;
import app.core.NetworkHelper;
import app.core.NetworkHelper;
import app.core.FragmentLayout;

@FragmentLayout(layoutId = R.layout.message_webview_fragment)
public class MessageWebViewFragment extends BaseFragment {
    protected LazyView<WebView> mMessageWeb;
    private LazyView<ProgressBar> mProgressBar;
    private LazyView<Button> mNoNetwork;
    private LazyView<LinearLayout> mContent;
    private WebViewInitListener event;
    private String url;
    private String curUrl;
    /**
     * The listener is only invoked in onViewCreated, so it must be set before the view is created
     * to take effect.
     */
    public void setmMessageWebEvent(WebViewInitListener event) {
        this.event = event;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The clients are installed before any loadUrl call, so progress and navigation callbacks
        // cover the first page too.
        mMessageWeb.getView().getSettings().setJavaScriptEnabled(true);
        mMessageWeb.getView().setWebChromeClient(new MessageChromeClient());
        mMessageWeb.getView().setWebViewClient(new MessageWebViewClient());
        // The listener runs before initContent, so it can configure the WebView before the first
        // load.
        if (event != null) {
            event.onWebViewInit(mMessageWeb);
        }
        initContent();

        //注册网络连接监听回调
        Event.NetworkStatusChanged.register(this,"onNetworkStatusChanged");
        Logger4.error(this.getTag(),"connect network" + this);
    }

    /**
     * Only stores the url. Nothing is loaded until initContent runs in onViewCreated or a
     * reconnect event arrives; after the view exists, use load to show a page at once.
     */
    public void setUrl(String url) {
        this.url = url;
    }
    public void setCurUrl(String url){
        // Overwritten on the next navigation by shouldOverrideUrlLoading.
        curUrl = url;
    }

    /**
     * Found by name through the NetworkStatusChanged registration, so its name must match the
     * strings passed to register and unregister. Only a reconnect is handled here; losing the
     * connection does not switch to the no-network view.
     */
    public void onNetworkStatusChanged(Boolean isConnected) {
        //如果是网络连接状态
        if (isConnected) {
            mNoNetwork.setVisibility2(View.GONE);
            mContent.setVisibility2(View.VISIBLE);
            mMessageWeb.getView().loadUrl(url);
            Logger4.error(this.getTag(),"network reconnect" + this);
        }
    }

    /**
     * Loads at once when online; offline it only shows the no-network button and keeps the url for
     * later.
     */
    public void load(String url) {
        if (NetworkHelper.isNetworkConnected(getActivity())) {
            mNoNetwork.setVisibility2(View.GONE);
            mContent.setVisibility2(View.VISIBLE);
            mMessageWeb.getView().loadUrl(url);
            // url is stored in both branches, so an offline call is loaded by the reconnect
            // handler.
            this.url = url;
        } else {
            this.url = url;
            showNoNetwork();
        }
    }

    private void showNoNetwork() {
        mNoNetwork.setVisibility2(View.VISIBLE);
        mContent.setVisibility2(View.GONE);
    }

    private void initContent() {
        // The retry listener is attached whether or not the device is online.
        mNoNetwork.setOnClickListener2(new MessageWebViewClickListener(this));
        // When offline the views are left as they are and no url is loaded.
        if (NetworkHelper.isNetworkConnected(getActivity()))
        {
            mNoNetwork.setVisibility2(View.GONE);
            mContent.setVisibility2(View.VISIBLE);
            mMessageWeb.getView().loadUrl(url);
        }
    }

    public interface WebViewInitListener {
        void onWebViewInit(LazyView<WebView> webView);
    }

    class MessageChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Made visible again on each callback, because it is hidden at 100 and after a page
            // error.
            if (mProgressBar.getView().getVisibility() != View.VISIBLE)
                mProgressBar.getView().setVisibility(View.VISIBLE);
            mProgressBar.getView().setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.getView().setVisibility(View.GONE);
            }
            Logger4.error(MessageWebViewFragment.this.getTag(), "progress " + newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    }

    class MessageWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Without this the progress bar could stay on screen after a failed load, since
            // progress may never reach 100.
            mProgressBar.setVisibility2(View.GONE);
            Logger4.error(MessageWebViewFragment.this.getTag(), "page error "+description);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Logger4.error(MessageWebViewFragment.this.getTag(), "load resource "+url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(!TextUtils.isEmpty(url)) {
                // Keeps only the text before the first "&"; for example "a?x=1&y=2" becomes
                // "a?x=1". A url without "&" is kept whole.
                String[] urlParams = url.split("&");
                if(urlParams != null && urlParams.length > 0)
                    curUrl = urlParams[0];
            }
            // Returns the default decision, so the WebView itself still handles the navigation.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default implementation cancels the load, so pages with certificate errors are
            // not shown; the error is only logged.
            super.onReceivedSslError(view, handler, error);
            Logger4.error(MessageWebViewFragment.this.getTag(), "sslError "+error.getUrl());
        }
    }

    public WebView getWebView(){
        return mMessageWeb.getView();
    }
    public String getCurUrl(){
        // Null until setCurUrl is called or a navigation sets it.
        return curUrl;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the fragment.
        mMessageWeb.getView().onResume();
        // Shows the no-network view when offline, but does not reload the page when online.
        if(!NetworkHelper.isConnected(BaseApp.gContext)){
            showNoNetwork();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        mMessageWeb.getView().onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册
        Event.NetworkStatusChanged.unregister(this,"onNetworkStatusChanged");
        Logger4.error(this.getTag(),"disconnect network" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here, after onDestroyView, so it must not be touched once the
        // fragment is destroyed.
        mMessageWeb.getView().destroy();
    }
}
