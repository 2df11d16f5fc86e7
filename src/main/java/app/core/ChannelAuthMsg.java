package app.core;

/**
 * Channel reply with subcode 10041. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelAuthMsg extends ProtoMessages.ChannelPacket {
    public ChannelAuthMsg() {
        super(10041);
    }
}
