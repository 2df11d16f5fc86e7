package app.core;

/**
 * First task of a ReportAgent: reads the debug settings of the report server (test host, tips)
 * before anything is reported; runs on the agent's task queue.
 */
public class InitParamsTask implements Runnable {

    final ReportAgent agent;
    final String name;

    public InitParamsTask(ReportAgent agent, String name) {
        this.agent = agent;
        this.name = name;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        ReportManager2.loadDebugConfig();
    }
}
