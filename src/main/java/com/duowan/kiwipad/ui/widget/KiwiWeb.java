/*
 * WebView that rewrites URLs on its own host before loading, filling query parameters that are
 * present but empty. setBusiUrl builds an authentication URL wrapping a business URL, while setUrl
 * stores a plain one. refresh clears the cache and reloads mUrl through the overridden loadUrl,
 * where the host match and buildUrl run. The view also registers itself with page JavaScript as
 * "kiwi" for login. Downloads go either to an in-app APK downloader or to openUrl, and
 * clearWebViewCache deletes WebView cache databases and folders.
 */
package com.duowan.kiwipad.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.mobile.uauth.UAuth;

import java.io.File;

import app.core.AppDownloader;
import app.core.AppIdentityUtil;
import app.core.ActivityHelper2;
import app.core.BizFacade;
import app.core.CollectionUtil;
import app.core.Logger4;
import app.core.ChannelNavigator;
import app.core.ShareUrlWebViewClient;

/**
 * 封装自定义逻辑，功能
 * 
 */
public class KiwiWeb extends WebView implements DownloadListener {
    /**
     * Query parameter names that buildUrl fills when they appear with an empty value.
     */
    private static final String KEY_YYUID = "yyuid";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_APPID = "appid";
    
    public static final String KEY_BUSI_URL = "busiUrl";
    private static final String KEY_SHARE_URL = "shareUrl";
    private static final String KEY_SHARE_CALL_BACK = "shareCallBack";
    private static final String KEY_SHARE_CONTENT = "shareContent";
    private static final String KEY_SHARE_TITLE = "shareTitle";
    public static final String KEY_SHARE = "share";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";

    /**
     * Gates all rewriting in buildUrl; setBusiUrl turns it on.
     */
    private boolean mIsActivity;
    private String mUrl;
    /**
     * Only URLs whose host equals this, ignoring case, are rewritten; it is set by setBusiUrl,
     * setUrl or the first loadUrl.
     */
    private String mHost;

    private String mTitle;
    private String mPackageName;

    public KiwiWeb(Context context) {
        super(context);
        init();
    }

