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
        SyncPackets.SyncBytesPacket result = new SyncPackets.SyncBytesPacket();
        result.unmarshal(data);
        this.owner.dispatchEvent(result);
    }

    void handleState(byte[] data) {
        SyncPackets.SyncStatePacket result = new SyncPackets.SyncStatePacket();
        result.unmarshal(data);
        this.owner.dispatchEvent(result);

        // Forwarded with opcode 4 and the packet's kind as the subcode, after listeners have
        // already received the parsed event.
        ConnectionFacade.getInstance().getListener().sendData(4, result.getType(), data);

        Log.i("ServiceChannel", "ServiceChannel state = " + result.state);
    }

    void handleArray(byte[] data) {
        SyncPackets.SyncArrayPacket result = new SyncPackets.SyncArrayPacket();
        result.unmarshal(data);
        this.owner.dispatchEvent(result);
    }
}
