/*
 * Reports MSG_LIVESHOW_ON_VIDOE_DESCRIPTION_ACK and decodes a single success flag from i() after
 * the parent step. success stays false until then.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class VideoDescriptionAck extends YYChannelMsgBase {
    public boolean success = false;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_LIVESHOW_ON_VIDOE_DESCRIPTION_ACK;
    }

    @Override
    public void a(byte[] data) {
        super.a(data);
        success = i();
    }
}
