package app.core;

/**
 * Writes the platform type into a ReportAgent's session; runs on the agent's task queue.
 */
public class SetPlatformTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String platform;

    public SetPlatformTask(ReportAgent agent, String name, String platform) {
        this.agent = agent;
        this.name = name;
        this.platform = platform;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        agent.session = agent.sessionBuilder.setPlatform(platform).build();
    }
}
