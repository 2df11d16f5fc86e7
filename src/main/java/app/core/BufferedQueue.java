/*
 * FIFO buffer that releases items one at a time to a consumer at a fixed interval. Offering an
 * item starts a periodic ticker if it is idle; each tick reaches TickerDrainCallback, which
 * dispatches the head item or stops the ticker once the queue is empty. Queue access is
 * synchronized on the buffer, so producers on other threads can offer while ticks drain on the
 * ticker's handler thread.
 */
package app.core;

import java.util.LinkedList;
import java.util.Queue;

public class BufferedQueue<T> {
    private Queue<T> queue = null;
    PeriodicTicker ticker = null;
    private Consumer<T> consumer = null;

    public interface Consumer<T> {
        void accept(T t);
    }

    /**
     * buffer with FIFO
     *
     * @param intervalMs : ms
     */
    public BufferedQueue(long intervalMs, Consumer<T> consumer) {
        this.queue = new LinkedList<T>();

        this.consumer = consumer;
        // The ticker is created idle; nothing is delivered until the first offer starts it.
        this.ticker = new PeriodicTicker(intervalMs, new TickerDrainCallback(this));
    }

    public synchronized void pause() {
        // Queued items are kept; the next offer restarts the ticker, which then delivers them
        // along with the new item.
        this.ticker.stop();
    }

    public synchronized void clear() {
        this.ticker.stop();
        this.queue.clear();
    }

    public synchronized void offer(T value) {
        // Restarting only when idle keeps an active schedule steady; a fresh start fires its first
        // tick at once.
        this.queue.offer(value);
        if (!this.ticker.isRunning())
            this.ticker.start();
    }

    public synchronized int size() {
        return this.queue.size();
    }

    public synchronized T peek() {
        return this.queue.peek();
    }

    public synchronized void removeFirst() {
        // Drops the head item without passing it to the consumer; an empty queue is left
        // unchanged.
        this.queue.poll();
    }

    protected synchronized boolean isEmpty() {
        return this.queue.isEmpty();
    }

    final synchronized T dispatchNext() {
        T value = this.queue.poll();
        // A null item is never passed on, and with a null consumer items are simply dropped as
        // they are polled.
        if (this.consumer != null && value != null)
            this.consumer.accept(value);
        return value;
    }
}
