package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Input of ProtocolWritable records, in the layout ProtoWriter writes.
 */
public class ProtoReader {
    private final ByteBuffer in;

    public ProtoReader(byte[] data) {
        this(ByteBuffer.wrap(data));
    }

    public ProtoReader(ByteBuffer data) {
        in = data;
        in.order(ByteOrder.LITTLE_ENDIAN);
    }

    public ProtoIntValue readIntValue() {
        return new ProtoIntValue(in.getInt());
    }

    public ProtoIntValue readValue() {
        return readIntValue();
    }

    public StatusCode readStatusCode() {
        return new StatusCode(in.getShort());
    }

    public StatusCode readCode() {
        return readStatusCode();
    }

    public ProtocolKeyType readKeyType() {
        return new ProtocolKeyType(in.get());
    }

    public ProtocolFieldType readFieldType() {
        return new ProtocolFieldType(in.getLong());
    }

    public String readString() {
        byte[] bytes = new byte[in.getShort() & 0xffff];
        in.get(bytes);
        return ByteStreamReader.toString(bytes);
    }

    public byte[] readBytes() {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return bytes;
    }

    public int remaining() {
        return in.remaining();
    }
}
