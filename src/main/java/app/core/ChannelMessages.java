/*
 * Represents the acknowledgement for joining a channel: it reports its message code, and after
 * handing raw bytes to the base class it fills five fields, one read call each.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class ChannelMessages {
	public static class JoinChannelAck extends YYChannelMsgBase {
		@Override
		public YYChannelMessageCode a() {
			return YYChannelMessageCode.MSG_CHANNEL_JOIN_CHANNEL_ACK;
		}
		public boolean success;
		public int errId;
		public int rootSid;
		public int topSid;
		public int subSid;
		
		@Override
		public String toString() {
			// Only success, errId and rootSid are printed; topSid and subSid are left out of the
			// text.
			return "JoinChannelAck suc:" + success + ", errId:" + errId + ", rootSid:" + rootSid;
		}
		
		@Override
		public void a(byte[] data) {
			super.a(data);
			success = i();
			errId = o();
			rootSid = o();
			topSid = o();
			subSid = o();
		}
	}
}
