/*
 * Turns incoming session messages into BasePacket subclasses. BasePacket.a runs Marshallable.a,
 * takes uid and flags, and then, if the subclass asks through wantsMicList or wantsRoleList, calls
 * YYSdk.queryInfo with flags and parses the reply with MicPackets. Each subclass's a(bytes) calls
 * super.a first, so the shared fields and any SDK queries are done before its own fields are
 * filled, in the order of its o and i calls. Reordering those calls changes which field gets which
 * result.
 */
package app.core;

import com.bratevik.base.Marshallable;

import android.util.SparseIntArray;

import com.bratevik.jni.YYSdk;

import java.util.ArrayList;
import java.util.List;

public class SessionPackets {
	public static class PairPacket extends BasePacket {
		public int first, second;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			first = o();
			second = o();
		}
	}

	/**
	 * One o() after the shared fields; asks for the TYPE_MUTI_MIC list through wantsRoleList.
	 */
	public static class SingleFlagPacket extends BasePacket {
		public int value = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
		}

		@Override
		public boolean wantsRoleList() {
			return true;
		}
	}

	public static class SingleIntPacket2 extends BasePacket {
		public int value = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
		}
	}

	/**
	 * count from o() and then enabled from i(); FlagBoolPacket2 is identical.
	 */
	public static class FlagBoolPacket extends BasePacket {
		public int count = 0;
		public boolean enabled = false;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			count = o();
			enabled = i();
		}

		@Override
		public boolean wantsRoleList() {
			return true;
		}
	}

	public static class FlagBoolPacket2 extends BasePacket {
		public int count = 0;
		public boolean enabled = false;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			count = o();
			enabled = i();
		}

		@Override
		public boolean wantsRoleList() {
			return true;
		}
	}

	public static class SingleFlagPacket3 extends BasePacket {
		public int value = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
		}

		@Override
		public boolean wantsRoleList() {
			return true;
		}
	}

	public static class EmptyPacket extends BasePacket {
		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
		}
	}

	public static class IntPairPacket extends BasePacket {
		public int first = 0;
		public int second = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			first = o();
			second = o();
		}
	}

	/**
	 * Four o() calls in field order; asks for the TYPE_MIC list.
	 */
	public static class QuadIntPacket extends BasePacket {
		public int first = 0;
		public int second = 0;
		public int third = 0;
		public int fourth = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			first = o();
			second = o();
			third = o();
			fourth = o();
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	public static class IntFlagPacket extends BasePacket {
		public int value = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	public static class SparseMicPacket extends BasePacket {
		public SparseIntArray sparseValues;

		@Override public void a(byte[] bytes) {
			super.a(bytes);
		}
	}

	public static class EmptyFlagPacket extends BasePacket {
		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	public static class EmptyFlagPacket2 extends BasePacket {
		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	public static class PlainIntPacket extends BasePacket {
		public int value = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
		}
	}

	public static class PairFlagPacket2 extends BasePacket {
		public int first = 0, second = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			first = o();
			second = o();
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	/**
	 * enabled is a boxed Boolean that starts as false rather than null.
	 */
	public static class IntBoxedBoolPacket extends BasePacket {
		public int value = 0;
		public Boolean enabled = false;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
			enabled = i();
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	public static class TripleBoolPacket extends BasePacket {
		public int value = 0;
		public Boolean enabled = false;
		public int extra = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
			enabled = i();
			extra = o();
		}
	}

	public static class TripleIntPacket extends BasePacket {
		public int first = 0;
		public int second = 0;
		public int third = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			first = o();
			second = o();
			third = o();
		}
	}

	public static class SingleFlagPacket2 extends BasePacket {
		public int value = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
		}

		/**
		 * The only packet here that asks for both lists, so parsing it makes two queryInfo calls
		 * with the same flags.
		 */
		@Override
		public boolean wantsMicList() {
			return true;
		}

		@Override
		public boolean wantsRoleList() {
			return true;
		}

	}

	public static class PairFlagPacket extends BasePacket {
		public int first = 0, second = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			first = o();
			second = o();
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	public static class IntListPacket extends BasePacket {
		/**
		 * values is appended to and never cleared, so parsing twice into one instance keeps the
		 * earlier entries; IntListPacket2 behaves the same.
		 */
		public List<Integer> values = new ArrayList();

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			for (int value : s()) {
				values.add(value);
			}
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	public static class SingleIntPacket extends BasePacket {
		public int value = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	public static class IntListPacket2 extends BasePacket {
		public List<Integer> values = new ArrayList();

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			for (int value : s()) {
				values.add(value);
			}
		}

		@Override
		public boolean wantsMicList() {
			return true;
		}
	}

	public static class PlainPairPacket extends BasePacket {
		public int first = 0;
		public int second = 0;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			first = o();
			second = o();
		}
	}

	public static class BoolPacket extends BasePacket {
		public int value = 0;
		public Boolean enabled = false;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			value = o();
			enabled = i();
		}
	}

	/**
	 * No override: parsing runs only BasePacket.a, so only uid and flags are set and no SDK query
	 * is made.
	 */
	public static class EmptyPacket2 extends BasePacket {
	}

	public static class BasePacket extends Marshallable {
		public int uid;
		public int flags = 0;

		/**
		 * Both start empty and are replaced, not extended, when a query succeeds; a packet that
		 * does not ask, or whose reply is null or under 10 bytes, keeps an empty list.
		 */
		public List<Integer> micIds = new ArrayList();
		public List<Integer> roleIds = new ArrayList();

		public BasePacket() {
			r = 10002;
		}

		public int getUid() {
			return uid;
		}

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			// uid and flags come from the first two o() calls after Marshallable.a, ahead of any
			// subclass field; flags is then the key for both queries.
			uid = o();
			flags = o();

			// Mic lists are queried from the SDK only for packets that ask for them
			if (wantsMicList()) {
				// The reply goes through SessMicInfo, which has its own 10-byte check; its mode
				// result is dropped and only micIds is kept.
				byte[] micQuery = YYSdk.queryInfo(1, MicPackets.TYPE_MIC, flags);
				if (micQuery != null && micQuery.length >= 10) {
					MicPackets.SessMicInfo micInfo = new MicPackets.SessMicInfo();
					micInfo.a(micQuery);
					micIds = micInfo.micIds;
				}
			}

			if (wantsRoleList()) {
				// roleIds is filled from the TYPE_MUTI_MIC reply as parsed by SessMutiMicInfo, not
				// by SessUserRoleList.
				byte[] micQuery2 = YYSdk.queryInfo(1, MicPackets.TYPE_MUTI_MIC, flags);
				if (micQuery2 != null && micQuery2.length >= 10) {
					MicPackets.SessMutiMicInfo mutiMicInfo = new MicPackets.SessMutiMicInfo();
					mutiMicInfo.a(micQuery2);
					roleIds = mutiMicInfo.micIds;
				}
			}
		}

		/**
		 * These hooks are called from inside BasePacket.a before the subclass reads its own
		 * fields, so overrides must not depend on those fields; every override here returns a
		 * fixed true.
		 */
		public boolean wantsRoleList() {
			return false;
		}

		public boolean wantsMicList() {
			return false;
		}

	}

	public static class PacketTypes {
		public static final int TYPE_0 = 0, TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3, TYPE_4 =  4, TYPE_5 = 5, TYPE_6 = 6,
				TYPE_7 = 7, TYPE_8 = 8, TYPE_9 = 9, TYPE_10 = 10,
				TYPE_11 = 11, TYPE_12 = 12, TYPE_13 = 13, TYPE_14 = 14,
				TYPE_15 = 15, TYPE_16 = 16, TYPE_17 = 17, TYPE_18 = 18,
				TYPE_19 = 19, TYPE_20 = 20, TYPE_21 = 21, TYPE_22 = 22,
				TYPE_23 = 23;
	}
}
