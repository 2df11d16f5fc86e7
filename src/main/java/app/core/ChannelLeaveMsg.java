package app.core;

/**
 * Channel reply with subcode 10052. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelLeaveMsg extends ProtoMessages.ChannelPacket {
    public ChannelLeaveMsg() {
        super(10052);
    }
}
