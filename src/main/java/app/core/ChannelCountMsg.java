package app.core;

/**
 * Channel reply with subcode 10053. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelCountMsg extends ProtoMessages.ChannelPacket {
    public ChannelCountMsg() {
        super(10053);
    }
}
