package app.core;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base of the requests sent through YYSdk.sendRequest(getServiceId(), getCommandId(), encode()).
 * The body is little-endian, in the ByteStreamReader layout: byte arrays and strings carry a
 * 16-bit length (pushBytes, pushString) or a 32-bit one (pushBytes32), arrays a 32-bit count.
 * Subclasses push their fields and then call the super method (marshall, encode or g), which
 * hands back the body and clears it, so a request can be encoded again.
 */
public class ProtoRequest {
    private ByteBuffer buffer = newBuffer(256);

    private static ByteBuffer newBuffer(int size) {
        ByteBuffer b = ByteBuffer.allocate(size);
        b.order(ByteOrder.LITTLE_ENDIAN);
        return b;
    }

    private void ensure(int more) {
        if (buffer.remaining() < more) {
            ByteBuffer bigger = newBuffer(Math.max(buffer.capacity() * 2, buffer.position() + more));
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
    }

    /** service the request goes to: 0 login, 1 channel, 3 report, 4 service data */
    public int getServiceId() {
        return getModuleType();
    }

    /** request type within the service; -1 is never sent */
    public int getCommandId() {
        return getMessageType();
    }

    public int getModuleType() {
        return a();
    }

    public int getMessageType() {
        return b();
    }

    /** module type */
    public int a() {
        return -1;
    }

    /** message type */
    public int b() {
        return -1;
    }

    public byte[] encode() {
        return marshall();
    }

    public byte[] marshall() {
        return g();
    }

    public byte[] g() {
        byte[] out = new byte[buffer.position()];
        buffer.flip();
        buffer.get(out);
        buffer.clear();
        return out;
    }

    public void pushByte(byte v) {
        ensure(1);
        buffer.put(v);
    }

    public void pushBool(boolean v) {
        pushByte((byte) (v ? 1 : 0));
    }

    public void pushShort(short v) {
        ensure(2);
        buffer.putShort(v);
    }

    public void pushInt(int v) {
        ensure(4);
        buffer.putInt(v);
    }

    public void pushLong(long v) {
        ensure(8);
        buffer.putLong(v);
    }

    public void pushBytes(byte[] v) {
        if (v == null) {
            v = new byte[0];
        }
        pushShort((short) v.length);
        ensure(v.length);
        buffer.put(v);
    }

    public void pushBytes32(byte[] v) {
        if (v == null) {
            v = new byte[0];
        }
        pushInt(v.length);
        ensure(v.length);
        buffer.put(v);
    }

    public void pushString(String v) {
        pushBytes(toBytes(v));
    }

    public void pushIntArray(int[] v) {
        if (v == null) {
            v = new int[0];
        }
        pushInt(v.length);
        for (int i : v) {
            pushInt(i);
        }
    }

    public void pushShortArray(short[] v) {
        if (v == null) {
            v = new short[0];
        }
        pushInt(v.length);
        for (short i : v) {
            pushShort(i);
        }
    }

    public void writeInt(int v) {
        pushInt(v);
    }

    public void writeLong(long v) {
        pushLong(v);
    }

    public void writeShort(short v) {
        pushShort(v);
    }

    public void writeString(String v) {
        pushString(v);
    }

    public void writeBytes(byte[] v) {
        pushBytes(v);
    }

    public void writeBlob(byte[] v) {
        pushBytes32(v);
    }

    public void writeIntArray(int[] v) {
        pushIntArray(v);
    }

    public void a(int v) {
        pushInt(v);
    }

    public void a(short v) {
        pushShort(v);
    }

    public void a(long v) {
        pushLong(v);
    }

    public void a(byte v) {
        pushByte(v);
    }

    public void a(Boolean v) {
        pushBool(v.booleanValue());
    }

    public void a(String v) {
        pushString(v);
    }

    public void a(int[] v) {
        pushIntArray(v);
    }

    public void a(short[] v) {
        pushShortArray(v);
    }

    /** pushBytes */
    public void b(byte[] v) {
        pushBytes(v);
    }

    /** pushBytes32 */
    public void c(byte[] v) {
        pushBytes32(v);
    }

    static byte[] toBytes(String v) {
        if (v == null) {
            return new byte[0];
        }
        try {
            return v.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return v.getBytes();
        }
    }
}
