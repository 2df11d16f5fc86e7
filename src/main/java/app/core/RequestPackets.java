/*
 * Builds outgoing requests, each a BaseRequest subclass that reports a fixed KIND from b() and
 * produces its bytes in g(). A subclass's g() makes its own a, b and c calls first and then
 * returns super.g(), so BaseRequest's a(type) and a(extra) come after them and ProtoRequest.g
 * produces the result. Many classes share KIND 28 and differ only in the first int they pass: a
 * tag from 0 to 11, or FlagRequest's version of 12. RequestKinds gives the KIND numbers as named
 * constants.
 */
package app.core;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.UnsupportedEncodingException;

public class RequestPackets {
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;
	public static final int TYPE_11 = 11;
	public static final int TYPE_12 = 12;

	/**
	 * g() passes version, the boxed flag and value to a, then token to b, all before the base type
	 * and extra.
	 */
	public static class TokenRequest extends BaseRequest {
		public static final int KIND = 116;

		private byte[] token = null;
		private int version;
		private boolean enabled;
		private int value;

		/**
		 * value1 becomes the inherited type; the byte array is kept by reference, so later changes
		 * to the caller's array show up when g() runs.
		 */
		public TokenRequest(int value1, int version, boolean enabled, int value, byte[] bytes) {
			this.type = value1;
			this.version = version;
			this.enabled = enabled;
			this.value = value;
			this.token = bytes;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(version);
			// Boxing the flag means this call cannot pick the a(int) overload used for the int
			// fields.
			a(Boolean.valueOf(enabled));
			a(value);
			b(token);
			return super.g();
		}
	}

	/**
	 * Same fields and call order as PairReq; only b() differs, reporting 115 instead of 114.
	 */
	public static class PairReq2 extends PairReq {
		public static final int KIND = 115;

		public PairReq2(int type, int value1, int value2, int value3, byte[] bytes) {
			super(type, value1, value2, value3, bytes);
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			return super.g();
		}
	}

	/**
	 * g() order is first, second, third through a, then payload through b, then type and extra in
	 * BaseRequest.g.
	 */
	public static class PairReq extends BaseRequest {
		public static final int KIND = 114;

		private byte[] payload = null;
		private int first;
		private int second;
		private int third;

		public PairReq(int type, int value1, int value2, int value3, byte[] bytes) {
			this.type = type;
			this.first = value1;
			this.second = value2;
			this.third = value3;
			this.payload = bytes;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(first);
			a(second);
			a(third);
			b(payload);
			return super.g();
		}
	}

	/**
	 * Holds byte arrays under short keys and passes them after mode and the number of entries.
	 */
	public static class MapRequest extends BaseRequest {
		public static final int KIND = 113;

		private SparseArray<byte[]> values = new SparseArray<>();

		private int mode;

		public MapRequest(int type, int mode) {
			this.type = type;
			this.mode = mode;
		}

		/**
		 * Null arrays are dropped and never reach g(); putting the same key again replaces the
		 * earlier array, as SparseArray.put does.
		 */
		public void putBytes(short key, byte[] value) {
			if (value != null)
				values.put(key, value);
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(mode);

			// SparseArray keeps keys ascending, so entries go out sorted by key whatever the
			// insertion order: putBytes(9, x) then putBytes(2, y) gives a(mode), a(2), a((short)
			// 2), b(y), a((short) 9), b(x).
			int size = values.size();
			a(size);

			for (int i = 0; i < size; ++i) {
				int key = values.keyAt(i);
				byte[] value = values.get(key);

				// Every key came in as a short through putBytes, so narrowing it back loses
				// nothing and selects the short overload of a.
				a((short) key);
				b(value);
			}
			return super.g();
		}
	}

	/**
	 * Adds no calls of its own; only type and extra from BaseRequest.g follow.
	 */
	public static class SingleRequest extends BaseRequest {
		public static final int KIND = 19;

		public SingleRequest(int first) {
			this.type = first;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			return super.g();
		}
	}

	/**
	 * The constructor does not set type, so it stays 0 unless setType is called.
	 */
	public static class TextRequest extends BaseRequest {
		public static final int KIND = 18;

		public int code;
		public String text;

