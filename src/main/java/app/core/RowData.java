/*
 * Decodes one serialized row into five typed maps keyed by column number. The maps are filled in a
 * fixed order: ints, bytes, booleans, byte arrays, then strings, and each section is a count
 * followed by that many key-value pairs. The byte-array form reads a standalone row. The
 * ByteBuffer form first pops a header and reads from a buffer passed in by the caller, so
 * RowListDecoder can decode consecutive rows from one buffer.
 */
package app.core;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class RowData extends ByteStreamReader {

    /**
     * These maps are public so RowImpl can read them; a later duplicate key overwrites an earlier
     * one.
     */
    public Map<Integer, Integer> intValues = new HashMap<Integer, Integer>();
    public Map<Integer, Byte> byteValues = new HashMap<Integer, Byte>();
    public Map<Integer, Boolean> boolValues = new HashMap<Integer, Boolean>();
    public Map<Integer, String> stringValues = new HashMap<Integer, String>();
    public Map<Integer, byte[]> bytesValues = new HashMap<Integer, byte[]>();

    @Override
    public void load(byte[] data) {
        // Empty input leaves every map empty, which RowImpl reads as defaults; non-empty input
        // must hold all five sections.
        if (data.length == 0) {
            Log.i("YYSDK", "no such row...");
        } else {
            super.load(data);

            int i = 0, j = 0;

            // For example, a count of 2 followed by the pairs (3,7) and (5,9) stores 7 under key 3
            // and 9 under key 5.
            i = popInt();

            for (j = 0; j < i; j++) {
                int key = popInt();
                int value = popInt();
                intValues.put(key, value);
            }

            i = popInt();

            for (j = 0; j < i; j++) {
                int key = popInt();
                byte value = popByte();
                byteValues.put(key, value);
            }

            i = popInt();

            for (j = 0; j < i; j++) {
                int key = popInt();
                Boolean value = popBool();
                boolValues.put(key, value);
            }

            // Byte arrays come before strings in the stream, although the map fields list strings
            // first.
            i = popInt();

            for (j = 0; j < i; j++) {
                int key = popInt();
                byte[] data1 = popBytes();
                bytesValues.put(key, data1);
            }

            i = popInt();

            for (j = 0; j < i; j++) {
                int key = popInt();
                String value = popString();
                stringValues.put(key, value);
            }

        }
    }

    @Override
    public void load(ByteBuffer data) {
        super.load(data);

        int i = 0, j = 0;

        popHeader();

        i = popInt();
        for (j = 0; j < i; j++) {
            int key = popInt();
            int value = popInt();
            intValues.put(key, value);
        }

        i = popInt();

        for (j = 0; j < i; j++) {
            int key = popInt();
            byte value = popByte();
            byteValues.put(key, value);
        }

        i = popInt();

        for (j = 0; j < i; j++) {
            int key = popInt();
            Boolean value = popBool();
            boolValues.put(key, value);
        }

        i = popInt();

        for (j = 0; j < i; j++) {
            int key = popInt();
            byte[] data1 = popBytes();
            bytesValues.put(key, data1);
        }

        i = popInt();

        for (j = 0; j < i; j++) {
            int key = popInt();
            String value = popString();
            stringValues.put(key, value);
        }
    }

}
