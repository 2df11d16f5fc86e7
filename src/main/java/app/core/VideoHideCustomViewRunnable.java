/*
 * Runnable that hides a video web view's custom view through its chrome client, so the call can be
 * posted to run later.
 */
package app.core;

import com.duowan.kiwipad.ui.videowebview.VideoEnabledWebView;

public class VideoHideCustomViewRunnable implements Runnable {

    final VideoEnabledWebView.VideoCallback chromeClient;

    public VideoHideCustomViewRunnable (VideoEnabledWebView.VideoCallback chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        // The client is looked up from mWebView and checked for null. When none is set, running
        // does nothing.
        if (VideoEnabledWebView.getChromeClient(chromeClient.mWebView) != null) {
            VideoEnabledWebView.getChromeClient(chromeClient.mWebView).onHideCustomView();
        }
    }

}
