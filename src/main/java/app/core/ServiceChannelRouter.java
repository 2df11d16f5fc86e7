package app.core;

import android.util.Log;

public class ServiceChannelRouter {
    ServiceChannel owner = null;

    ServiceChannelRouter(ServiceChannel c) {
        owner = c;
    }

    void route(int subtype, byte[] data) {
        // Subtypes other than 1, 2 and 4 are ignored without logging.
        switch (subtype) {
            case 1:
                handleBytes(data);
                break;
            case 4:
                handleState(data);
                break;
            case 2:
                handleArray(data);
                break;
        }
    }

    void handleBytes(byte[] data) {
        SyncBytesPacket result = new SyncBytesPacket();
        result.unmarshal(data);
        this.owner.dispatchEvent(result);
    }

    void handleState(byte[] data) {
        SyncStatePacket result = new SyncStatePacket();
        result.unmarshal(data);
        this.owner.dispatchEvent(result);

        // Forwarded with opcode 4 and the packet's kind as the subcode, after listeners have
        // already received the parsed event.
        ConnectionFacade.getInstance().getListener().onChannelPacket(4, result.getKind(), data);

        Log.i("ServiceChannel", "ServiceChannel state = " + result.state);
    }

    void handleArray(byte[] data) {
        SyncArrayPacket result = new SyncArrayPacket();
        result.unmarshal(data);
        this.owner.dispatchEvent(result);
    }
}
