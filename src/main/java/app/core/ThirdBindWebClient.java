/*
 * Web client for the third-party binding screen. It keeps every navigation inside the WebView.
 * When a page on the result site finishes loading, it reads a cookie value, returns it to the
 * ThirdBind activity as the "yy" extra and closes the activity.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.kiwipad.simpleactivity.ThirdBind;

public class ThirdBindWebClient extends WebViewClient {

    final ThirdBind thirdBind;

    public ThirdBindWebClient(ThirdBind thirdBind) {
        this.thirdBind = thirdBind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger4.info(thirdBind, url);
        // Loading the URL here and returning true keeps every link inside this view, after logging
        // it.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url.startsWith("http://www.live-site.example")) {
            Intent intent = new Intent();
            try {
                String cookieString = CookieManager.getInstance().getCookie(".portal.example");
                // Cookies are split on ';'. The first one containing third_yy_no supplies the part
                // after its first '='.
                for (String cookie : cookieString.split(";")) {
                    if (cookie.contains("third_yy_no")) {
                        intent.putExtra("yy", cookie.split("=")[1]);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger4.error(thirdBind, "get cookie fail: %s", e);
            } finally {
                // Runs even when reading the cookie fails, so the activity always finishes with
                // RESULT_OK, possibly without the extra.
                thirdBind.setResult(Activity.RESULT_OK, intent);
                thirdBind.finish();
            }
        }
        super.onPageFinished(view, url);
    }

}
