package app.core;

/**
 * Channel reply with subcode 10013. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelMuteMsg extends ProtoMessages.ChannelPacket {
    public ChannelMuteMsg() {
        super(10013);
    }
}
