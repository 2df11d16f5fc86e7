package app.core;

public class TaskExecutors {

    /**
     * A new TaskExecutor with its own background thread.
     */
    public static TaskExecutor create() {
        return new TaskExecutor();
    }
}
