/*
 * Main-thread step that reports a finished recording's file path to the recorder's callback and
 * logs the stop.
 */
package app.core;

class StopRecordCallbackRunnable implements Runnable {
    final StopRecordRunnable owner;
    final String filePath;

    StopRecordCallbackRunnable(StopRecordRunnable owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Anything the callback throws is caught, so the log line below still runs.
        try {
            owner.recorder.mCb.onRecordStopped(0, owner.recorder.mUid, -1, filePath);
        } catch (Throwable ex) {
        }
        Logger.debug(owner, "STOP RECORD " + filePath);
    }
}
