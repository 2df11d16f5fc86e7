/*
 * Decodes only a success flag from i() after the parent step, under
 * MSG_LIVESHOW_ON_VIDEO_STOP_ACK.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class VideoStopAck extends YYChannelMsgBase {
    public boolean success;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_LIVESHOW_ON_VIDEO_STOP_ACK;
    }

    @Override
    public void a(byte[] data) {
        super.a(data);
        success = i();
    }
}
