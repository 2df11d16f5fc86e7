package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Output of ProtocolWritable records, little-endian: ProtoIntValue 4 bytes (an unset one as 0), StatusCode 2,
 * ProtocolKeyType 1, ProtocolFieldType 8; a string is a 16-bit length and its UTF-8 bytes, a byte
 * array a 32-bit length and the bytes. buffer() is the backing array, valid up to position().
 */
public class ProtoWriter {
    private ByteBuffer out;

    public ProtoWriter() {
        this(256);
    }

    public ProtoWriter(int capacity) {
        out = ByteBuffer.allocate(capacity);
        out.order(ByteOrder.LITTLE_ENDIAN);
    }

    private void ensure(int more) {
        if (out.remaining() < more) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(out.capacity() * 2, out.position() + more));
            bigger.order(ByteOrder.LITTLE_ENDIAN);
            out.flip();
            bigger.put(out);
            out = bigger;
        }
    }

    public byte[] buffer() {
        return out.array();
    }

    public int position() {
        return out.position();
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[out.position()];
        System.arraycopy(out.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    public void write(ProtoIntValue value) {
        ensure(4);
        out.putInt(value == null ? 0 : value.intValue());
    }

    public void writeValue(ProtoIntValue value) {
        write(value);
    }

    public void writeIntValue(ProtoIntValue value) {
        write(value);
    }

    public void write(StatusCode code) {
        ensure(2);
        out.putShort((short) code.getValue());
    }

    public void writeStatusCode(StatusCode code) {
        write(code);
    }

    public void writeCode(StatusCode code) {
        write(code);
    }

    public void write(ProtocolKeyType key) {
        ensure(1);
        out.put((byte) key.a());
    }

    public void writeKeyType(ProtocolKeyType key) {
        write(key);
    }

    public void write(ProtocolFieldType value) {
        ensure(8);
        out.putLong(value.longValue());
    }

    public void writeFieldType(ProtocolFieldType value) {
        write(value);
    }

    public void write(String value) {
        writeString(value);
    }

    public void writeString(String value) {
        byte[] bytes = ProtoRequest.toBytes(value);
        ensure(2 + bytes.length);
        out.putShort((short) bytes.length);
        out.put(bytes);
    }

    public void write(byte[] value) {
        writeBytes(value);
    }

    public void writeBytes(byte[] value) {
        if (value == null) {
            value = new byte[0];
        }
        ensure(4 + value.length);
        out.putInt(value.length);
        out.put(value);
    }

    public void write(ProtocolWritable record) {
        record.writeTo(this);
    }
}
