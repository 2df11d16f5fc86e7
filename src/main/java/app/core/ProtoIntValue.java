package app.core;

/**
 * An unsigned 32-bit protocol integer, written by ProtoWriter as four little-endian bytes.
 * getLongValue gives the unsigned value, intValue the same 32 bits as an int.
 */
public class ProtoIntValue {
    private final int value;

    public ProtoIntValue(int value) {
        this.value = value;
    }

    public ProtoIntValue(long value) {
        this.value = (int) value;
    }

    public static ProtoIntValue valueOf(int value) {
        return new ProtoIntValue(value);
    }

    public static ProtoIntValue of(int value) {
        return new ProtoIntValue(value);
    }

    public int intValue() {
        return value;
    }

    public int getValue() {
        return value;
    }

    public int get() {
        return value;
    }

    /** intValue */
    public int a() {
        return value;
    }

    public long getLongValue() {
        return value & 0xffffffffL;
    }

    public long longValue() {
        return getLongValue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtoIntValue && ((ProtoIntValue) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(getLongValue());
    }
}
