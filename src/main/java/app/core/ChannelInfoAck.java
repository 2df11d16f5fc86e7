/*
 * Decodes a channel info list. A count comes from o(), then each entry is a new ChannelInfoItem
 * whose id and value come from two more o() calls, appended to mChannelInfoItems.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfoAck extends YYChannelMsgBase {
        public List<ChannelInfoItem> mChannelInfoItems = new ArrayList<>();

        public YYChannelMessageCode a() {
            return YYChannelMessageCode.MSG_CHANNEL_INFO_ACK;
        }

        public void a(byte[] data) {
            super.a(data);
            int len = o();
            // A count of zero or below adds nothing, and entries from an earlier decode stay in
            // the list.
            for (int i = 0; i < len; i++) {
                ChannelInfoItem item = new ChannelInfoItem();
                item.id = o();
                item.value = o();
                this.mChannelInfoItems.add(item);
            }
        }

    }
