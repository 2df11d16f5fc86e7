/*
 * Decodes a video start reply. success comes from i(), then six o() results go to width, height,
 * fps, value, maxBitrate and level, in that order.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class VideoStartAck extends YYChannelMsgBase {
    public int height = 0;
    public int value = 1;
    /**
     * These defaults hold until a(byte[]) runs: maxBitrate starts at Integer.MAX_VALUE, fps and
     * value at 1, and the other ints at 0.
     */
    public int maxBitrate = Integer.MAX_VALUE;
    public int level = 0;
    public int fps = 1;
    public boolean success;
    public int width = 0;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_LIVESHOW_ON_VIDEO_START_ACK;
    }

    @Override
    public void a(byte[] data) {
        super.a(data);
        success = i();
        width = o();
        height = o();
        fps = o();
        value = o();
        maxBitrate = o();
        level = o();
    }
}
