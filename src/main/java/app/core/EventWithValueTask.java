package app.core;

import android.content.Context;

/**
 * Reports one event with a value: the value goes with the event's parameters under the key
 * "value".
 */
public class EventWithValueTask implements Runnable {

    final ReportAgent agent;
    final String name;
    final Context context;
    final String eventId;
    final String description;
    final int eventValue;
    final KeyValue[] values;

    public EventWithValueTask(ReportAgent agent, String name, Context context, String eventId,
                              String description, int eventValue, KeyValue[] values) {
        this.agent = agent;
        this.name = name;
        this.context = context;
        this.eventId = eventId;
        this.description = description;
        this.eventValue = eventValue;
        this.values = values;
    }

    @Override
    public void run() {
        Logger3.debug("task %s", name);
        int count = values == null ? 0 : values.length;
        KeyValue[] params = new KeyValue[count + 1];
        if (count > 0) {
            System.arraycopy(values, 0, params, 0, count);
        }
        params[count] = new KeyValue("value", String.valueOf(eventValue));
        ReportProtocol.ReportEvent event = ReportManager2.buildEventMessage(agent.session, context, eventId,
                description, 0L, 0, params);
        ReportManager2.report(agent.session, event);
    }
}
