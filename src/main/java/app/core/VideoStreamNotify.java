/*
 * Decodes streamCount from one o() call after the parent step. toString prints it after the text
 * "SessionVideoStreamNotify streamCount=".
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class VideoStreamNotify extends YYChannelMsgBase {
    public int streamCount;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_VIDEO_STREAM_NOTIFY;
    }

    public String toString() {
        return "SessionVideoStreamNotify streamCount=" + this.streamCount;
    }

    public void a(byte[] data) {
        super.a(data);
        this.streamCount = o();
    }
}
