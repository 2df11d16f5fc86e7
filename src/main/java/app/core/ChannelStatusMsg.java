package app.core;

/**
 * Channel reply with subcode 10048. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelStatusMsg extends ProtoMessages.ChannelPacket {
    public ChannelStatusMsg() {
        super(10048);
    }
}
