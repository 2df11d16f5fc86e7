/*
 * Shares MSG_CHANNEL_SUB_DETAIL_ACK with SubDetailAck and adds a list of sub ids. Its a(byte[])
 * has no body, so decoding leaves detail and subIds unchanged.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

import java.util.List;

public class SubDetailListAck extends YYChannelMsgBase {
    public ChannelInfoItem detail;
    public List<Integer> subIds;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_SUB_DETAIL_ACK;
    }

    public void a(byte[] data) {
    }
}
