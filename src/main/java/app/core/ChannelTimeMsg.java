package app.core;

/**
 * Channel reply with subcode 10047. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelTimeMsg extends ProtoMessages.ChannelPacket {
    public ChannelTimeMsg() {
        super(10047);
    }
}
