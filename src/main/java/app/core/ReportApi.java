/*
 * Declares the reporting entry points: initialization and start, event reporting with optional
 * key-value parameters, error and exception reporting, and setters for session and event fields.
 * ReportManager2 looks up implementations through CallbackRegistry and calls setError on one of
 * them when an app id or uid is missing.
 */
package app.core;

import android.content.Context;
import android.webkit.WebView;

import com.yy.sdk.report.entity.StrategyEnum;

public interface ReportApi {

    void init(Context context);

    void bindWebView(Context context, WebView webView);

    void reportEvent(Context context, String eventId, String content, KeyValue... params);

    void reportEvent(Context cxt, String page, String eventId, int strategy, KeyValue... params);

    void setStrategy(StrategyEnum strategy);

    /**
     * ReportManager2 calls this with resultCode "report error" and the incomplete session's text
     * as desc.
     */
    void setError(String resultCode, String errType, String desc);

    void setConfig(EssentialInfo base);

    void setCallback(FlushCallback task);

    void setChannel2(String channel);

    void setUrl(String url);

    void setTimeout(int timeout);

    void setDebug(boolean debug);

    void reportException(String resultCode, String errCode, Throwable error);

    public void setLabel(String label);

    public void setGameId(String game);

    public void setAppId(String appId);

    public void setCategory(String category);

    public void setContentId(String contentId);

    public void setUserTag(String userTag);

    public void setReportLevel(int level);

    public void setAction(String action);

    public void setRoomId(String roomId);

    void start3(Context context);

    public void setPageName(String pageName);

    public void setResultCode(String resultCode);
    
    public void setDescription(String desc);

    public void setInterval(int interval);

    public void setNetType(String netType);


}
