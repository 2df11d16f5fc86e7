/*
 * Decodes a favorites reply. mSuccess comes from i() and a count from o(). Then that many
 * FavoriteItem entries are built with FavoriteItem(0), each handed the whole payload through its
 * a(payload).
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

import java.util.ArrayList;
import java.util.List;

public class FavoriteChannelsAck extends YYChannelMsgBase {

    public List<FavoriteItem> mFavorites = new ArrayList<FavoriteItem>();
    public boolean mSuccess = false;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_FAVORITE_ACK;
    }

    @Override
    public void a(byte[] payload) {
        mSuccess = i();
        int len = o();
        // A count of zero or below leaves mFavorites as it was. New entries are appended after any
        // existing ones.
        for (int i = 0; i < len; ++i) {
            FavoriteItem fav = new FavoriteItem(0);
            fav.a(payload);
            mFavorites.add(fav);
        }
    }
}
