/*
 * Read-only Row over a decoded RowData that answers absent keys with defaults instead of null: 0,
 * false, 0, an empty string, or a one-byte array holding zero.
 */
package app.core;

public class RowImpl implements Row {

    private RowData data;

    public RowImpl(RowData data) {
        this.data = data;
    }

    @Override
    public int getInt(int key) {
        if (data.intValues.containsKey(key)) {
            return data.intValues.get(key);
        }
        return 0;
    }

    @Override
    public boolean getBoolean(int key) {
        if (data.boolValues.containsKey(key)) {
            return data.boolValues.get(key);
        }
        return false;
    }

    @Override
    public byte getByte(int key) {
        if (data.byteValues.containsKey(key)) {
            return data.byteValues.get(key);
        }
        return 0;
    }

    @Override
    public String getString(int key) {
        if (data.stringValues.containsKey(key)) {
            return data.stringValues.get(key);
        }
        return "";
    }

    /**
     * A fresh array is built for each miss, so callers may modify it without affecting later
     * calls; a stored array is returned as is, not copied.
     */
    @Override
    public byte[] getBytes(int key) {
        if (data.bytesValues.containsKey(key)) {
            return data.bytesValues.get(key);
        } else {
            byte[] v = new byte[1];
            v[0] = 0;
            return v;
        }
    }

    /**
     * Prints the int, boolean, byte and string maps to standard output; byte arrays are not
     * printed.
     */
    @Override
    public void dump() {
        System.out.println(data.intValues);
        System.out.println(data.boolValues);
        System.out.println(data.byteValues);
        System.out.println(data.stringValues);
    }

}
