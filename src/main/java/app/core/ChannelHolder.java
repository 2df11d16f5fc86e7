package app.core;

/**
 * Holds one channel; ProtoChannel creates one that points back to itself.
 */
public class ChannelHolder {

    public ProtoChannel channel;

    public ChannelHolder(ProtoChannel c) {
        this.channel = c;
    }

}
