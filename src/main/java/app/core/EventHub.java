package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Per-channel record of the session a ProtoChannel is in and the service types subscribed in it.
 * ProtoChannel builds a new one on every reset. Its nested Subscribe marks model-event callback
 * methods (see EventBus).
 */
public class EventHub {

    private final ProtoChannel channel;

    private int sessionId;

    private int subId;

    private final Set<Integer> values = new LinkedHashSet<Integer>();

    private int lastType = -1;

    private byte[] lastData;

    public EventHub(ProtoChannel channel) {
        this.channel = channel;
    }

    public synchronized void setSession(int sessionId, int subId) {
        this.sessionId = sessionId;
        this.subId = subId;
    }

    /**
     * Replaces the subscribed types.
     */
    public synchronized void setValues(int[] input) {
        values.clear();
        setValues(input, true);
    }

    /**
     * Adds the types when reg is true, removes them otherwise.
     */
    public synchronized void setValues(int[] input, Boolean reg) {
        if (input == null) {
            return;
        }
        for (int value : input) {
            if (reg != null && reg) {
                values.add(value);
            } else {
                values.remove(value);
            }
        }
    }

    /**
     * Keeps the latest packet of a subscribed type; packets of other types are dropped.
     */
    public synchronized void onPacket(int type, byte[] data) {
        if (!values.contains(type)) {
            return;
        }
        lastType = type;
        lastData = data;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Subscribe {
        int value() default -1;

        int code() default -1;
    }
}
