package app.core;

/**
 * Channel reply with subcode 10040. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelRoomMsg extends ProtoMessages.ChannelPacket {
    public ChannelRoomMsg() {
        super(10040);
    }
}
