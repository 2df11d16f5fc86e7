package app.core;

/**
 * Base of the channel messages that YYSdk.queryInfo and the channel callbacks return. a(byte[])
 * takes the packet header off; the short pop names read the body in wire order.
 */
public class ChannelBinaryMessage extends ByteStreamReader {

    public void a(byte[] data) {
        load(data);
        popHeader();
    }

    public void decode(byte[] data) {
        a(data);
    }

    /** popInt */
    public int o() {
        return popInt();
    }

    /** popShort */
    public short n() {
        return popShort();
    }

    /** popBool */
    public boolean i() {
        return popBool();
    }

    /** popIntArray */
    public int[] s() {
        return popIntArray();
    }

    /** popBytes, 16-bit length */
    public byte[] k() {
        return popBytes();
    }

    /** popBytes32, 32-bit length */
    public byte[] l() {
        return popBytes32();
    }

    /** popString, 16-bit length */
    public String q() {
        return popString();
    }
}
