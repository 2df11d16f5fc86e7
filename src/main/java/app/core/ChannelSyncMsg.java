package app.core;

/**
 * Channel reply with subcode 35. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelSyncMsg extends ProtoMessages.ChannelPacket {
    public ChannelSyncMsg() {
        super(35);
    }
}
