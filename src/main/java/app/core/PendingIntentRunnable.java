/*
 * Fires a PendingIntent when WorkerTimer's handler reaches its scheduled time; an intent that was
 * cancelled in the meantime is only logged.
 */
package app.core;

import android.app.PendingIntent;

class PendingIntentRunnable implements Runnable {
    final PendingIntent intent;
    final WorkerTimer owner;

    PendingIntentRunnable(WorkerTimer owner,PendingIntent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        Logger4.info(SchedulerBase.TAG, "execute intent");
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            Logger4.exception(SchedulerBase.TAG, e);
        }
    }
}
