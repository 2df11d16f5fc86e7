package app.core;

import android.content.Context;

/**
 * Reports one event of a ReportAgent's session through ReportManager2; runs on the agent's task
 * queue.
 */
public class EventTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final Context context;
    final String eventId;
    final String description;
    final KeyValue[] values;

    public EventTask(ReportAgent agent, String name, Context context, String eventId, String description,
                     KeyValue[] values) {
        this.agent = agent;
        this.name = name;
        this.context = context;
        this.eventId = eventId;
        this.description = description;
        this.values = values;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        ReportProtocol.ReportEvent event = ReportManager2.buildEventMessage(agent.session, context, eventId,
                description, 0L, 0, values);
        ReportManager2.report(agent.session, event);
    }
}
