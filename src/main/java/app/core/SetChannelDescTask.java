package app.core;

/**
 * Writes the sub-channel description into a ReportAgent's session; runs on the agent's task queue.
 */
public class SetChannelDescTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String subChannel;

    public SetChannelDescTask(ReportAgent agent, String name, String subChannel) {
        this.agent = agent;
        this.name = name;
        this.subChannel = subChannel;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        agent.session = agent.sessionBuilder.setChannelId(subChannel).build();
    }
}
