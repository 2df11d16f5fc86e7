package app.core;

/**
 * Channel reply with subcode 36. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelLoginMsg extends ProtoMessages.ChannelPacket {
    public ChannelLoginMsg() {
        super(36);
    }
}
