/*
 * WebViewClient that turns bridge-prefixed URLs into native share requests and loads every other
 * URL in the same view.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.kiwipad.base.ShareHelper;
import com.duowan.kiwipad.ui.widget.KiwiWeb;

public class ShareUrlWebViewClient extends WebViewClient {

    final KiwiWeb webView;

    public ShareUrlWebViewClient(KiwiWeb webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
            final String url) {
        // For bridge URLs, the share fields come from query parameters, and any missing parameter
        // is passed on as null.
        if (url.startsWith("http://jsbridge.example/")) {
            Uri uri = Uri.parse(url);
            String callback = uri.getQueryParameter("shareCallBack");
            String shareTitle = uri.getQueryParameter("shareTitle");
            String shareContent = uri.getQueryParameter("shareContent");
            String shareUrl  = uri.getQueryParameter("shareUrl");
            // Casts the web view's context to Activity, so this client only works when the view
            // was created with an Activity context; the callback names the JavaScript to run
            // afterwards.
            ShareHelper.share(ShareHelper.Type.Circle, (Activity) webView.getContext(), shareTitle, shareContent, shareUrl, new ShareResultCallback(this, callback));
        } else {
            // Non-bridge URLs are loaded in the same view, and returning true stops the WebView
            // from also handling the URL itself.
            view.loadUrl(url);
        }
        return true;
    }

}
