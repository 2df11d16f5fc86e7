package app.core;

/**
 * Sends the reports cached by earlier runs when the agent starts reporting immediately; runs on
 * the agent's task queue.
 */
public class ReportOnStartTask implements Runnable {

    final ReportAgent agent;
    final String name;

    public ReportOnStartTask(ReportAgent agent, String name) {
        this.agent = agent;
        this.name = name;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        ReportManager2.reportCached();
    }
}
