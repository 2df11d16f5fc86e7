package app.core;

/**
 * Channel reply with subcode 10051. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelSessionMsg extends ProtoMessages.ChannelPacket {
    public ChannelSessionMsg() {
        super(10051);
    }
}
