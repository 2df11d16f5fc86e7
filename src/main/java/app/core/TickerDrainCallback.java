/*
 * Tick listener that delivers one buffered item per tick and stops the buffer's ticker on the
 * first tick that finds it empty.
 */
package app.core;

class TickerDrainCallback implements PeriodicTicker.TickListener {
    final BufferedQueue buffer;

    TickerDrainCallback(BufferedQueue buffer) {
        this.buffer = buffer;
    }

    @Override
    public void onTick() {
        // With 3 items, ticks 1 to 3 dispatch them and tick 4 stops the ticker, so it runs one
        // period past the last item.
        if (this.buffer.isEmpty())
            this.buffer.ticker.stop();
        else
            this.buffer.dispatchNext();
    }
}
