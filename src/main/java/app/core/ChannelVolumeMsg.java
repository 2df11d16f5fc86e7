package app.core;

/**
 * Channel reply with subcode 10032. ProtoDispatcher reads it with unmarshal and passes it to the
 * ChannelListeners, which tell it apart by getType() and read no field of it.
 */
public class ChannelVolumeMsg extends ProtoMessages.ChannelPacket {
    public ChannelVolumeMsg() {
        super(10032);
    }
}
