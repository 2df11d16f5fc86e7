package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The report code's task queue: tasks run one at a time, in the order added, on one background
 * thread.
 */
public class TaskEngine {

    private static TaskEngine instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized TaskEngine getInstance() {
        if (instance == null) {
            instance = new TaskEngine();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        worker.execute(task);
    }
}
