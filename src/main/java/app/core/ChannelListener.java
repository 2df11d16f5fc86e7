package app.core;

/**
 * Receives every packet that the channel's ProtoDispatcher parses (see ProtoChannel.dispatchEvent).
 */
public interface ChannelListener {
    void onEvent(SdkEvent event);
}
