/*
 * Takes width and then height from two o() calls after the parent step, under
 * MSG_CHANNEL_VIDEO_SIZE_CHANGE.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class VideoSizeChangeNotify extends YYChannelMsgBase {
    public int width;
    public int height;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_VIDEO_SIZE_CHANGE;
    }

    public void a(byte[] data) {
        super.a(data);
        this.width = o();
        this.height = o();
    }
}
