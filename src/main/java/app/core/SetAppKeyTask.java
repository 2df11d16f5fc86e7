package app.core;

/**
 * Writes the app key into a ReportAgent's session; runs on the agent's task queue.
 */
public class SetAppKeyTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String appKey;

    public SetAppKeyTask(ReportAgent agent, String name, String appKey) {
        this.agent = agent;
        this.name = name;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        agent.session = agent.sessionBuilder.setAppId(appKey).build();
    }
}
