package app.core;

/**
 * Channel reply with subcode 10049. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelAckMsg extends ProtoMessages.ChannelPacket {
    public ChannelAckMsg() {
        super(10049);
    }
}