		public TextRequest(int code, String text) {
			this.code = code;
			this.text = text;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(code);
			try {
				// Text is encoded as UTF-16LE, two bytes per char, so "ab" gives four bytes; it
				// goes to c, unlike TextBytesRequest, which passes it to b. A null text throws
				// NullPointerException here.
				c(text.getBytes("utf-16LE"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return super.g();
		}
	}

	/**
	 * version defaults to 12 and takes the first-call slot that the other KIND 28 classes fill
	 * with their tag.
	 */
	public static class FlagRequest extends BaseRequest {
		public static final int KIND = 28;

		public int version = 12;
		public boolean enabled;
		public int value;

		public FlagRequest(boolean enabled, int value) {
			this.enabled = enabled;
			this.value = value;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(version);
			a(Boolean.valueOf(enabled));
			a(value);
			return super.g();
		}
	}

	/**
	 * No constructor, so first and second stay 0 until set on the public fields; tag 10 is passed
	 * first.
	 */
	public static class IntRequest30 extends BaseRequest {
		public static final int KIND = 28;

		public int first, second;
		private int tag = 10;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			a(first);
			a(second);
			return super.g();
		}
	}

	/**
	 * Tag 9, then the boxed flag and two ints; it takes the same arguments as IntRequest31 but a
	 * different tag.
	 */
	public static class IntRequest25 extends BaseRequest {
		public static final int KIND = 28;

		public boolean enabled;
		public int first;
		public int second;
		private int tag = 9;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			a(Boolean.valueOf(enabled));
			a(first);
			a(second);
			return super.g();
		}
	}

	public static class IntRequest31 extends BaseRequest {
		public static final int KIND = 28;

		public boolean enabled;
		public int first, second;
		private int tag = 11;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			a(Boolean.valueOf(enabled));
			a(first);
			a(second);
			return super.g();
		}
	}

	/**
	 * tag is public and not final, so reassigning it changes the first value g() passes and with
	 * it which KIND 28 message this becomes.
	 */
	public static class FlagReq3 extends BaseRequest {
		public static final int KIND = 28;

