package com.duowan.kiwipad.ui.videowebview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.core.VideoHideCustomViewRunnable;

/**
 * WebView whose pages can tell it that a video has ended, through the script object
 * _VideoEnabledWebView (notifyVideoEnd). The chrome client then leaves the full-screen video
 * view, on the main thread.
 */
public class VideoEnabledWebView extends WebView {
    private WebChromeClient mChromeClient;

    /**
     * The object pages reach as _VideoEnabledWebView.
     */
    public class VideoCallback {
        public final VideoEnabledWebView mWebView = VideoEnabledWebView.this;

        @JavascriptInterface
        public void notifyVideoEnd() {
            new Handler(Looper.getMainLooper()).post(new VideoHideCustomViewRunnable(this));
        }
    }

    public static WebChromeClient getChromeClient(VideoEnabledWebView view) {
        return view.mChromeClient;
    }

    public VideoEnabledWebView(Context context) {
        super(context);
        init();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new VideoCallback(), "_VideoEnabledWebView");
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mChromeClient = client;
        super.setWebChromeClient(client);
    }
}
