package app.core;

import java.nio.charset.Charset;

/**
 * Null-safe string comparisons and the UTF-8 conversion between strings and protocol bytes.
 */
public class StringUtils3 {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Two nulls are equal; a null never equals a non-null string.
     */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equal(a, b);
    }

    public static boolean isEqual(String a, String b, boolean ignoreCase) {
        return compareEqual(a, b, ignoreCase);
    }

    public static boolean compareEqual(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * The string's UTF-8 bytes; null stays null.
     */
    public static byte[] encode(String text) {
        return text == null ? null : text.getBytes(UTF8);
    }

    /**
     * Bytes are read as UTF-8; other values give their string form, null gives "".
     */
    public static String decode(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof byte[]) {
            return new String((byte[]) value, UTF8);
        }
        return value.toString();
    }
}
