package app.core;

/**
 * Channel reply with subcode 10006. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelPingMsg extends ProtoMessages.ChannelPacket {
    public ChannelPingMsg() {
        super(10006);
    }
}
