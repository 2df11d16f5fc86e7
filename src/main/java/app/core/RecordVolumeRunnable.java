/*
 * Runnable that hands a recording volume to the recorder's callback when run.
 */
package app.core;

import com.duowan.mobile.media.FileRecorder;

public class RecordVolumeRunnable implements Runnable {
    final FileRecorder recorder;
    final float volume;

    public RecordVolumeRunnable(FileRecorder recorder, float volume) {
        this.recorder = recorder;
        this.volume = volume;
    }

    @Override
    public void run() {
        // Scales the volume by 100 and truncates it, e.g. 0.456 becomes 45, then passes it to
        // onRecordStarted.
        recorder.mCb.onRecordStarted((int) (volume * 100));
    }
}
