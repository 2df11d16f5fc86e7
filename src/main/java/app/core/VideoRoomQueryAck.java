/*
 * Decodes mSuccess from i() and then mOnlineUsers from o(). VideoRoomQueryStatusAck uses the same
 * message code and the same read order but stores an error id instead.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class VideoRoomQueryAck extends YYChannelMsgBase {
    public int mOnlineUsers;
    public boolean mSuccess;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_LIVESHOW_ONQUERY_VIDEO_ROOM_ACK;
    }

    @Override
    public void a(byte[] data) {
        super.a(data);
        this.mSuccess = i();
        this.mOnlineUsers = o();
    }
}
