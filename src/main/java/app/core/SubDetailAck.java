/*
 * Holds one ChannelInfoItem under MSG_CHANNEL_SUB_DETAIL_ACK. a(byte[]) has no body, so decoding
 * leaves subDetail unchanged.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class SubDetailAck extends YYChannelMsgBase {
    public ChannelInfoItem subDetail;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_SUB_DETAIL_ACK;
    }

    public void a(byte[] data) {
    }
}
