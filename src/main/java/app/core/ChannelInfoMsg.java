package app.core;

/**
 * Channel reply with subcode 10043. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelInfoMsg extends ProtoMessages.ChannelPacket {
    public ChannelInfoMsg() {
        super(10043);
    }
}
