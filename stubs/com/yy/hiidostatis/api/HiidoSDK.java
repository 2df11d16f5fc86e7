// Stands in for the Hiido statistics SDK (com.yy.hiidostatis), which no registry serves and whose
// servers can't be reached: it accepts the app's events and page visits and sends them nowhere.
// It keeps only what its own callers read back: whether reporting is on and when it last flushed.
package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;

public class HiidoSDK {

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME
    }

    /** Options handed to the SDK before init. */
    public static class b {
    }

    /** Flush clock of one SDK: a() gives the time of the last flush. */
    public static class a {
        public final HiidoSDK this$0;

        a(HiidoSDK sdk) {
            this$0 = sdk;
        }

        public long a() {
            return this$0.lastFlushTime;
        }
    }

    private static final HiidoSDK INSTANCE = new HiidoSDK();

    private final a flushClock = new a(this);
    private b options;
    private boolean enabled = true;
    private long lastFlushTime;

    public static HiidoSDK a() {
        return INSTANCE;
    }

    /** The SDK's flush clock. */
    public static a a(HiidoSDK sdk) {
        return sdk.flushClock;
    }

    /** The context the SDK was started with, or null before init. */
    public static Context b(HiidoSDK sdk) {
        return sdk.context;
    }

    /** Flushes the queued reports (none are kept) and records the flush time. */
    public static void a(HiidoSDK sdk, Context context, long time) {
        sdk.lastFlushTime = time;
    }

    /** Turns reporting on or off. */
    public static void a(HiidoSDK sdk, boolean enabled) {
        sdk.enabled = enabled;
    }

    private Context context;

    public void a(b options) {
        this.options = options;
    }

    /** Starts the SDK: appKey, from, channel and the time source the app reports with. */
    public void a(Context context, String appKey, String from, String channel, Object timeSource) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Reports an event with an optional value. */
    public void b(int appId, String eventId, String value) {
    }

    /** Reports an event with an int value and an optional label. */
    public void a(int appId, String eventId, int value, String label) {
    }

    /** Reports an event with a label and a category. */
    public void a(int appId, String eventId, String label, String category) {
    }

    /** Sets the callback that adds fields to an event's report. */
    public void a(String eventId, Object reportCallback) {
    }

    /** Page visit starts, with the user's login state. */
    public void a(int loginState, Activity activity) {
    }

    /** Page visit ends. */
    public void a(Activity activity, PageActionReportOption option) {
    }
}
