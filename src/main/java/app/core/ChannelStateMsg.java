package app.core;

/**
 * Channel reply with subcode 10011. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelStateMsg extends ProtoMessages.ChannelPacket {
    public ChannelStateMsg() {
        super(10011);
    }
}
