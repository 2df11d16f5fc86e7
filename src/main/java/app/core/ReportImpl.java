package app.core;

import android.util.Log;

import java.util.ArrayList;

public class ReportImpl implements ReportController {
    ArrayList<EventListener> listeners;
    ProtoSdkManager client;
    ReportPacketDispatcher dispatcher;

    public ReportImpl(ProtoSdkManager mgr) {
        listeners = new ArrayList();
        dispatcher = new ReportPacketDispatcher(this);
        client = mgr;
    }

    public void setReportEnabled(boolean enabled) {
        Responses.ParsedFlagResponse response = new Responses.ParsedFlagResponse(enabled);
        notifyListeners(response);
    }

    @Override
    public int sendRequest(ProtoRequest request) {
        return request != null && client != null ? client.sendRequest(request) : -1;
    }

    @Override
    public void addListener(EventListener listener) {
        if (listener != null) {
            synchronized (this) {
                if (listener != null && !listeners.contains(listener)) {
                    Log.i("ReportImpl", "watch");
                    listeners.add(listener);
                }
            }
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        synchronized (this) {
            if (listener != null && listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void dispatchReport(int serviceId, int commandId, byte[] message)
    {
        if (serviceId == 3) {
            dispatcher.dispatch(commandId, message);
        }
    }

    public void notifyListeners(SdkEvent packet) {
        if (packet != null) {
            synchronized (this) {
                for (EventListener listener : new ArrayList<EventListener>(listeners)) {
                    listener.onEvent(packet);
                }
            }
        }
    }
}
