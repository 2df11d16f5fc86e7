/*
 * Parses sync events. SyncBase takes kind from the first o() call after SdkEvent.a and reports it
 * from a(), while b() always returns 4. Each subclass sets kind from SyncKinds in its constructor,
 * but parsing overwrites it, so after a(bytes) a() returns the parsed value, not the
 * constructor's.
 */
package app.core;

public class SyncPackets {
	public static class SyncArrayPacket extends SyncBase {
		public int[] first;
		public int[] second;

		public SyncArrayPacket() {
			this.kind = SyncKinds.KIND_TWO;
		}

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			// Two s() calls in a row: the first result goes to first, the second to second.
			first = s();
			second = s();
		}
	}

	public static class SyncStatePacket extends SyncBase {
		public static final int STATE_0 = 0;
		public static final int STATE_1 = 1;
		public static final int STATE_2 = 2;
		public static final int STATE_3 = 3;
		public static final int STATE_4 = 4;
		public static final int STATE_5 = 5;

		public int state;

		public SyncStatePacket() {
			kind = SyncKinds.KIND_FOUR;
		}

		@Override public void a(byte[] bytes) {
			super.a(bytes);
			state = o();
		}
	}

	public static class SyncBytesPacket extends SyncBase {
		public int id;
		public byte[] payload;

		public SyncBytesPacket() {
			kind = SyncKinds.KIND_ONE;
		}

		@Override public void a(byte[] bytes) {
			super.a(bytes);
			id = o();
			// id comes before payload, and both follow kind from SyncBase.
			payload = l();
		}
	}

	public static class SyncBase extends SdkEvent {
		int kind;

		@Override
		public int a() {
			return kind;
		}

		@Override
		public int b() {
			return 4;
		}

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			kind = o();
		}
	}

	public static class SyncTimePacket extends SyncBase {

		public SyncTimePacket() {
			kind = SyncKinds.KIND_THREE;
		}

		/**
		 * time has package access and no getter, so only code in app.core can read it.
		 */
		int time;

		@Override
		public void a(byte[] bytes) {
			super.a(bytes);
			time = o();
		}
	}
	public static class SyncKinds {
		public static final int KIND_ONE = 1;
		public static final int KIND_TWO = 2;
		public static final int KIND_THREE = 3;
		public static final int KIND_FOUR = 4;
	}
}
