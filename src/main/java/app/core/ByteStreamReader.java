package app.core;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Little-endian reader for the signalling and media SDK's packets. Byte arrays and strings carry a
 * 16-bit length (popBytes, popString) or a 32-bit one (popBytes32, popString32); arrays carry a
 * 32-bit count. A packet header is 10 bytes: int length, int uri, short result code.
 */
public class ByteStreamReader {
    public static final int HEADER_SIZE = 10;

    protected ByteBuffer buffer;
    public int length;
    public int uri;
    public short resCode;

    public void load(byte[] data) {
        buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Shares the buffer: reads here advance the caller's position as well.
     */
    public void load(ByteBuffer data) {
        buffer = data;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public void parse(byte[] data) {
        load(data);
    }

    public void popHeader() {
        length = buffer.getInt();
        uri = buffer.getInt();
        resCode = buffer.getShort();
    }

    public int readInt() {
        return buffer.getInt();
    }

    public int popInt() {
        return buffer.getInt();
    }

    public long readLong() {
        return buffer.getLong();
    }

    public long popLong() {
        return buffer.getLong();
    }

    public short popShort() {
        return buffer.getShort();
    }

    public byte popByte() {
        return buffer.get();
    }

    public boolean popBool() {
        return buffer.get() != 0;
    }

    public byte[] popBytes() {
        int len = buffer.getShort() & 0xffff;
        byte[] out = new byte[len];
        buffer.get(out);
        return out;
    }

    public byte[] readBytes() {
        return popBytes();
    }

    public byte[] popBytes32() {
        int len = buffer.getInt();
        byte[] out = new byte[len];
        buffer.get(out);
        return out;
    }

    public String popString() {
        return toString(popBytes());
    }

    public String popString32() {
        return toString(popBytes32());
    }

    public int[] popIntArray() {
        int count = buffer.getInt();
        int[] out = new int[count];
        for (int i = 0; i < count; i++) {
            out[i] = buffer.getInt();
        }
        return out;
    }

    public short[] popShortArray() {
        int count = buffer.getInt();
        short[] out = new short[count];
        for (int i = 0; i < count; i++) {
            out[i] = buffer.getShort();
        }
        return out;
    }

    public int remaining() {
        return buffer == null ? 0 : buffer.remaining();
    }

    static String toString(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }
}
