package app.core;

/**
 * An unsigned 16-bit protocol code, written by ProtoWriter as two little-endian bytes.
 */
public class StatusCode {
    private final int value;

    public StatusCode(int value) {
        this.value = value & 0xffff;
    }

    public static StatusCode valueOf(int value) {
        return new StatusCode(value);
    }

    public int getValue() {
        return value;
    }

    /** getValue */
    public int a() {
        return value;
    }

    public int intValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StatusCode && ((StatusCode) o).value == value;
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
