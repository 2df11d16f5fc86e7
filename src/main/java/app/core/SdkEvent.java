package app.core;

/**
 * An event the signalling SDK hands to the app: one reply packet, read with the
 * ByteStreamReader layout (no header). getType() is the event type within its module.
 */
public class SdkEvent extends ByteStreamReader {

    public void unmarshall(byte[] data) {
        load(data);
    }

    public void a(byte[] data) {
        unmarshall(data);
    }

    public void unmarshal(byte[] data) {
        a(data);
    }

    @Override
    public void parse(byte[] data) {
        unmarshal(data);
    }

    /** event type */
    public int a() {
        return 0;
    }

    /** module type */
    public int b() {
        return 0;
    }

    public int getEventType() {
        return a();
    }

    public int getModuleType() {
        return b();
    }

    public int getType() {
        return getEventType();
    }

    /** popInt */
    public int o() {
        return popInt();
    }

    /** popIntArray */
    public int[] s() {
        return popIntArray();
    }

    /** popBytes32 */
    public byte[] l() {
        return popBytes32();
    }
}
