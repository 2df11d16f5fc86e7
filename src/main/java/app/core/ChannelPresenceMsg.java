package app.core;

/**
 * Channel reply with subcode 10045. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelPresenceMsg extends ProtoMessages.ChannelPacket {
    public ChannelPresenceMsg() {
        super(10045);
    }
}
