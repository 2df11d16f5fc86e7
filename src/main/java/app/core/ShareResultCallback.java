/*
 * Share callback that, after a successful share, runs a JavaScript snippet in the requesting web
 * view.
 */
package app.core;

import com.duowan.kiwipad.base.ShareHelper;

import java.util.Locale;

class ShareResultCallback implements ShareHelper.ShareCallback {

    final ShareUrlWebViewClient owner;
    final String jsCallback;

    ShareResultCallback(ShareUrlWebViewClient owner,
            String jsCallback) {
        this.owner = owner;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // The callback string is run as a javascript: URL in the owner's web view, so it must
            // be a valid JavaScript expression.
            owner.webView.loadUrl(String.format(Locale.CHINA, "javascript:%s", jsCallback));
        }
    }

}
