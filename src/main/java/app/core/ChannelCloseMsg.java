package app.core;

/**
 * Channel reply with subcode 10046. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelCloseMsg extends ProtoMessages.ChannelPacket {
    public ChannelCloseMsg() {
        super(10046);
    }
}
