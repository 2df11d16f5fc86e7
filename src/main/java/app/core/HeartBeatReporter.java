/*
 * Sends a heartbeat event every HEARTBEAT_INTERVAL_SEC seconds, and start() posts the first tick
 * at once. On each tick, while enabled, it appends an event to the cache whose duration is the
 * milliseconds since the session start time. A disabled reporter skips the event but keeps
 * rescheduling, and only pause() ends the loop.
 */
package app.core;

import android.content.Context;
import android.os.HandlerThread;

import com.yy.sdk.report.entity.StrategyEnum;

public class HeartBeatReporter extends BaseReporter {
    public HeartBeatReporter(Context cxt, ReportAgent reporter) {
        super(cxt, reporter);
    }

    public static int HEARTBEAT_INTERVAL_SEC = 60;


    @Override
    public void start() {
        stopped = false;
        if (handler == null) {
            HandlerThread thread = new HandlerThread("HeartBeatEvent");
            thread.start();
            handler = new ReporterHandler(thread.getLooper());
        }
        enabled = true;
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean doAction2() {
        Logger3.debug("HeartBeatReportor:doAction()-workenable:" + enabled);

        if(enabled){
            long startTime = reportConfig.sessionStartTime;
            long duration =  (System.currentTimeMillis() - startTime);

            ReportProtocol.ReportEvent reportEvent = ReportManager2.buildEventMessage(reportConfig.session, context,
                    ReportConstants.HEARTBEAT_KEY, null,duration,0);
            ReportManager2.report(reportConfig.session, reportEvent);
            // The upload happens inside the log argument: reportCached() is evaluated to build the
            // string, so under the immediate strategy every heartbeat also posts the cache.
            if (reportConfig.strategy == StrategyEnum.STRATEGY_OF_IMMEDITALY) {
                Logger3.debug("SchedualHandler:heart beat envet produced. %s ", String.valueOf(ReportManager2.reportCached()));
            }
        }

        if(!stopped){
            handler.removeMessages(0);
            // 60 × 1000 gives a 60000 ms interval between heartbeats.
            handler.sendEmptyMessageDelayed(0, HEARTBEAT_INTERVAL_SEC * MILLIS_PER_SECOND);
        }
        return true;
    }
}
