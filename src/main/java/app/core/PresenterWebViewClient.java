package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.kiwipad.channelpage.presenterinfo.PresenterInfo;

/**
 * Links in the presenter's homepage open in the app's web screen instead of inside the page.
 */
public class PresenterWebViewClient extends WebViewClient {

    final PresenterInfo page;

    public PresenterWebViewClient(PresenterInfo page) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (page.getActivity() == null) {
            return false;
        }
        ChannelNavigator.openWeb(page.getActivity(), "", url, "", false);
        return true;
    }
}
