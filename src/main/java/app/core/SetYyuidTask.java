package app.core;

/**
 * Writes the user's yy uid into a ReportAgent's session; runs on the agent's task queue.
 */
public class SetYyuidTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String yyuid;

    public SetYyuidTask(ReportAgent agent, String name, String yyuid) {
        this.agent = agent;
        this.name = name;
        this.yyuid = yyuid;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        agent.session = agent.sessionBuilder.setYyuid(yyuid).build();
    }
}
