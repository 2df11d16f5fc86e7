/*
 * Runnable that reports a stopped recording carrying the stored error code to the stored callback
 * when run, so the report can be handed to another thread or handler.
 */
package app.core;

import com.duowan.mobile.media.FileRecorder;

public class RecordErrorRunnable implements Runnable {
    final FileRecorder recorder;
    final FileRecorder.RecordCallback callback;
    final int errCode;

    public RecordErrorRunnable(FileRecorder recorder, FileRecorder.RecordCallback callback, int errCode) {
        this.recorder = recorder;
        this.callback = callback;
        this.errCode = errCode;
    }

    @Override
    public void run() {
        // Passes 1, the error code, -1 and an empty path to onRecordStopped.
        callback.onRecordStopped(1, errCode, -1, "");
    }
}
