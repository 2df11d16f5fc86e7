/*
 * Turns mic-related byte payloads into lists: user and role pairs, a multi-mic id list, and mic
 * ids with a mode. Each parser calls ChannelBinaryMessage.a(bytes) and then its o, n and s calls
 * in a fixed order. SessionPackets.BasePacket passes TYPE_MIC and TYPE_MUTI_MIC to YYSdk.queryInfo
 * and hands the replies to SessMicInfo and SessMutiMicInfo.
 */
package app.core;


import java.util.ArrayList;
import java.util.List;

public class MicPackets {
	public static final int TYPE_MIC = 1, TYPE_MUTI_MIC = 2;

	public static class SessUserRoleList extends ChannelBinaryMessage {
		public List<SessionEvents.UserRole> roles = new ArrayList();

		@Override
		public void a(byte[] bytes) {
			try {
				super.a(bytes);
				// The first o() result is the loop count, and each pass makes two more calls, so a
				// count of 2 uses four calls after it; a failure partway keeps the roles already
				// added.
				int count = o();
				for (int i = 0; i < count; i++) {
					SessionEvents.UserRole userRole = new SessionEvents.UserRole();
					userRole.userId = o();
					userRole.role = n();
					roles.add(userRole);
				}
			} catch (Exception e) {
				Logger4.e("YYSDK", "exception on SessUserRole.unmarshall e=%s", e.toString());
			}
		}
	}

	public static class SessMutiMicInfo extends ChannelBinaryMessage {
		public List<Integer> micIds = new ArrayList();

		@Override
		public void a(byte[] bytes) {
			// A null array throws here; one shorter than 10 bytes is ignored and micIds stays as
			// it was. An exception from super.a is outside the try and reaches the caller.
			if (bytes.length >= 10) {
				super.a(bytes);
				try {
					for (int v : s()) {
						micIds.add(v);
					}
				} catch (Exception e) {
					Logger4.e("YYSDK", "exception on SessMutiMicInfo.unmarshall e=%s", e.toString());
				}
			}
		}
	}

	public static class SessMicInfo extends ChannelBinaryMessage {
		public List<Integer> micIds;
		public int mode;

		public SessMicInfo() {
			micIds = new ArrayList();
		}

		@Override
		public void a(byte[] bytes) {
			if (bytes.length >= 10) {
				super.a(bytes);
				try {
					// s() runs before the o() for mode, and ids are added only after both succeed,
					// so a failure in o() leaves micIds empty.
					int[] values = s();
					mode = o();
					for (int v : values) {
						micIds.add(v);
					}
				} catch (Exception ex) {
					Logger4.e("YYSDK", "exception on SessMicInfo.unmarshall e=%s", ex.toString());
				}
			}
		}
	}
}
