/*
 * Logs the outcome of each HTTP request and reports an "http" stats event. In debuggable builds
 * success logs include up to the first 200 characters of the body, otherwise only the URL;
 * failures log and report the status code and the exception.
 */
package app.core;

/**
 * Helper to log http request results
 *
 */
public class HttpLogger {

    public static void logSuccess(String url, byte[] responseData) {
        logSuccess(url, toLogString(responseData));
    }

    public static void logSuccess(String url, String responseText) {
        if (AppEnvironment.debuggable) {
            Logger4.debug("HTTP", "HttpRes: http success\n%s\n%s", url, responseText.substring(0, Math.min(200, responseText.length())));
        } else {
            Logger4.info("HTTP", "HttpRes: http success. %s", url);
        }
        StatsLogger.report("http", "success");
    }

    public static void logFailure(String url, int statusCode, byte[] responseData, Throwable e) {
        logFailure(url, statusCode, toLogString(responseData), e);
    }

    public static void logFailure(String url, int statusCode, String responseText, Throwable e) {
        Logger4.error("HTTP", "HttpRes: http fail\n%s\n%d|%s|%s", url, (statusCode), responseText, e);
        // The stats value reads like "404|IOException", or "0|" when there is no exception.
        StatsLogger.report("http", String.format("%d|%s", (statusCode), e == null ? "" : e.getClass().getSimpleName()));
    }

    /**
     * Bodies become text only in debuggable builds and only under 200 bytes, for example a
     * 150-byte body is logged and a 300-byte one gives "". The text uses the platform default
     * charset.
     */
    private static String toLogString(byte[] responseData) {
        return AppEnvironment.debuggable && (responseData.length < 200) ? new String(responseData) : "";
    }

}
