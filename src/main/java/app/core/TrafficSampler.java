package app.core;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;

//samples device traffic periodically and reports it
public class TrafficSampler {

    final Timer timer;
    final TimerTask task30s;
    final TimerTask task1m;
    final TimerTask task3m;

    private final static byte TYPE_DEFAULT = 0;
    private final static byte TYPE_MINUTE = 1;
    private final static byte TYPE_THREE_MINUTE = 2;

    private final static long INTERVAL_30S = 30 * 1000L;
    private final static long INTERVAL_1M = 60 * 1000L;
    private final static long INTERVAL_3M = 180 * 1000L;

    TrafficSnapshot snapshot30s = null;
    TrafficSnapshot snapshot1m = null;
    TrafficSnapshot snapshot3m = null;
    Boolean supported = false;

    private final Handler handler;
    private AtomicReference<HandlerThread> threadRef;

    private final ProtoSdkManager holder;

    public TrafficSampler(ProtoSdkManager manager) {
        this.holder = manager;
        //traffic counters are available on this device
        if (TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED) {
            supported = true;
        }
        HandlerThread thread = new HandlerThread("BrateVikStats");
        this.threadRef = new AtomicReference<HandlerThread>();
        threadRef.set(thread);
        // A java.util.Timer cannot be scheduled again once cancelled, and a TimerTask can be
        // scheduled only once. startTimers after stopTimers therefore throws.
        timer = new Timer("Traffic Timer");
        thread.start();
        // Start and stop run on this thread's looper, while the three tasks run on the Timer's own
        // thread.
        this.handler = new Handler(thread.getLooper());
        task30s = new Traffic30sTask(this);
        task1m = new Traffic1mTask(this);
        task3m = new Traffic3mTask(this);
    }

    public void startTimers() {
        this.handler.post(new StartTimersTask(this));
    }

    public void stopTimers() {
        final HandlerThread thread = threadRef.get();
        if (thread != null) {
            handler.post(new StopTimersTask(this));
            // quit after the stop task has run; quitSafely needs API 18
            handler.post(new Runnable() {
                @Override
                public void run() {
                    thread.quit();
                }
            });
            try {
                thread.join();
            } catch (InterruptedException e) {
                Logger.info("YYSDK", "stop protostats thread error!!");
                e.printStackTrace();
            }
            // Cleared after the join, so a second stopTimers call does nothing.
            threadRef.set(null);
        }
    }

    public void sampleTraffic(TrafficSnapshot snapshot) {
        long total;
        total = TrafficStats.getTotalRxBytes();
        // The counters are cumulative, so only the growth is reported: 5,000 then 12,500 gives
        // rxDiff 7,500. Growth above Integer.MAX_VALUE wraps in the int cast.
        snapshot.rxDiff = (int) (total - snapshot.totalRx);
        // Storing the new total makes the next sample measure only the interval that follows.
        snapshot.totalRx = total;

        total = TrafficStats.getTotalTxBytes();
        snapshot.txDiff = (int) (total - snapshot.totalTx);
        snapshot.totalTx = total;
        Log.d("BrateVikStats", "mTotalRxDiff = " + snapshot.rxDiff + ", mTotalTxDiff = " + snapshot.txDiff);
        Log.d("BrateVikStats", "mTotalRx = " + snapshot.totalRx + ", mTotalTx = " + snapshot.totalTx);
    }

    /**
     * There is one snapshot per period, so each period's diff is measured from its own previous
     * sample.
     */
    class TrafficSnapshot {
        public long totalRx = 0;
        public int rxDiff = 0;

        public long totalTx = 0;
        public int txDiff = 0;

        public TrafficSnapshot() {
            if (supported) {
                totalRx = TrafficStats.getTotalRxBytes();
                totalTx = TrafficStats.getTotalTxBytes();
            }

        }
    }

    public void on30SecTrafficTimer() {
        Log.d("BrateVikStats", "on30SecTrafficTimer");
        this.sampleTraffic(this.snapshot30s);
        // TYPE_DEFAULT marks the 30-second report.
        holder.sendRequest(new Messages2.ThreeFieldPacket(TYPE_DEFAULT, snapshot30s.rxDiff, snapshot30s.txDiff));
    }

    public void on1MinTrafficTimer() {
        Log.d("BrateVikStats", "on1MinTrafficTimer");
        this.sampleTraffic(this.snapshot1m);
        holder.sendRequest(new Messages2.ThreeFieldPacket(TYPE_MINUTE, snapshot1m.rxDiff, snapshot1m.txDiff));
    }

    public void on3MinTrafficTimer() {
        Log.d("BrateVikStats", "on3MinTrafficTimer");
        this.sampleTraffic(this.snapshot3m);
        holder.sendRequest(new Messages2.ThreeFieldPacket(TYPE_THREE_MINUTE, snapshot3m.rxDiff, snapshot3m.txDiff));
    }


}
