package app.core;

import java.util.ArrayList;

public class ServiceChannel implements PacketHandler {
    ProtoSdkManager config;
    ArrayList<EventListener> listeners;
    ServiceChannelRouter router;

    public ServiceChannel(ProtoSdkManager manager) {
        this.config = manager;
        this.listeners = new ArrayList<EventListener>();
        this.router = new ServiceChannelRouter(this);
    }

    @Override
    public void addListener(EventListener listener) {
        synchronized (this) {
            // Null and duplicate listeners are ignored.
            if (listener != null && !this.listeners.contains(listener))
                this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        synchronized (this) {
            if (listener != null && this.listeners.contains(listener))
                this.listeners.remove(listener);
        }
    }

    public void onPacket(int opcode, int subcode, byte[] data) {
        // Only opcode 4 is routed; packets with any other opcode are dropped.
        switch (opcode) {
            case 4:
                this.router.route(subcode, data);
                break;
        }
    }

    @Override
    public int handle(ProtoRequest request) {
        if (request == null) return -1;
        return (this.config.sendRequest(request));
    }

    public void dispatchEvent(SdkEvent e) {
        // Listeners run while holding this lock. The lock is reentrant, so adding or removing a
        // listener from onEvent would change the list mid-iteration.
        synchronized (this) {
            for (EventListener l : this.listeners) {
                l.onEvent(e);
            }
        }
    }
}
