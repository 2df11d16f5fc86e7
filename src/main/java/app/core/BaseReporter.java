/*
 * Runs a repeating task on its own background looper thread: start() creates that thread once and
 * posts message 0, and each message calls the subclass's doAction2() on that thread. The flags are
 * shared with subclasses, which check enabled to decide whether to do work and stopped to decide
 * whether to post the next message.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class BaseReporter {
    protected Context context;
    protected ReporterHandler handler;
    protected ReportAgent reportConfig;
    public static int MILLIS_PER_SECOND = 1000;
    protected boolean stopped;
    protected boolean enabled = true;
    protected boolean timedOut;


    public BaseReporter(Context cxt) {
        this.context = cxt;
    }


    public BaseReporter(Context context, ReportAgent config) {
        super();
        this.context = context;
        this.reportConfig = config;
    }

    public void resume(){
        enabled = true;
        stopped = false;
        // A timed-out session restarts the loop through start(), which cancels any pending tick
        // and posts a new one. Clearing timedOut afterwards keeps the next resume from restarting
        // it again.
        if(timedOut){
            start();
            Logger3.debug("session time out , producer a heartbeat.");
        }
        timedOut = false;
    }

    public void disable(){
        this.enabled = false;
    }

    public void start() {
        stopped = false;
        enabled = true;
        if (handler == null) {
            HandlerThread thread = new HandlerThread("HeartBeatEvent");
            thread.start();
            handler = new ReporterHandler(thread.getLooper());
        }
        // Removing any pending message 0 first leaves only one tick queued, so repeated start()
        // calls do not run parallel loops.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
    }


    public void pause(){
        stopped = true;
    }
    public abstract boolean doAction2();

    public void setTimedOut(boolean timedOut){
        this.timedOut = timedOut;
    }

    public class ReporterHandler extends Handler {
        public ReporterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doAction2();
        }
    }
}
