package app.core;

import java.util.UUID;

/**
 * Starts a new report session of a ReportAgent: a new session id and start time, the rest of the
 * session kept; runs on the agent's task queue.
 */
public class CreateSessionTask implements Runnable {

    final ReportAgent agent;
    final String name;

    public CreateSessionTask(ReportAgent agent, String name) {
        this.agent = agent;
        this.name = name;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        agent.sessionBuilder.mergeFrom(agent.session);
        agent.session = agent.sessionBuilder.setSessionId(UUID.randomUUID().toString().replace("-", "")).build();
        agent.sessionStartTime = System.currentTimeMillis();
        agent.sessionExpired = false;
    }
}
