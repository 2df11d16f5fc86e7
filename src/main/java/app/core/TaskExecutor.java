package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread; its callback executor runs callbacks on
 * the main thread. getInstance is the shared one, TaskExecutors.create makes a private one.
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final Executor callbackExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }

    public Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    /**
     * Tasks already queued still run; new ones are refused.
     */
    public void shutdown() {
        worker.shutdown();
    }
}