    public KiwiWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KiwiWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The in-app downloader is used only after useOwnDownload set a package and the URL ends
        // in ".apk"; the suffix check is case-sensitive. Both branches cast the context, so the
        // view must live in an Activity.
        if (!CollectionUtil.isEmpty(mPackageName) && url.endsWith(".apk")) {
            AppDownloader downloader = new AppDownloader(mPackageName, mTitle, url);
            downloader.startDownloadFlow((Activity)getContext());
            return;
        }
        ActivityHelper2.openUrl((Activity) getContext(), url);
    }

    public void setBusiUrl(String host, String busiUrl) {
        mIsActivity = true;
        // Produces an https URL on the given host with path lgn/jump/authentication.do. Its ticket
        // parameter is empty, which is the case buildUrl fills, and the business URL is encoded
        // into busiUrl by Uri.Builder.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(host).appendPath("lgn").appendPath("jump").appendPath(
                "authentication.do").appendQueryParameter("action", "authenticate").appendQueryParameter(KEY_APPID, "YOUR_APP_ID").appendQueryParameter(
                KEY_TICKET, "").appendQueryParameter("busiId", "YOUR_BUSI_ID").appendQueryParameter(KEY_BUSI_URL, busiUrl).appendQueryParameter(
                "reqDomainList", host);
        mUrl = builder.build().toString();
        mHost = Uri.parse(mUrl).getHost();
    }

    public void setUrl(String url){
        mUrl = url;
        // A null URL clears the host, so the next loadUrl adopts the host of whatever it loads.
        mHost = url == null ? null : Uri.parse(url).getHost();
    }

    public void useOwnDownload(String appName, String packageName) {
        mTitle = appName;
        mPackageName = packageName;
    }

    public void setIsActivity(boolean isActivity){
        mIsActivity = isActivity;
    }

    public void refresh() {
        // clearCache(true) also removes disk files. The reload goes through the overridden
        // loadUrl, so parameters are filled again, for example with a new ticket after login.
        clearCache(true);
        loadUrl(mUrl);
    }

    public void onLoginChange() {
        refresh();
    }

    @Override
    public void loadUrl(String url) {
        // When no host is known yet, the first URL loaded defines it, so that URL and later ones
        // on the same host get rewritten.
        if (mHost == null && url != null) {
            mHost = Uri.parse(url).getHost();
        }
        if (isPageHost(url)) {
            url = buildUrl(url);
        }
        super.loadUrl(url);
    }

    private boolean isPageHost(String url) {
        if (url == null || mHost == null) {
            return false;
        }
        // A URL without a host gives null, and equalsIgnoreCase(null) is false, so it is not
        // rewritten.
        return mHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Page scripts call this as kiwi.login(). The annotation is what makes it visible to them on
     * API 17 and later, and such calls arrive on a WebView background thread rather than the UI
     * thread.
     */
    @JavascriptInterface
    public void login() {
        ChannelNavigator.openLoginFlow((Activity) getContext(), false);
    }

    private void init() {
        // Exposes this object's annotated public methods to every page loaded here, under the name
        // kiwi.
        this.addJavascriptInterface(this, "kiwi");
        getSettings().setJavaScriptEnabled(true);
        setDownloadListener(this);
        setWebViewClient(new ShareUrlWebViewClient(this));
        setupCookies();
    }

    // fills empty ticket, yyuid and imei query parameters; without a ticket the business url is loaded directly
    private String buildUrl(String url) {
        if (mIsActivity) {
            Uri uri = Uri.parse(url);
            String ticket = uri.getQueryParameter(KEY_TICKET);
            // Only a parameter that is present but empty counts; a missing one parses as null and
            // is left alone.
            if ("".equals(ticket)) {
                String appId = uri.getQueryParameter(KEY_APPID);
                if (!CollectionUtil.isEmpty(appId)) {
                    // Trace: a logged-out user gets an empty ticket; if busiUrl is non-empty, the
                    // code recurses on it and skips the outer yyuid and imei filling, otherwise it
                    // writes the empty ticket back.
                    if (BizFacade.isUserLoggedIn()) {
                        ticket = UAuth.getToken(appId);
                    } else {
                        ticket = "";
                    }
                    
                    if (CollectionUtil.isEmpty(ticket)) {
                        String busiUrl = uri.getQueryParameter(KEY_BUSI_URL);
                        if (!CollectionUtil.isEmpty(busiUrl)) {
                            // The recursion still has mIsActivity set, so empty parameters in the
                            // business URL itself get filled.
                            url = buildUrl(busiUrl);
                            return url;
                        }
                    }
                    url = replaceQueryParam(url, KEY_TICKET, ticket);
                }
            }

            // These checks use the uri parsed from the original URL, so replacements made above do
            // not change which parameters count as empty.
            String yyuid = uri.getQueryParameter(KEY_YYUID);
            if ("".equals(yyuid)) {
                url = replaceQueryParam(url, KEY_YYUID, String.valueOf(BizFacade.getAppId()));
            }

            String imei = uri.getQueryParameter(KEY_IMEI);
            if ("".equals(imei)) {
                url = replaceQueryParam(url, KEY_IMEI, AppIdentityUtil.getImei(getContext()));
            }
        }
        return url;
    }

    private String replaceQueryParam(String url, String key, String value) {
        // Plain text replacement that inserts the value unencoded after each occurrence of "key=".
        // Example: key ticket and value T turn ticket=&a=1 into ticket=T&a=1.
        return url.replace(key + "=", key + "=" + value);
    }

    private void setupCookies() {
        // createInstance must come before getInstance, which otherwise throws
        // IllegalStateException. CookieManager is process-wide, so each new KiwiWeb drops the
        // session cookies of every WebView in the app.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    public void clearWebViewCache() {
        Context context = getContext();
        try {
            // The catch keeps a failure here from skipping the folder deletions below.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Two cache locations, one under the files directory and one under the cache directory;
        // each is deleted only if it exists.
        File appCacheDir = new File(context.getFilesDir().getAbsolutePath() + "/webcache");
        File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }

        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // Children are deleted first because File.delete removes a directory only when it
                // is empty.
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            // A missing path is only logged, not treated as an error.
            Logger4.e(this, "delete file no exists " + file.getAbsolutePath());
        }
    }
}
