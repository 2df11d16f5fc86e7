package app.core;

/**
 * One channel info pair of a channel message: an info id and its value.
 */
public class ChannelInfoItem {
    public int id;
    public int value;
}
