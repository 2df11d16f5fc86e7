package app.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The report interface pages in a bound WebView call as window.duowanreport: events and errors
 * go to the ReportAgent like the app's own.
 */
public class JsBridge {

    final Context context;
    final ReportAgent agent;

    public JsBridge(Context context, ReportAgent agent) {
        this.context = context;
        this.agent = agent;
    }

    @JavascriptInterface
    public void reportEvent(String eventId, String description) {
        agent.reportEvent(context, eventId, description);
    }

    @JavascriptInterface
    public void reportEventWithValue(String eventId, String description, int value) {
        agent.reportEvent(context, eventId, description, value);
    }

    @JavascriptInterface
    public void reportError(String errorCode, String errorContent, String stacktrace) {
        agent.setError(errorCode, errorContent, stacktrace);
    }
}
