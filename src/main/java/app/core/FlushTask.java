package app.core;

/**
 * Sends everything a ReportAgent has cached, then tells the caller; runs on the agent's task
 * queue.
 */
public class FlushTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final FlushCallback callback;

    public FlushTask(ReportAgent agent, String name, FlushCallback callback) {
        this.agent = agent;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        ReportManager2.reportCached();
        if (callback != null) {
            callback.execute();
        }
    }
}
