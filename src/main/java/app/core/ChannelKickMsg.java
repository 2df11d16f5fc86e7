package app.core;

/**
 * Channel reply with subcode 10012. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelKickMsg extends ProtoMessages.ChannelPacket {
    public ChannelKickMsg() {
        super(10012);
    }
}
