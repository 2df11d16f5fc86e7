/*
 * Reveals the web dialog's content once its page finishes loading.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebDialogChromeClient extends WebChromeClient {

    final View contentView;
    final Dialog dialog;

    WebDialogChromeClient(View contentView, Dialog dialog) {
        this.contentView = contentView;
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At progress 100 the hidden content becomes visible, and the dialog stops cancelling on
        // back or outside touch, leaving the close image to dismiss it. Reaching 100 more than
        // once just repeats both calls.
        if (newProgress == 100) {
            contentView.setAlpha(1);
            dialog.setCancelable(false);
        }
    }
}
