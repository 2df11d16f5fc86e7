package app.core;

/**
 * Writes the user's passport into a ReportAgent's session; runs on the agent's task queue.
 */
public class SetPassportTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final String passport;

    public SetPassportTask(ReportAgent agent, String name, String passport) {
        this.agent = agent;
        this.name = name;
        this.passport = passport;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        agent.session = agent.sessionBuilder.setPassport(passport).build();
    }
}
