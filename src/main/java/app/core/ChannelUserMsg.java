package app.core;

/**
 * Channel reply with subcode 10044. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelUserMsg extends ProtoMessages.ChannelPacket {
    public ChannelUserMsg() {
        super(10044);
    }
}
