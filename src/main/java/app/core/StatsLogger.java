package app.core;

import android.app.Activity;

import java.util.Map;

/**
 * The app's own record of statistics events, written to the log under the tag "stats" (the
 * statistics SDK gets the same events from BizFacade).
 */
public class StatsLogger {

    private static final String TAG = "stats";

    public static void logEvent(String eventId) {
        Logger4.info(TAG, "event %s", eventId);
    }

    public static void logEvent(String eventId, String value) {
        Logger4.info(TAG, "event %s value %s", eventId, value);
    }

    public static void logEvent(String eventId, int value) {
        Logger4.info(TAG, "event %s value %d", eventId, value);
    }

    public static void logEvent(String eventId, String label, int value) {
        Logger4.info(TAG, "event %s label %s value %d", eventId, label, value);
    }

    public static void logEventWithMap(String eventId, Map<String, String> map) {
        Logger4.info(TAG, "event %s %s", eventId, map);
    }

    public static void logLabel(String label) {
        Logger4.info(TAG, "label %s", label);
    }

    public static void report(String category, String detail) {
        Logger4.info(TAG, "report %s %s", category, detail);
    }

    public static void onPageResume(Activity activity) {
        Logger4.info(TAG, "page resume %s", activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        Logger4.info(TAG, "page pause %s", activity.getClass().getSimpleName());
    }
}
