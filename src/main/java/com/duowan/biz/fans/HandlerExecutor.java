package com.duowan.biz.fans;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * Runs tasks one after another on a thread of its own (a HandlerThread with the given name);
 * its handler can also take delayed work.
 */
public class HandlerExecutor implements Executor {

    private final Handler mHandler;

    public HandlerExecutor(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }

    public Handler getHandler() {
        return mHandler;
    }
}
