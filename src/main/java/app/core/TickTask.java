/*
 * TimerTask that runs on the timer's background thread and posts a tick message to the ticker's
 * handler, so the tick itself is handled on the handler's thread.
 */
package app.core;

import android.os.Message;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final PeriodicTicker ticker;

    TickTask(PeriodicTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void run() {
        Message msg = new Message();
        // Same code TickHandler checks for.
        msg.what = 27;
        ticker.handler.sendMessage(msg);
    }
}
