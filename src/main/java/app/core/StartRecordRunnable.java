/*
 * Runnable that captures a recording request, including the recorder, duration, media name and
 * callback, and starts it on whichever thread runs it.
 */
package app.core;

import com.duowan.mobile.media.FileRecorder;

public class StartRecordRunnable implements Runnable {
    final FileRecorder recorder;
    final int duration;
    final String mediaName;
    final FileRecorder.RecordCallback callback;

    public StartRecordRunnable(FileRecorder recorder, int duration, String mediaName,
            FileRecorder.RecordCallback callback) {
        this.recorder = recorder;
        this.duration = duration;
        this.mediaName = mediaName;
        this.callback = callback;
    }

    @Override
    public void run() {
        // All work is delegated to doStartRecord with the captured arguments.
        recorder.doStartRecord(duration, mediaName, callback);
    }
}
