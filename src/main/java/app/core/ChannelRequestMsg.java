package app.core;

/**
 * Channel reply with subcode 10042. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelRequestMsg extends ProtoMessages.ChannelPacket {
    public ChannelRequestMsg() {
        super(10042);
    }
}
