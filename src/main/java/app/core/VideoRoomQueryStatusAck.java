/*
 * Uses the same code and read order as VideoRoomQueryAck, flag first and then an int, but the int
 * goes into errorId. The fields default to false and 0.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class VideoRoomQueryStatusAck extends YYChannelMsgBase {
        public int errorId = 0;
        public boolean success = false;

        @Override
        public YYChannelMessageCode a() {
            return YYChannelMessageCode.MSG_LIVESHOW_ONQUERY_VIDEO_ROOM_ACK;
        }

        @Override
        public void a(byte[] data) {
            super.a(data);
            success = i();
            errorId = o();
        }
    }
