/*
 * Holds a byte array that can be replaced or grown; append never resizes in place but swaps in the
 * new array that concat builds.
 */
package app.core;

public class ByteChunk {
    private byte[] data;

    public ByteChunk() {

    }

    public ByteChunk(byte[] data) {
        this.data = data;

    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void append(byte[] b) {
        this.data = concat(this.data, b);
    }

    /**
     * Copies a then b into a fresh array, e.g. lengths 3 and 2 give length 5 with b starting at
     * index 3; both must be non-null, so data must be set before append.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        byte[] c= new byte[a.length+b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
