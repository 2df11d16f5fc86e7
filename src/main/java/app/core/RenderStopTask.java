/*
 * Periodic Timer task that ends an OmxDecoderAgent's rendering state once no frame has been
 * rendered for 2000 ms, the same as RENDER_TIMEOUT_MS, and tells its callback.
 */
package app.core;

import java.util.TimerTask;

class RenderStopTask extends TimerTask {
    final OmxDecoderAgent owner;

    RenderStopTask(OmxDecoderAgent stream) {
        super();
        owner = stream;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            long delta = System.currentTimeMillis() - owner.lastRenderTime;
            Logger4.verbose("OMXAgent", "render delta: %d", delta);
            // Cancelling the timer stops further checks; clearing rendering makes the next
            // rendered frame fire onRenderStart and schedule a new timer.
            if (delta >= 2000) {
                Logger4.info("OMXAgent", "render stop");
                if (owner.stopCheckTimer != null) {
                    owner.stopCheckTimer.cancel();
                }
                owner.rendering = false;
                if (owner.callback != null) {
                    owner.callback.onRenderStop();
                }
            }
        }
    }
}