		public int tag = 8;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			return super.g();
		}
	}

	/**
	 * Tag 7 followed by the flag; enabled has package access and is set only through the
	 * constructor here.
	 */
	public static class BooleanRequest extends BaseRequest {
		public static final int KIND = 28;

		public int tag = 7;
		boolean enabled;

		public BooleanRequest(boolean flag) {
			enabled = flag;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			a(Boolean.valueOf(enabled));
			return super.g();
		}
	}

	public static class IntRequest26 extends BaseRequest {
		public static final int KIND = 28;

		public int tag = 6;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			return super.g();
		}
	}

	public static class BooleanRequest2 extends BaseRequest {
		public static final int KIND = 28;

		public int tag = 5;
		public boolean enabled;

		public BooleanRequest2(boolean flag) {
			enabled = flag;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			a(Boolean.valueOf(enabled));
			return super.g();
		}
	}

	/**
	 * Tag 4 and one int; FlagRequest2 and IntRequest28 make the same calls with tags 3 and 2.
	 */
	public static class IntRequest27 extends BaseRequest {
		public static final int KIND = 28;

		public int tag = 4;
		public int value;

		public IntRequest27(int value2) {
			this.value = value2;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			a(value);
			return super.g();
		}
	}

	public static class FlagRequest2 extends BaseRequest {
		public static final int KIND = 28;

		public int tag = 3;
		public int value;

		public FlagRequest2(int value2) {
			this.value = value2;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			a(value);
			return super.g();
		}
	}

	public static class IntRequest28 extends BaseRequest {
		public static final int KIND = 28;

		public int tag = 2;
		public int value;

		public IntRequest28(int value2) {
			this.value = value2;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			a(value);
			return super.g();
		}
	}

	/**
	 * Tag 1 alone; FlagRequest4 does the same with tag 0, and IntRequest26 and FlagReq3 with tags
	 * 6 and 8.
	 */
	public static class IntRequest29 extends BaseRequest {
		public static final int KIND = 28;

		public int tag = 1;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			return super.g();
		}
	}

	public static class FlagRequest4 extends BaseRequest {
		public static final int KIND = 28;

		public int tag = 0;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(tag);
			return super.g();
		}
	}

	/**
	 * Constructor order differs from what it sets: value becomes first, type goes to the base, and
	 * maxCount becomes second, so new QuadReq(5, 2, 9) passes a(5), a(9) and then type 2.
	 */
	public static class QuadReq extends BaseRequest {
		public static final int KIND = 112;
		public int first;
		public int second;

		public QuadReq(int value, int type, int maxCount) {
			this.first = value;
			this.type = type;
			second = maxCount;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(first);
			a(second);
			return super.g();
		}
	}

	/**
	 * name goes to a's String overload before the flag, and payload goes to c, whereas
	 * TokenRequest and PairReq pass their arrays to b.
	 */
	public static class StringRequest extends BaseRequest {
		public static final int KIND = 111;

		public String name;
		public boolean enabled;
		public int value;
		public byte[] payload;

		public StringRequest(int type, String name, boolean enabled, int value, byte[] payload) {
			this.type = type;
			this.name = name;
			this.enabled = enabled;
			this.value = value;
			this.payload = payload;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(name);
			a(Boolean.valueOf(enabled));
			a(value);
			c(payload);
			return super.g();
		}
	}

	/**
	 * Passes mode, the entry count, then each key and value. For entries {3=7, 1=9} the calls are
	 * a(mode), a(2), a(1), a(9), a(3), a(7), because SparseIntArray iterates in ascending key
	 * order.
	 */
	public static class IntArrRequest3 extends BaseRequest {
		public static final int KIND = 110;
		public static final int MODE_0 = 0;
		public static final int MODE_1 = 1;

		public SparseIntArray values = new SparseIntArray();
		public int mode;

		public IntArrRequest3(int type, int mode) {
			this.type = type;
			this.mode = mode;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(mode);
			int size = values.size();
			a(size);
			for (int i = 0; i < size; ++i) {
				int k = values.keyAt(i);
				int v = values.valueAt(i);
				a(k);
				a(v);
			}
			return super.g();
		}
	}

	/**
	 * Here the constructor's first argument is the base type, not a field of this class.
	 */
	public static class IntArrayRequest6 extends BaseRequest {
		public static final int KIND = 17;

		public int[] values;
		public boolean enabled;

		public IntArrayRequest6(int first, int[] values, boolean enabled) {
			this.type = first;
			this.values = values;
			this.enabled = enabled;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(values);
			a(Boolean.valueOf(enabled));
			return super.g();
		}
	}

	public static class TripleRequest extends BaseRequest {
		public static final int KIND = 16;

		public int first;
		public int second;
		public int third;

		public TripleRequest(int first, int second, int third) {
			this.first = first;
			this.second = second;
			this.third = third;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(first);
			a(second);
			a(third);
			return super.g();
		}
	}

	/**
	 * values starts null and no constructor sets it, so assign it before calling g().
	 */
	public static class IntRequest extends BaseRequest {
		public static final int KIND = 12;

		public int[] values;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(values);
			return super.g();
		}
	}

	/**
	 * mode goes to a before the array; with no constructor, both mode and type stay 0 until set.
	 */
	public static class IntArrayRequest3 extends BaseRequest {
		public static final int KIND = 11;
		public static final int VARIANT_1 = 1;
		public static final int VARIANT_3 = 3;
		public static final int VARIANT_4 = 4;

		public int mode;
		public int[] values;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(mode);
			a(values);
			return super.g();
		}
	}

	/**
	 * Same UTF-16LE encoding as TextRequest, but the bytes go to b, and type comes from the
	 * constructor.
	 */
	public static class TextBytesRequest extends BaseRequest {
		public static final int KIND = 8;

		private String text;

		public TextBytesRequest(int type, String text) {
			this.type = type;
			this.text = text;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			try {
				b(text.getBytes("utf-16LE"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return super.g();
		}
	}

	/**
	 * Arguments shift by one: new PairRequest4(7, 3, p) sets type 7 and first 3, so g() passes
	 * a(3), b(p) and then a(7) in BaseRequest.g.
	 */
	public static class PairRequest4 extends BaseRequest {
		public static final int KIND = 2;
		private int first;
		private byte[] payload;

		public PairRequest4(int first, int second, byte[] payload) {
			this.type = first;
			this.first = second;
			this.payload = payload;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(first);
			b(payload);
			return super.g();
		}
	}

	/**
	 * No fields and no constructor; only type (0 unless set) and extra follow. IntRequest3 makes
	 * the same calls under KIND 4.
	 */
	public static class EmptyRequest extends BaseRequest {
		public static final int KIND = 5;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			return super.g();
		}
	}

	public static class IntRequest3 extends BaseRequest {
		public static final int KIND = 4;

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			return super.g();
		}
	}

	/**
	 * type and one int, passed after the int; PairRequest3 makes the same calls under KIND 14.
	 */
	public static class PairRequest2 extends BaseRequest {
		public static final int KIND = 7;

		private int first;

		public PairRequest2(int type, int first) {
			this.type = type;
			this.first = first;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(first);
			return super.g();
		}
	}

	/**
	 * Only type and extra; IntRequest4 makes the same calls under KIND 3.
	 */
	public static class IntRequest6 extends BaseRequest {
		public static final int KIND = 15;

		public IntRequest6(int first) {
			this.type = first;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			return super.g();
		}
	}

	public static class PairRequest3 extends BaseRequest {
		public static final int KIND = 14;
		private int value;

		public PairRequest3(int type, int value) {
			this.type = type;
			this.value = value;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(value);
			return super.g();
		}
	}

	public static class QuadRequest extends BaseRequest {
		public static final int MODE_0 = 0;
		public static final int MODE_1 = 1;
		public static final int MODE_2 = 2;
		public static final int MODE_3 = 3;
		public static final int MODE_4 = 4;
		public static final int MODE_255 = 255;
		public static final int KIND = 10;

		private int first;
		private int second;
		private int third;

		public QuadRequest(int type, int value, int value2, int value3) {
			this.type = type;
			this.first = value;
			this.second = value2;
			this.third = value3;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			// second goes before first: new QuadRequest(1, 10, 20, 30) gives a(20), a(10), a(30),
			// then type 1 in BaseRequest.g.
			a(second);
			a(first);
			a(third);
			return super.g();
		}
	}

	public static class IntRequest4 extends BaseRequest {
		public static final int KIND = 3;

		public IntRequest4(int value) {
			this.type = value;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			return super.g();
		}
	}

	/**
	 * Like MapRequest but with int keys and two ints before the count; the constructor's example1
	 * becomes first and mode becomes second.
	 */
	public static class PairMapReq extends BaseRequest {
		public static final int MODE_0 = 0;
		public static final int MODE_1 = 1;
		public static final int MODE_2 = 2;
		public static final int KIND = 1;

		private SparseArray<byte[]> values;
		private int first;
		private int second;

		public PairMapReq(int type, int example1, int mode) {
			values = new SparseArray<byte[]>();
			this.type = type;
			this.first = example1;
			this.second = mode;
		}

		public void putBytes(int key, byte[] value) {
			if (value != null)
				values.put(key, value);
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(first);
			a(second);

			int size = values.size();
			a(size);
			for (int i = 0; i < size; ++i) {
				int key = values.keyAt(i);
				byte[] value = values.get(key);

				// Keys here are full ints, so they go to the int form of a, unlike MapRequest's
				// short cast.
				a(key);
				b(value);
			}
			return super.g();
		}
	}

	/**
	 * type from the constructor, then the whole array passed to a.
	 */
	public static class IntArrayRequest5 extends BaseRequest {
		public static final int KIND = 104;

		public int[] values;

		public IntArrayRequest5(int k, int[] values) {
			this.type = k;
			this.values = values;
		}

		@Override
		public int b() {
			return KIND;
		}

		@Override
		public byte[] g() {
			a(values);
			return super.g();
		}
	}

	/**
	 * Common tail for every request: g() adds type then extra before ProtoRequest.g, and a()
	 * reports DEFAULT_KIND 1 because no class in this file overrides it.
	 */
	public static class BaseRequest extends ProtoRequest {
		public static final int DEFAULT_KIND = 1;
		protected int type;
		/**
		 * extra starts as a non-null String, so requests that never call setExtra still pass a
		 * String to a.
		 */
		protected String extra = "";

		@Override
		public int a() {
			return DEFAULT_KIND;
		}

		public void setExtra(String su) {
			extra = su;
		}

		public void setType(int t) {
			type = t;
		}

		@Override
		public byte[] g() {
			a(type);
			a(extra);
			return super.g();
		}
	}

	/**
	 * Names the numbers that b() returns above; KIND_SIX matches no request class in this file.
	 */
	public static class RequestKinds {
		public static final int KIND_ONE = 1;
		public static final int KIND_TWO = 2;
		public static final int KIND_THREE = 3;
		public static final int KIND_FOUR = 4;
		public static final int KIND_FIVE = 5;
		public static final int KIND_SIX = 6;
		public static final int KIND_SEVEN = 7;
		public static final int KIND_EIGHT = 8;
		public static final int KIND_TEN = 10;
		public static final int KIND_ELEVEN = 11;
		public static final int KIND_TWELVE = 12;
		public static final int KIND_FOURTEEN = 14;
		public static final int KIND_FIFTEEN = 15;
		public static final int KIND_SIXTEEN = 16;
		public static final int KIND_SEVENTEEN = 17;
		public static final int KIND_EIGHTEEN = 18;
		public static final int KIND_NINETEEN = 19;

		public static final int KIND_TWENTY_EIGHT = 28;
		public static final int KIND_ONE_HUNDRED_FOUR = 104;
		public static final int KIND_ONE_HUNDRED_TEN = 110;
		public static final int KIND_ONE_HUNDRED_ELEVEN = 111;
		public static final int KIND_ONE_HUNDRED_TWELVE = 112;
		public static final int KIND_ONE_HUNDRED_THIRTEEN = 113;
		public static final int KIND_ONE_HUNDRED_FOURTEEN = 114;
		public static final int KIND_ONE_HUNDRED_FIFTEEN = 115;
		public static final int KIND_ONE_HUNDRED_SIXTEEN = 116;

	}
}
