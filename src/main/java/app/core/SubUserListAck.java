/*
 * Holds a channel id, a sub-channel count, a page index and a list of SubUserItem under
 * MSG_CHANNEL_SUB_USER_LIST_ACK. a(byte[]) has no body, so decoding sets none of these fields.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

import java.util.List;

public class SubUserListAck extends YYChannelMsgBase {
        public int channelId;
        public int subChannelCount;
        public int pageIndex;
        public List<SubUserItem> subUsers;
        @Override
        public YYChannelMessageCode a() {
            return YYChannelMessageCode.MSG_CHANNEL_SUB_USER_LIST_ACK;
        }

        @Override
        public void a(byte[] data) {
        }

    }
