/*
 * Typed column access by integer key, plus dump for printing the values.
 */
package app.core;

public interface Row {

    public int getInt(int key);

    public boolean getBoolean(int key);

    public byte getByte(int key);

    public String getString(int key);

    public byte[] getBytes(int key);

    public void dump();
}
