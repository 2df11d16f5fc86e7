/*
 * Runnable posted by AlertSwitcher.showDelayed that shows the key with an opaque background; when
 * holds the delay and appears only in the log.
 */
package app.core;

class DelayedShowTask implements Runnable {

    final AlertSwitcher switcher;
    final int key;
    final long when;

    DelayedShowTask(AlertSwitcher switcher, int key, long when) {
        this.switcher = switcher;
        this.key = key;
        this.when = when;
    }

    @Override
    public void run() {
        Logger4.d("AlertSwitcher", "trigger delay show, (key, when) = (%d, %d)", key, when);
        switcher.showAlert(key, true);
        // Clearing the field stops a later cancelDelayed from removing a task that has already
        // run.
        switcher.delayedTask = null;
    }
}
