package com.duowan.biz.pushmsg.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Threads of the push connection. READER and WRITER do the blocking socket reads and writes,
 * WORKER runs timers, and CURRENT hands results back to the thread that asks for the handler
 * (the main thread when that thread has no looper).
 */
public enum HandlerThreadPool {
    CURRENT(null),
    READER("push-reader"),
    WRITER("push-writer"),
    WORKER("push-worker");

    /** Receives the messages of a PoolHandler. */
    public interface Callback {
        void handleMessage(Message msg);
    }

    /** Handler on a pool thread; messages go to its Callback, if it has one. */
    public static class PoolHandler extends Handler {
        private final HandlerThreadPool.Callback callback;

        PoolHandler(Looper looper, HandlerThreadPool.Callback callback) {
            super(looper);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }

    private final String threadName;
    private HandlerThread thread;

    HandlerThreadPool(String threadName) {
        this.threadName = threadName;
    }

    public PoolHandler newHandler() {
        return newHandler(null);
    }

    /** ownThread true gives the handler a thread of its own instead of the shared one. */
    public PoolHandler newHandler(boolean ownThread) {
        if (ownThread && threadName != null) {
            HandlerThread own = new HandlerThread(threadName);
            own.start();
            return new PoolHandler(own.getLooper(), null);
        }
        return newHandler(null);
    }

    public PoolHandler newHandler(Callback callback) {
        return new PoolHandler(looper(), callback);
    }

    private synchronized Looper looper() {
        if (threadName == null) {
            Looper current = Looper.myLooper();
            return current != null ? current : Looper.getMainLooper();
        }
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(threadName);
            thread.start();
        }
        return thread.getLooper();
    }
}
