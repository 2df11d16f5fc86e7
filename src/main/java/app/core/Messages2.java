/*
 * Holds two families of wire types. The Packet subclasses are outgoing requests: each marshall
 * pushes its own fields in a fixed order and then calls Packet.marshall, which appends the shared
 * text string before ProtoRequest.marshall finishes, so text follows every subclass's fields. The
 * ProtocolWritable records pair writeTo with readFrom through ProtoWriter and ProtoReader, and
 * most call super first so the inherited header (version, responseCode, amount, or nothing) leads
 * the stream; ItemRecord skips it. A change to the field order on one side of a record must be
 * mirrored on the other, or every later field is decoded from the wrong position.
 */
package app.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Messages2 {
  /**
   * Module code returned by Packet.getModuleType; no subclass here overrides it, so each request
   * differs from the others only by its message type.
   */
  public static final int NONE = 0x0000;

  /**
   * Base for every request here. Push order is wire order, so subclasses push their fields before
   * calling super.marshall; calling super first would put text ahead of the subclass fields.
   */
  public static class Packet extends ProtoRequest {
    /**
     * Starts empty rather than null, so marshall has a string to push even when setText is never
     * called.
     */
    protected String text = "";

    public void setText(String text) {
      this.text = text;
    }

    @Override
    public int getModuleType() {
      return NONE;
    }

    @Override
    public byte[] marshall() {
      // Runs after the subclass has pushed its fields and delegated here, which is what places
      // text at the end of every request's own fields.
      pushString(text);
      return super.marshall();
    }
  }

  /**
   * Wire layout: account, password, flags, extra, entry count, then an int key and a byte array
   * for each extras entry, then Packet's text.
   */
  public static class SessionPacket extends Packet {
    public static final int TYPE = 1;
    private String account = "";
    private String password = "";
    /**
     * Starts as a zero-length array, and setExtra refuses null, so pushBytes gets an array for
     * this field.
     */
    private byte[] extra = new byte[]{ };
    /**
     * Holds one of the FLAG_ values; FLAG_DEFAULT equals FLAG_0 (0).
     */
    private int flags = FLAG_DEFAULT;
    /**
     * Keyed byte arrays filled by putExtra; SparseArray keeps its keys sorted, so entries go out
     * in ascending key order whatever order they were added in.
     */
    private android.util.SparseArray<byte[]> extras = new android.util.SparseArray<byte[]>();

    public static final int FLAG_0 = 0x0000;
    public static final int FLAG_1 = 0x0001;
    public static final int FLAG_2 = 0x0002;
    public static final int FLAG_255 = 0x00ff;
    public static final int FLAG_DEFAULT = FLAG_0;

    public SessionPacket(String account, String password) {
      this.account = account;
      this.password = password;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    public byte[] getExtra() {
      return extra;
    }

    /**
     * A null argument is ignored and the previous array is kept.
     */
    public void setExtra(byte[] extra) {
      if (extra != null)
        this.extra = extra;
    }

    /**
     * Stored as given, with no check against the FLAG_ constants.
     */
    public void setFlags(int flags) {
      this.flags = flags;
    }

    @Override
    public byte[] marshall() {
      pushString(account);
      pushString(password);
      pushInt(flags);
      pushBytes(extra);
      // The count goes ahead of the entries so the reader knows how many pairs follow; e.g.
      // putExtra(7, a) then putExtra(2, b) writes 2, then 2 and b, then 7 and a.
      int n = extras.size();
      pushInt(n);
      for (int i = 0; i < n; i++) {
        int k = extras.keyAt(i);
        // Keys are written as full ints here, whereas ProfilePacket and SparseBytesPacket narrow
        // theirs to shorts.
        pushInt(k);
        pushBytes(extras.get(k));
      }
      return super.marshall();
    }

    /**
     * Null data is dropped; putting an existing key replaces its array, so each key appears at
     * most once on the wire.
     */
    public void putExtra(int i, byte[] data) {
      if (data != null)
        extras.put(i, data);
    }
  }

  /**
   * Has no fields of its own and marshall just delegates, so the body is text alone; EmptyPacket
   * has the same layout and differs only by TYPE.
   */
  public static class EmptyPacket2 extends Packet {
    public static final int TYPE = 2;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      return super.marshall();
    }
  }

  /**
   * Writes value then extra as two ints.
   */
  public static class TwoIntPacket extends Packet {
    public static final int TYPE = 3;

    private int value;
    /**
     * Only the constructor assigns this field, so marshall writes MODE_0 (0) as the second int.
     */
    private int extra;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    public TwoIntPacket(int value) {
      this.value = value;
      this.extra = MODE_0;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushInt(value);
      pushInt(extra);
      return super.marshall();
    }
  }

  /**
   * Writes id, then data through pushBytes32, the 32 variant instead of the pushBytes the other
   * requests use.
   */
  public static class BytePayloadPacket extends Packet {
    public static final int TYPE = 4;
    public int id = 0;
    /**
     * Defaults to null; whatever the caller passed goes straight to pushBytes32.
     */
    public byte[] data = null;

    public BytePayloadPacket(int id, byte[] data) {
      this.id = id;
      this.data = data;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushInt(id);
      pushBytes32(data);
      return super.marshall();
    }
  }

  /**
   * Writes count, then values; count is whatever the caller passed and is not derived from
   * values.length.
   */
  public static class ArrayPacket extends Packet {
    public static final int TYPE = 5;
    public int count = 0;
    public int[] values = null;

    public static final int KIND_1 = 1;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;

    public ArrayPacket(int count, int[] values) {
      this.count = count;
      this.values = values;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushInt(count);
      pushIntArray(values);
      return super.marshall();
    }
  }

  /**
   * Wire order: the code byte, then valueA, then valueB.
   */
  public static class ThreeFieldPacket extends Packet {
    public static final int TYPE = 6;
    public byte code = 0;
    public int valueA = 0;
    public int valueB = 0;

    public ThreeFieldPacket(byte code, int valueA, int valueB) {
      this.code = code;
      this.valueA = valueA;
      this.valueB = valueB;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushByte(code);
      pushInt(valueA);
      pushInt(valueB);
      return super.marshall();
    }
  }

  /**
   * Largest request: kind and mode bytes, age and level ints, four strings, avatar and photo
   * arrays, count, badge, a long timestamp, then a counted list of short key and byte array pairs,
   * then text. Only kind and mode come from the constructor; the caller fills the other public
   * fields before marshall.
   */
  public static class ProfilePacket extends Packet {
    public static final int TYPE = 7;
    public byte kind = 0;
    public byte mode = 0;
    public int age = 0;
    public int level = 0;
    public String nick = "";
    public String sign = "";
    public String intro = "";
    public String area = "";
    public byte[] avatar = null;
    public byte[] photo = null;
    /**
     * Written as its own int and unrelated to extras.size(), which is written separately before
     * the extras.
     */
    public int count = 0;
    public byte[] badge = null;
    public long timestamp = 0;
    public android.util.SparseArray<byte[]> extras = new android.util.SparseArray<byte[]>();

    public ProfilePacket(byte kind, byte mode) {
      this.kind = kind;
      this.mode = mode;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushByte(kind);
      pushByte(mode);
      pushInt(age);
      pushInt(level);
      pushString(nick);
      pushString(sign);
      pushString(intro);
      pushString(area);
      pushBytes(avatar);
      pushBytes(photo);
      pushInt(count);
      pushBytes(badge);
      pushLong(timestamp);
      int n = extras.size();
      pushInt(n);
      for (int i = 0; i < n; i++) {
        int k = extras.keyAt(i);
        // Keys are narrowed to 16 bits, so only -32768 to 32767 go out unchanged; e.g. a key of
        // 70000 is written as 4464.
        pushShort((short) k);
        pushBytes(extras.get(k));
      }
      return super.marshall();
    }
  }

  /**
   * Same layout as EmptyPacket2, text only, told apart by TYPE 8.
   */
  public static class EmptyPacket extends Packet {
    public static final int TYPE = 8;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      return super.marshall();
    }
  }

  /**
   * Writes the Boolean flag, then the long time.
   */
  public static class TimestampPacket extends Packet {
    public static final int TYPE = 9;
    public Boolean flag = null;
    public long timeMillis = 0;

    public TimestampPacket(Boolean flag) {
      this.flag = flag;
      // The time is taken at construction, not when marshall runs, so a packet built early and
      // sent later carries its construction time.
      this.timeMillis = System.currentTimeMillis();
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushBool(flag);
      pushLong(timeMillis);
      return super.marshall();
    }
  }

  /**
   * Holds two ints in constructor argument order.
   */
  public static class PairIntPacket extends Packet {
    public static final int TYPE = 10;
    int first = 0;
    int second = 0;

    public PairIntPacket(int first, int second) {
      this.first = first;
      this.second = second;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      // second goes out before first, the reverse of constructor order; e.g. new PairIntPacket(5,
      // 9) writes 9 then 5.
      pushInt(second);
      pushInt(first);
      return super.marshall();
    }
  }

  /**
   * Layout: bufferA, bufferB, the list size, then each list buffer in list order.
   */
  public static class BufferListPacket2 extends Packet {
    public static final int TYPE = 11;
    public byte[] bufferA = null;
    public byte[] bufferB = null;
    public List<byte[]> buffers = new ArrayList<byte[]>();

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushBytes(bufferA);
      pushBytes(bufferB);
      // The size precedes the buffers so the receiver knows how many to read; an empty list writes
      // just 0.
      pushInt(buffers.size());
      for (int i = 0; i < buffers.size(); i++) {
        pushBytes(buffers.get(i));
      }
      return super.marshall();
    }
  }

  /**
   * Unlike BufferListPacket2, this leads with the boolean, then the int array, then the counted
   * buffer list.
   */
  public static class BufferListPacket extends Packet {
    public static final int TYPE = 12;
    public int[] codes = null;
    public List<byte[]> buffers = new ArrayList<byte[]>();
    public boolean enabled = false;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushBool(enabled);
      pushIntArray(codes);
      pushInt(buffers.size());
      for (int i = 0; i < buffers.size(); i++) {
        pushBytes(buffers.get(i));
      }
      return super.marshall();
    }
  }

  /**
   * One byte of bit flags; FLAG_1, FLAG_2 and FLAG_4 use distinct bits and can be OR-ed into bits,
   * e.g. FLAG_1 | FLAG_4 gives 0x05.
   */
  public static class BitFlagPacket extends Packet {
    public static final int TYPE = 13;
    public static final byte FLAG_1 = 0x01;
    public static final byte FLAG_2 = 0x02;
    public static final byte FLAG_4 = 0x04;
    public byte bits = 0;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushByte(bits);
      return super.marshall();
    }
  }

  /**
   * Body is a counted list of short key and byte array pairs, with no other fields before text.
   */
  public static class SparseBytesPacket extends Packet {
    public static final int TYPE = 14;
    /**
     * Package-private and filled through putItem, which, unlike SessionPacket.putExtra, stores
     * null data too.
     */
    android.util.SparseArray<byte[]> items = new android.util.SparseArray<byte[]>();

    @Override
    public int getMessageType() {
      return TYPE;
    }

    public void putItem(int key, byte[] data) {
      items.put(key, data);
    }

    @Override
    public byte[] marshall() {
      int n = items.size();
      pushInt(n);
      for (int i = 0; i < n; i++) {
        // Entries are visited in ascending key order, and each key goes out as a 16-bit value.
        short key = (short) items.keyAt(i);
        pushShort(key);
        pushBytes(items.get(key));
      }
      return super.marshall();
    }
  }

  /**
   * Layout: first, second, then the active boolean.
   */
  public static class PairPacket extends Packet {
    public static final int TYPE = 15;
    public int first = 0;
    public int second = 0;
    public boolean active = false;

    public PairPacket(int code, boolean active) {
      this.first = code;
      this.active = active;
      // The constructor sets second to 0; it is public, so a caller may change it before marshall.
      second = 0x0;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushInt(first);
      pushInt(second);
      pushBool(active);
      return super.marshall();
    }
  }

  /**
   * Single int whose default is MODE_NONE (0).
   */
  public static class ModePacket extends Packet {
    public static final int TYPE = 16;
    public static final int MODE_NONE = 0x0;
    public int mode = MODE_NONE;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushInt(mode);
      return super.marshall();
    }
  }

  /**
   * Writes code, then payload; payload stays null unless the caller assigns one.
   */
  public static class PayloadPacket extends Packet {
    public static final int TYPE = 17;
    public static final int FLAG_2 = 0x02;
    public static final int FLAG_1 = 0x01;
    public int code = 0;
    public byte[] payload = null;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushInt(code);
      pushBytes(payload);
      return super.marshall();
    }
  }

  /**
   * Writes status, then bufferA, bufferB and bufferC in that order; the FLAG_ values are distinct
   * bits from 0x2 to 0x10, and FLAG_0 is the empty set.
   */
  public static class MultiFlagPacket extends Packet {
    public static final int TYPE = 18;
    public int status = 0;
    public byte[] bufferA = null;
    public byte[] bufferB = null;
    public byte[] bufferC = null;
    public static final int FLAG_2 = 0x2;
    public static final int FLAG_4 = 0x4;
    public static final int FLAG_8 = 0x8;
    public static final int FLAG_16 = 0x10;
    public static final int FLAG_0 = 0;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushInt(status);
      pushBytes(bufferA);
      pushBytes(bufferB);
      pushBytes(bufferC);
      return super.marshall();
    }
  }

  /**
   * Two buffers, A then B, and nothing else before text.
   */
  public static class TwoBufferPacket extends Packet {
    public static final int TYPE = 19;
    public byte[] bufferA = null;
    public byte[] bufferB = null;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushBytes(bufferA);
      pushBytes(bufferB);
      return super.marshall();
    }
  }

  /**
   * Single int, defaulting to 0.
   */
  public static class ValuePacket extends Packet {
    public static final int TYPE = 20;
    public int value = 0;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushInt(value);
      return super.marshall();
    }
  }

  /**
   * Single int, defaulting to FLAG_NONE (0).
   */
  public static class FlagPacket extends Packet {
    public static final int TYPE = 21;
    public static final int FLAG_NONE = 0x0;
    public int flag = FLAG_NONE;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushInt(flag);
      return super.marshall();
    }
  }

  /**
   * Layout: the enabled boolean, the entry count, then for each entry an int key and that holder's
   * int array, then the short array, then text.
   */
  public static class MapPacket extends Packet {
    public static final int TYPE = 22;
    public SparseArray<IntArrayHolder> entries = new SparseArray<IntArrayHolder>();
    public short[] shortValues = null;
    public boolean enabled;

    /**
     * Keeps the caller's SparseArray and array references, and entries may be null.
     */
    public MapPacket(boolean enabled, short[] shortValues, SparseArray<IntArrayHolder> entries) {
      this.enabled = enabled;
      this.entries = entries;
      this.shortValues = shortValues;
    }

    /**
     * Leaves the field initialisers in place: an empty SparseArray and a null shortValues.
     */
    public MapPacket() {
      this.enabled = false;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushBool(enabled);
      // A null entries map is written as count 0 with no entries, so the three-argument
      // constructor accepts null.
      int n = entries != null ? entries.size() : 0x0;
      pushInt(n);
      for (int i = 0x0; i < n; i++) {
        int k = entries.keyAt(i);
        // valueAt with the same index as keyAt keeps each key paired with its own holder.
        IntArrayHolder holder = entries.valueAt(i);
        pushInt(k);
        // The holder is dereferenced directly, so every value stored in entries must be non-null.
        pushIntArray(holder.values);
      }
      // The short array comes after the whole map, making it the last field before text.
      pushShortArray(shortValues);
      return super.marshall();
    }
  }

  /**
   * Mutable wrapper around an int array, used as MapPacket's value per key.
   */
  public static class IntArrayHolder {
    public int[] values = null;

    public IntArrayHolder(int[] values) {
      this.values = values;
    }

    public void setValues(int[] values) {
      this.values = values;
    }

    /**
     * Allocates a new array of both lengths and copies the old values, then extra; e.g. {1, 2}
     * plus {3} gives {1, 2, 3}. A null extra changes nothing, and a null values is treated as
     * empty, so null plus {4, 5} gives {4, 5}. The old array is left as it was, so other holders
     * of it still see the earlier contents.
     */
    public void appendValues(int[] extra) {
      if (extra != null) {
        int length = values != null ? values.length : 0x0;
        int[] next = new int[length + extra.length];
        for (int i = 0; i < length; i++) {
          next[i] = values[i];
        }
        for (int i = 0x0; i < extra.length; i++) {
          next[length + i] = extra[i];
        }
        this.values = next;
      }
    }
  }

  /**
   * Single int, the same layout as IntPacket; the two differ only by TYPE, 23 versus 24.
   */
  public static class CounterPacket extends Packet {
    public static final int TYPE = 23;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    private int value;

    public CounterPacket(int value) {
      this.value = value;
    }

    @Override
    public byte[] marshall() {
      pushInt(value);
      return super.marshall();
    }
  }

  /**
   * Single int, the same layout as CounterPacket, with TYPE 24.
   */
  public static class IntPacket extends Packet {
    public static final int TYPE = 24;

    private int value;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    public IntPacket(int value) {
      this.value = value;
    }

    @Override
    public byte[] marshall() {
      pushInt(value);
      return super.marshall();
    }
  }

  /**
   * Layout: the flags byte, then bufferA through bufferD. FLAG_A fills A and B through setBuffers,
   * and FLAG_B fills C and D.
   */
  public static class DualBufferPacket extends Packet {
    public static final int TYPE = 102;
    /**
     * Zero-length defaults keep each buffer non-null until setBuffers stores a caller's array.
     */
    public byte[] bufferA = "".getBytes();
    public byte[] bufferB = "".getBytes();
    public byte[] bufferC = "".getBytes();
    public byte[] bufferD = "".getBytes();
    /**
     * Collects FLAG_A and FLAG_B as setBuffers is called; calling it with both gives 0x3.
     */
    public byte flags = FLAG_NONE;

    public static final byte FLAG_NONE = 0x0;
    public static final byte FLAG_A = 0x1;
    public static final byte FLAG_B = 0x2;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    /**
     * Only FLAG_A or FLAG_B selects a pair; any other value, including FLAG_NONE or the combined
     * 0x3, changes nothing. Flags are OR-ed in and never cleared, so repeating a flag only
     * replaces its buffers.
     */
    public void setBuffers(byte flag, byte[] bufferA, byte[] bufferB) {
      if (flag == FLAG_A) {
        this.flags |= flag;
        this.bufferA = bufferA;
        this.bufferB = bufferB;
      } else if (flag == FLAG_B) {
        this.flags |= flag;
        // Under FLAG_B, the first argument lands in bufferC and the second in bufferD.
        this.bufferC = bufferA;
        this.bufferD = bufferB;
      }
    }

    @Override
    public byte[] marshall() {
      pushByte(flags);
      pushBytes(bufferA);
      pushBytes(bufferB);
      pushBytes(bufferC);
      pushBytes(bufferD);
      return super.marshall();
    }
  }

  /**
   * Layout: userName, remember, clientType, token, then text; userName starts null, unlike
   * Packet.text.
   */
  public static class LoginRequest extends Packet {
    public static final int TYPE = 101;
    public String userName = null;
    public boolean remember = true;
    public int clientType = 0;
    public byte[] token = null;

    public LoginRequest(String userName, boolean remember, int clientType, byte[] token) {
      this.userName = userName;
      this.remember = remember;
      this.clientType = clientType;
      this.token = token;
    }

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushString(userName);
      pushBool(remember);
      pushInt(clientType);
      pushBytes(token);
      return super.marshall();
    }
  }

  /**
   * The two buffers come before the two flag bytes, the reverse of DualBufferPacket, where the
   * flag byte leads.
   */
  public static class TwoBufferFlagPacket extends Packet {
    public static final int TYPE = 100;
    public static final byte FLAG_NONE = 0x0;
    public static final byte FLAG_ONE = 0x1;
    public byte flagA = 0x0;
    public byte flagB = FLAG_NONE;
    public byte[] bufferA = null;
    public byte[] bufferB = null;

    @Override
    public int getMessageType() {
      return TYPE;
    }

    @Override
    public byte[] marshall() {
      pushBytes(bufferA);
      pushBytes(bufferB);
      pushByte(flagA);
      pushByte(flagB);
      return super.marshall();
    }
  }

  /**
   * Package-private values matching the TYPE numbers of the packets above: 1 through 24 plus 100,
   * 101 and 102.
   */
  public static class Opcodes {
    static final int CODE_1 = 1;
    static final int CODE_2 = 2;
    static final int CODE_3 = 3;
    static final int CODE_4 = 4;
    static final int CODE_5 = 5;
    static final int CODE_6 = 6;
    static final int CODE_7 = 7;
    static final int CODE_8 = 8;
    static final int CODE_9 = 9;
    static final int CODE_10 = 10;
    static final int CODE_11 = 11;
    static final int CODE_12 = 12;
    static final int CODE_13 = 13;
    static final int CODE_14 = 14;
    static final int CODE_15 = 15;
    static final int CODE_16 = 16;
    static final int CODE_17 = 17;
    static final int CODE_18 = 18;
    static final int CODE_19 = 19;
    static final int CODE_20 = 20;
    static final int CODE_21 = 21;
    static final int CODE_22 = 22;
    static final int CODE_23 = 23;
    static final int CODE_24 = 24;
    static final int CODE_100 = 100;
    static final int CODE_101 = 101;
    static final int CODE_102 = 102;
  }

  // Records written with ProtoWriter and read with ProtoReader (ProtocolWritable).

  public static class BaseRecord implements ProtocolWritable {
    /**
     * Starts at VERSION for outgoing records; readFrom overwrites it with whatever the stream
     * carries.
     */
    public ProtoIntValue version = new ProtoIntValue(VERSION);
    /**
     * Not compared on read, so an incoming record with a different version is stored as is.
     */
    static final int VERSION = 20130730;

    @Override
    public void writeTo(ProtoWriter output) {
      output.write(version);
    }

    @Override
    public void readFrom(ProtoReader input) {
      version = input.readIntValue();
    }
  }

  /**
   * Header made of one amount int, with no version; subclasses append their fields after it.
   */
  public static class AmountHolder implements ProtocolWritable {
    public ProtoIntValue amount;

    @Override
    public void writeTo(ProtoWriter output) {
      output.write(amount);
    }

    @Override
    public void readFrom(ProtoReader input) {
      amount = input.readIntValue();
    }
  }

  /**
   * Layout: version then value; CodeRecord, ValueRecord, CounterRecord, RangeRecord and
   * TaggedRecord build on it.
   */
  public static class ValueBase extends BaseRecord {
    public ProtoIntValue value;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(value);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      value = input.readIntValue();
    }
  }

  /**
   * Header made of one status code, with no version; subclasses write their fields after it.
   */
  public static class ExtensionHolder implements ProtocolWritable {
    public StatusCode responseCode;

    @Override
    public void writeTo(ProtoWriter output) {
      output.write(responseCode);
    }

    @Override
    public void readFrom(ProtoReader input) {
      responseCode = input.readStatusCode();
    }
  }

  /**
   * Wire layout is version then responseCode, so this differs from ExtensionHolder by the leading
   * version int.
   */
  public static class ExtensibleBase extends BaseRecord {
    public StatusCode responseCode;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(responseCode);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      responseCode = input.readStatusCode();
    }
  }

  /**
   * This version is the record's own field, not BaseRecord's; the class extends ExtensionHolder.
   * Layout is responseCode, id, version, name.
   */
  public static class NamedVersion extends ExtensionHolder {
    /**
     * TYPE_ID is a class constant; writeTo never writes it, in this record or any other here.
     */
    public static final int TYPE_ID = 577880;
    public ProtoIntValue id;
    public ProtoIntValue version;
    public String name;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(id);
      output.write(version);
      output.write(name);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      id = input.readIntValue();
      version = input.readIntValue();
      name = input.readString();
    }
  }

  /**
   * Layout: responseCode, first, second.
   */
  public static class TwoFieldRecord extends ExtensionHolder {
    public static final int TYPE_ID = 482904;
    public ProtoIntValue first;
    public ProtoIntValue second;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(first);
      output.write(second);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      first = input.readIntValue();
      second = input.readIntValue();
    }
  }

  /**
   * Writes and reads nothing, so its subclasses have no header and start with their own fields.
   */
  public static class EmptyRecord implements ProtocolWritable {
    @Override
    public void writeTo(ProtoWriter output) {}

    @Override
    public void readFrom(ProtoReader input) {}
  }

  /**
   * Layout: low, then high, with no header.
   */
  public static class BoundsRecord extends EmptyRecord {
    public static final int TYPE_ID = 476504;
    public ProtoIntValue low;
    public ProtoIntValue high;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(low);
      output.write(high);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      low = input.readIntValue();
      high = input.readIntValue();
    }
  }

  /**
   * The write order differs from the declaration order. rank, rating and points come after payType
   * and before webToken, and tags sits between webToken and motto. Follow writeTo, not the field list,
   * when changing the layout.
   */
  public static class FullProfile extends AmountHolder {
    public static final int TYPE_ID = 482392;
    public ProtoIntValue confirm;
    public ProtoIntValue itemType;
    public ProtoIntValue itemCount;
    public ProtoIntValue presenterUid;
    public ProtoIntValue uid;
    public byte[] requestId;
    public byte[] orderId;
    public byte[] password;
    public ProtoIntValue topSid;
    public byte[] presenterName;
    public ProtoIntValue payType;
    public String webToken;
    public String motto;
    public String bio;
    /**
     * rank, rating and points start at 0, and tags at a ProtocolKeyType built with 2, so they
     * carry those values when the caller leaves them unset; the other fields have no initialiser.
     */
    public ProtoIntValue rank = new ProtoIntValue(0);
    public ProtoIntValue rating = new ProtoIntValue(0);
    public ProtoIntValue points = new ProtoIntValue(0);
    public ProtocolKeyType tags = new ProtocolKeyType(2);

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(confirm);
      output.write(itemType);
      output.write(itemCount);
      output.write(presenterUid);
      output.write(uid);
      output.write(requestId);
      output.write(orderId);
      output.write(password);
      output.write(topSid);
      output.write(presenterName);
      output.write(payType);
      output.write(rank);
      output.write(rating);
      output.write(points);
      output.write(webToken);
      output.write(tags);
      output.write(motto);
      output.write(bio);
    }

    @Override
    public void readFrom(ProtoReader input) {
      // The amount header is read before the throw, so the reader has already moved past it when
      // the error is raised.
      super.readFrom(input);
      // Decoding is not supported for this message.
      throw new AssertionError();
    }
  }

  /**
   * Layout: responseCode, uid, appId, nonce, key, signature, clientVersion, fourthText.
   */
  public static class MixedKeyRecord extends ExtensionHolder {
    public static final int TYPE_ID = 482648;
    public ProtoIntValue uid;
    public ProtoIntValue appId;
    public String nonce;
    public ProtocolKeyType key;
    public String signature;
    public String clientVersion;
    public String fourthText;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(uid);
      output.write(appId);
      output.write(nonce);
      output.write(key);
      output.write(signature);
      output.write(clientVersion);
      output.write(fourthText);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      uid = input.readIntValue();
      appId = input.readIntValue();
      nonce = input.readString();
      key = input.readKeyType();
      signature = input.readString();
      clientVersion = input.readString();
      fourthText = input.readString();
    }
  }

  /**
   * Layout: amount, then itemType, name, count, flag, description, limit, icon, mixing ints and
   * strings, so swapping any two breaks the types the reader expects.
   */
  public static class MixedFieldRecord extends AmountHolder {
    public static final int TYPE_ID = 480088;
    public ProtoIntValue itemType;
    public String name;
    public ProtoIntValue count;
    public ProtoIntValue flag;
    public String description;
    public ProtoIntValue limit;
    public String icon;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(itemType);
      output.write(name);
      output.write(count);
      output.write(flag);
      output.write(description);
      output.write(limit);
      output.write(icon);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      itemType = input.readIntValue();
      name = input.readString();
      count = input.readIntValue();
      flag = input.readIntValue();
      description = input.readString();
      limit = input.readIntValue();
      icon = input.readString();
    }
  }

  /**
   * Layout: amount, then one key-type value.
   */
  public static class PayloadRecord extends AmountHolder {
    public static final int TYPE_ID = 474456;
    public ProtocolKeyType payload;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(payload);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      payload = input.readKeyType();
    }
  }

  /**
   * Adds no fields, so it encodes as amount alone; only its TYPE_ID tells it apart from
   * ExtraHeader.
   */
  public static class AmountHeader extends AmountHolder {
    public static final int TYPE_ID = 514904;

  }

  public static class ExtraHeader extends AmountHolder {
    public static final int TYPE_ID = 478040;

  }

  /**
   * Layout: amount, action, presenterUid.
   */
  public static class RefCountRecord extends AmountHolder {
    public static final int TYPE_ID = 479320;
    public ProtocolKeyType action;
    public ProtoIntValue presenterUid;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(action);
      output.write(presenterUid);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      action = input.readKeyType();
      presenterUid = input.readIntValue();
    }
  }

  /**
   * Layout: responseCode, then one key-type reference.
   */
  public static class RefRecord extends ExtensionHolder {
    public static final int TYPE_ID = 479576;
    public ProtocolKeyType reference;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(reference);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      reference = input.readKeyType();
    }
  }

  /**
   * A single count int with no header.
   */
  public static class CountRecord extends EmptyRecord {
    public static final int TYPE_ID = 478552;
    public ProtoIntValue count;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(count);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      count = input.readIntValue();
    }
  }

  /**
   * Has no TYPE_ID; in this file it appears only as NestedRecord's embedded pair, green then
   * white.
   */
  public static class PairValue extends EmptyRecord {

    public ProtoIntValue green;
    public ProtoIntValue white;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(green);
      output.write(white);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      green = input.readIntValue();
      white = input.readIntValue();
    }
  }

  /**
   * The nested pair is written with no length or header of its own, so the stream reads
   * responseCode, green, white.
   */
  public static class NestedRecord extends ExtensionHolder {
    public static final int TYPE_ID = 515160;
    public PairValue nested;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      nested.writeTo(output);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      // A fresh PairValue is built on every read; writeTo, by contrast, needs nested to be set
      // beforehand.
      nested = new PairValue();
      nested.readFrom(input);
    }
  }

  /**
   * Layout with no header: mode, limit, timeout, retries, host, port, path, flags.
   */
  public static class ConfigRecord extends EmptyRecord {
    public static final int TYPE_ID = 516440;
    public ProtoIntValue mode;
    public ProtoIntValue limit;
    public ProtoIntValue timeout;
    public ProtoIntValue retries;
    public String host;
    public ProtoIntValue port;
    public String path;
    public ProtoIntValue flags;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(mode);
      output.write(limit);
      output.write(timeout);
      output.write(retries);
      output.write(host);
      output.write(port);
      output.write(path);
      output.write(flags);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      mode = input.readIntValue();
      limit = input.readIntValue();
      timeout = input.readIntValue();
      retries = input.readIntValue();
      host = input.readString();
      port = input.readIntValue();
      path = input.readString();
      flags = input.readIntValue();
    }
  }

  /**
   * Element type of IoRecord's lists with no TYPE_ID; writes key, label, value.
   */
  public static class IoItem extends EmptyRecord {
    public ProtoIntValue key;
    public String label;
    public ProtoIntValue value;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(key);
      output.write(label);
      output.write(value);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      key = input.readIntValue();
      label = input.readString();
      value = input.readIntValue();
    }
  }

  /**
   * Layout: version, version2, the inputs list, then the outputs list, each written by
   * writeWritableList.
   */
  public static class IoRecord extends BaseRecord {
    public static final int TYPE_ID = 536664;
    public ProtoIntValue version2;
    /**
     * Both lists start non-null, so readList has a target and writeTo has something to write even
     * when no items were added.
     */
    public List<IoItem> inputs = new ArrayList<IoItem>();
    public List<IoItem> outputs = new ArrayList<IoItem>();

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(version2);
      ProtocolWriter.writeWritableList(output, inputs);
      ProtocolWriter.writeWritableList(output, outputs);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      version2 = input.readIntValue();
      // Inputs are read before outputs, matching writeTo.
      ProtoReaders.readList(input, inputs, IoItem.class);
      ProtoReaders.readList(input, outputs, IoItem.class);
    }
  }

  /**
   * A single string with no header.
   */
  public static class NamedRecord extends EmptyRecord {
    public static final int TYPE_ID = 525400;
    public String text;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(text);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      text = input.readString();
    }
  }

  /**
   * Layout: amount, then amount2.
   */
  public static class AmountRecord extends AmountHolder {
    public static final int TYPE_ID = 483416;
    public ProtoIntValue amount2;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(amount2);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      amount2 = input.readIntValue();
    }
  }

  /**
   * Layout: responseCode, kind, label, min, max, step, extra.
   */
  public static class DetailRecord extends ExtensionHolder {
    public static final int TYPE_ID = 553048;
    public ProtoIntValue kind;
    public String label;
    public ProtoIntValue min;
    public ProtoIntValue max;
    public ProtoIntValue step;
    public ProtoIntValue extra;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(kind);
      output.write(label);
      output.write(min);
      output.write(max);
      output.write(step);
      output.write(extra);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      kind = input.readIntValue();
      label = input.readString();
      min = input.readIntValue();
      max = input.readIntValue();
      step = input.readIntValue();
      extra = input.readIntValue();
    }
  }

  /**
   * Layout: amount, then extra.
   */
  public static class ExtraRecord extends AmountHolder {
    public static final int TYPE_ID = 552536;
    public ProtoIntValue extra;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(extra);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      extra = input.readIntValue();
    }
  }

  /**
   * Layout: responseCode, then four ints, first through fourth.
   */
  public static class QuadRecord extends ExtensionHolder {
    public static final int TYPE_ID = 552792;
    public ProtoIntValue first;
    public ProtoIntValue second;
    public ProtoIntValue third;
    public ProtoIntValue fourth;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(first);
      output.write(second);
      output.write(third);
      output.write(fourth);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      first = input.readIntValue();
      second = input.readIntValue();
      third = input.readIntValue();
      fourth = input.readIntValue();
    }
  }


  /**
   * Layout: version, value, uid.
   */
  public static class CodeRecord extends ValueBase {
    public static final int TYPE_ID = 584792;
    public ProtoIntValue uid;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(uid);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      uid = input.readIntValue();
    }
  }

  /**
   * Layout: version, responseCode, status, then the map.
   */
  public static class MapRecord extends ExtensibleBase {
    public static final int TYPE_ID = 585048;
    public ProtoIntValue status;
    /**
     * The reply's status comes first; the map carries its own count.
     */
    public Map<ProtoIntValue, ProtoIntValue> map = new HashMap<ProtoIntValue, ProtoIntValue>();

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(status);
      ProtocolWriter.writeIntValueIntValueMap(output, map);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      status = input.readIntValue();
      ProtoReaders.readMap(input, map);
    }
  }

  /**
   * Layout: version, value, cardType.
   */
  public static class ValueRecord extends ValueBase {
    public static final int TYPE_ID = 635480;
    public ProtoIntValue cardType;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(cardType);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      cardType = input.readIntValue();
    }
  }

  /**
   * Layout: version, responseCode, state; STATE_IDLE through STATE_FAILED are the plain ints 0 to
   * 3.
   */
  public static class StateRecord extends ExtensibleBase {
    public static final int TYPE_ID = 635736;
    public ProtoIntValue state;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(state);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      state = input.readIntValue();
    }
  }

  /**
   * Layout: version, value, uid, failCount.
   */
  public static class CounterRecord extends ValueBase {
    public static final int TYPE_ID = 590168;
    /**
     * Both start at 0, so a sender may omit them.
     */
    public ProtoIntValue uid = new ProtoIntValue(0);
    public ProtoIntValue failCount = new ProtoIntValue(0);

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(uid);
      output.write(failCount);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      uid = input.readIntValue();
      failCount = input.readIntValue();
    }
  }

  /**
   * Element type of ItemListRecord.items, with no TYPE_ID; each item is just its nine fields.
   */
  public static class ItemRecord extends BaseRecord {
    public ProtoIntValue id;
    public ProtoIntValue parentId;
    public String title;
    public String description;
    public ProtoIntValue price;
    public ProtoIntValue quantity;
    public ProtoIntValue status;
    public ProtoIntValue createTime;
    public ProtoIntValue updateTime;

    // The inherited version field is not part of this encoding.
    @Override
    public void writeTo(ProtoWriter output) {
      output.write(id);
      output.write(parentId);
      output.write(title);
      output.write(description);
      output.write(price);
      output.write(quantity);
      output.write(status);
      output.write(createTime);
      output.write(updateTime);
    }

    /**
     * Like writeTo, this skips super, so after a read version still holds its initial VERSION.
     */
    @Override
    public void readFrom(ProtoReader input) {
      id = input.readIntValue();
      parentId = input.readIntValue();
      title = input.readString();
      description = input.readString();
      price = input.readIntValue();
      quantity = input.readIntValue();
      status = input.readIntValue();
      createTime = input.readIntValue();
      updateTime = input.readIntValue();
    }
  }

  /**
   * Layout: version, responseCode, total, offset, then the items list, whose elements carry no
   * version of their own.
   */
  public static class ItemListRecord extends ExtensibleBase {
    public static final int TYPE_ID = 590424;
    public ProtoIntValue total;
    public ProtoIntValue offset;
    public List<ItemRecord> items = new ArrayList<ItemRecord>();

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(total);
      output.write(offset);
      ProtocolWriter.writeWritableList(output, items);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      total = input.readIntValue();
      offset = input.readIntValue();
      ProtoReaders.readList(input, items, ItemRecord.class);
    }
  }

  /**
   * Layout: version, value, uid, badgeId.
   */
  public static class RangeRecord extends ValueBase {
    public static final int TYPE_ID = 591192;
    public ProtoIntValue uid;
    public ProtoIntValue badgeId;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(uid);
      output.write(badgeId);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      uid = input.readIntValue();
      badgeId = input.readIntValue();
    }
  }

  /**
   * Layout: version, responseCode, left, right.
   */
  public static class PairRecord extends ExtensibleBase {
    public static final int TYPE_ID = 591448;
    public ProtoIntValue left;
    public ProtoIntValue right;

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(left);
      output.write(right);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      left = input.readIntValue();
      right = input.readIntValue();
    }
  }

  /**
   * Layout: version, value, uid, platform, flags.
   */
  public static class TaggedRecord extends ValueBase {
    public static final int TYPE_ID = 603992;
    public ProtoIntValue uid;
    public String platform;
    /**
     * Defaults to 1, unlike CounterRecord's fields, which start at 0; a read replaces it.
     */
    public ProtoIntValue flags = new ProtoIntValue(1);

    @Override
    public void writeTo(ProtoWriter output) {
      super.writeTo(output);
      output.write(uid);
      output.write(platform);
      output.write(flags);
    }

    @Override
    public void readFrom(ProtoReader input) {
      super.readFrom(input);
      uid = input.readIntValue();
      platform = input.readString();
      flags = input.readIntValue();
    }
  }

  /**
   * This has no fields of its own, so it encodes as version then responseCode only.
   */
  public static class HeaderOnly extends ExtensibleBase {
    public static final int TYPE_ID = 603736;

  }

  /**
   * This has neither a version header nor a responseCode header; its encoding is the single blob
   * int.
   */
  public static class BlobHolder implements ProtocolWritable {
    public static final int TYPE_ID = 1024344;
    public ProtoIntValue blob;

    @Override
    public void writeTo(ProtoWriter output) {
      output.write(blob);
    }

    @Override
    public void readFrom(ProtoReader input) {
      blob = input.readIntValue();
    }
  }
}
