/*
 * Decodes punishReason from q() and then isPermanent from i(). Before decoding, the reason is
 * empty and isPermanent is true.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class VideoPunishNotify extends YYChannelMsgBase {

    public boolean isPermanent = true;
    public String punishReason = "";

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_LIVESHOW_ON_VIDEO_PUNISH_NOTIFY;
    }

    @Override
    public void a(byte[] data) {
        super.a(data);
        punishReason = q();
        isPermanent = i();
    }
}
