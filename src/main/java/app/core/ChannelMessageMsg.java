package app.core;

/**
 * Channel reply with subcode 10050. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelMessageMsg extends ProtoMessages.ChannelPacket {
    public ChannelMessageMsg() {
        super(10050);
    }
}
