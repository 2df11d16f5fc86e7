package app.core;

/**
 * Writes the user's udb id into a ReportAgent's session; runs on the agent's task queue.
 */
public class SetUdbIdTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String udbId;

    public SetUdbIdTask(ReportAgent agent, String name, String udbId) {
        this.agent = agent;
        this.name = name;
        this.udbId = udbId;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        agent.session = agent.sessionBuilder.setUdbId(udbId).build();
    }
}
