package app.core;

/**
 * One channel of the user's favourite or guild list: the channel's ids and name, read in wire
 * order after the packet header. kind tells the list it came from (0 favourite/guild channel).
 */
public class FavoriteItem extends ChannelBinaryMessage {

    public final int kind;
    public int topSid;
    public int asid;
    public String name = "";

    public FavoriteItem(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(byte[] data) {
        super.a(data);
        topSid = o();
        asid = o();
        name = q();
    }

    @Override
    public String toString() {
        return "FavoriteItem sid:" + topSid + ", asid:" + asid + ", name:" + name;
    }
}
