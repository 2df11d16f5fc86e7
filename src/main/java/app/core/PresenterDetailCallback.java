package app.core;

import android.webkit.WebView;

import com.duowan.kiwipad.channelpage.presenterinfo.PresenterInfo;

import org.json.JSONObject;

/**
 * The presenter's detail page: the HTML in data.content of the reply is shown in the page's
 * homepage view.
 */
public class PresenterDetailCallback implements HttpFileDownloader.DownloadListener2 {

    final PresenterInfo page;

    public PresenterDetailCallback(PresenterInfo page) {
        this.page = page;
    }

    @Override
    public void onFailure(String url) {
        Logger4.error("PresenterInfo", "presenter detail failed: " + url);
    }

    @Override
    public void onSuccess(byte[] data, String url) {
        String content;
        try {
            content = new JSONObject(new String(data, "UTF-8")).getJSONObject("data").getString("content");
        } catch (Exception e) {
            Logger4.error("PresenterInfo", "presenter detail unreadable: " + e);
            return;
        }
        WebView homepage = (WebView) PresenterInfo.homepageOf(page).getView();
        if (homepage != null) {
            homepage.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        }
    }
}
