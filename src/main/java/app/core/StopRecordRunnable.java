/*
 * Stops a recording off the main thread, resets the recorder's shared start and stop flags, waits,
 * then posts the stop report to the main handler.
 */
package app.core;

import android.os.SystemClock;

import com.duowan.mobile.media.FileRecorder;

import java.util.concurrent.TimeUnit;

public class StopRecordRunnable implements Runnable {
    final FileRecorder recorder;
    final String mediaName;

    public StopRecordRunnable(FileRecorder recorder, String mediaName) {
        this.recorder = recorder;
        this.mediaName = mediaName;
    }

    @Override
    public void run() {
        String filePath = recorder.doStopRecord(mediaName);

        // Both static flags are cleared right after stopping, before the delay.
        FileRecorder.sStart.set(false);
        FileRecorder.sStop.set(false);

        // Blocks the running thread for 1000 ms before the callback is posted.
        SystemClock.sleep(TimeUnit.SECONDS.toMillis(1));

        // Nothing is posted when no callback is set.
        if (recorder.mCb != null) {
            FileRecorder.sMainHandler.post(new StopRecordCallbackRunnable(this, filePath));
        }
    }
}
