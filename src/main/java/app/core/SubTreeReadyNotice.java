/*
 * Holds one ChannelInfoItem under MSG_CHANNEL_SUB_TREE_READY. a(byte[]) has no body, so decoding
 * leaves subTreeNode unchanged.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class SubTreeReadyNotice extends YYChannelMsgBase {
    public ChannelInfoItem subTreeNode;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_SUB_TREE_READY;
    }

    @Override
    public void a(byte[] data) {
    }
}
