package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Per-channel record of the session a ProtoChannel is in and the service types subscribed in it;
 * packets of those types go to the channel's listeners. ProtoChannel builds a new one on every
 * reset. Its nested Subscribe marks model-event callback
 * methods (see EventBus).
 */
public class EventHub {

    private final ProtoChannel channel;

    private int sessionId;

    private int subId;

    private final Set<Integer> values = new LinkedHashSet<Integer>();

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
     * Hands a packet of a subscribed type to the channel's listeners as service data
     * (SyncBytesPacket with the type as id); packets of other types are dropped.
     */
    public void onPacket(int type, byte[] data) {
        synchronized (this) {
            if (!values.contains(type)) {
                return;
            }
        }
        SyncPackets.SyncBytesPacket packet = new SyncPackets.SyncBytesPacket();
        packet.id = type;
        packet.payload = data;
        channel.dispatchEvent(packet);
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Subscribe {
        int value() default -1;

        int code() default -1;
    }
}
