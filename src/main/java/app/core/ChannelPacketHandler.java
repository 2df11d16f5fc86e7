package app.core;

public interface ChannelPacketHandler {
    void onResponse(byte[] packet, ResponseRouter hub);
}
