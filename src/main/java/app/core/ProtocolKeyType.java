package app.core;

/**
 * An unsigned 8-bit protocol key, written by ProtoWriter as one byte.
 */
public class ProtocolKeyType {
    private final int value;

    public ProtocolKeyType(int value) {
        this.value = value & 0xff;
    }

    public static ProtocolKeyType of(int value) {
        return new ProtocolKeyType(value);
    }

    /** value */
    public int a() {
        return value;
    }

    public int intValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtocolKeyType && ((ProtocolKeyType) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
