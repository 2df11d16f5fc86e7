/*
 * Decodes one page of a guild list. A count comes from o(), then that many FavoriteItem entries
 * are each built with FavoriteItem(0) and given the payload. mNextOffset then comes from o() and
 * mHasMore from i().
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

import java.util.ArrayList;
import java.util.List;

public class GuildListAck extends YYChannelMsgBase {

    public List<FavoriteItem> mGuilds = new ArrayList<FavoriteItem>();
    public Integer mNextOffset = 0;
    public boolean mHasMore = false;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_GUILD_LIST_ACK;
    }

    @Override
    public void a(byte[] payload) {
        int len = o();
        for (int i = 0; i < len; ++i) {
            FavoriteItem guild = new FavoriteItem(0);
            guild.a(payload);
            mGuilds.add(guild);
        }
        // mNextOffset is a boxed Integer that starts at 0 and is replaced here.
        mNextOffset = o();
        mHasMore = i();
    }
}
