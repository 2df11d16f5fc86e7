/*
 * Uploads the report cache every DEFAULT_INTERVAL_SEC seconds (30 × 1000 = 30000 ms) on the
 * inherited handler thread, and start() posts the first tick after 500 ms. While disabled it skips
 * the upload but keeps rescheduling until pause() is called.
 */
package app.core;

import android.content.Context;

public class ScheduledReporter  extends BaseReporter{
    public static int DEFAULT_INTERVAL_SEC = 30;

    public ScheduledReporter(Context cxt) {
        super(cxt);
    }

    @Override
    public boolean doAction2() {
        Logger3.debug("SchedualReportor:doAction()-workenable:" + enabled);
        if(enabled){
            if (ReportManager2.reportCached()) {
                Logger3.debug("schedual report success.");
            } else {
                Logger3.debug("no datas to report.");
            }

        }
        if(!stopped){
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, DEFAULT_INTERVAL_SEC * MILLIS_PER_SECOND);
        }
        return true;
    }
}
