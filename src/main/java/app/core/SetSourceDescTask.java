package app.core;

/**
 * Writes the external source description into a ReportAgent's session; runs on the agent's task queue.
 */
public class SetSourceDescTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String source;

    public SetSourceDescTask(ReportAgent agent, String name, String source) {
        this.agent = agent;
        this.name = name;
        this.source = source;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        agent.session = agent.sessionBuilder.setRso(source).build();
    }
}
