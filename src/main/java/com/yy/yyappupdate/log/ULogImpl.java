/*
 * Sends update log messages to a supplied delegate or, when there is none, to the Android log plus
 * an in-memory list of timestamped lines. Lines pile up until 50 are held or flush is called, and
 * flush then hands the list to a write task on the executor given to init. After release, flush
 * does nothing because the executor field is null.
 */
package com.yy.yyappupdate.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.core.LogDelegate;
import app.core.TaskExecutor;
import app.core.Tasks;

/**
 * Log proxy
 */
public enum ULogImpl {
    INSTANCE;

    public void init(String logPath, LogDelegate delegate, TaskExecutor executor) {
        this.logPath = logPath;
        this.executor = executor;
        this.delegate = delegate;
    }

    public void release() {
        executor = null;
    }

    public void println(int priority, String msg, Object... args) {
        // The delegate receives the raw message and its arguments without formatting.
        if (delegate != null) {
            delegate.println(priority, msg, args);
        } else {
            // Formatting is skipped when there are no arguments, so a message containing a literal
            // percent sign is printed as it is.
            if (args.length > 0) {
                msg = String.format(msg, args);
            }
            Log.println(priority, TAG, msg);
            appendToBuffer(msg);
            flushIfFull();
        }
    }

    public void flush() {
        if (delegate == null) {
            // Nothing is written while the list is empty or before init has supplied an executor.
            if (!buffer.isEmpty() && executor != null) {
                synchronized (buffer) {
                    Runnable wrapped = Tasks.newLogWriteTask(logPath, buffer);
                    executor.execute(wrapped);
                }
            }
        }
    }

    private void appendToBuffer(String msg) {
        synchronized (buffer) {
            // The date is formatted inside the lock because SimpleDateFormat keeps internal state
            // that concurrent calls would corrupt. Each line is the timestamp, a space, then the
            // message.
            msg = String.format("%s %s", dateFormat.format(new Date()), msg);
            buffer.add(msg);
        }
    }

    private void flushIfFull() {
        // With MAX_BUFFER_SIZE at 50, adding the 50th line starts a flush.
        if (buffer.size() >= MAX_BUFFER_SIZE) {
            flush();
        }
    }

    private String logPath;
    private LogDelegate delegate;
    private TaskExecutor executor;

    private final List<String> buffer = new LinkedList<String>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private static final int MAX_BUFFER_SIZE = 50;

    private static final String TAG = "AppUpdate";
}
