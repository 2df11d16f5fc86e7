package app.core;

/**
 * A 64-bit protocol value, written by ProtoWriter as eight little-endian bytes.
 */
public class ProtocolFieldType {
    private final long value;

    public ProtocolFieldType(long value) {
        this.value = value;
    }

    public long longValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtocolFieldType && ((ProtocolFieldType) o).value == value;
    }

    @Override
    public int hashCode() {
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
