/*
 * Handler that turns tick messages from TickTask into listener calls on the ticker's thread.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {
    final PeriodicTicker ticker;

    TickHandler(PeriodicTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 27 must match the code TickTask puts in what; any other message is ignored.
        if (27 == msg.what) {
            ticker.listener.onTick();
        }
    }
}
