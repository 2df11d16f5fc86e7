/*
 * Typed lookups in a String-to-Object map that return "", false or 0 when the key is absent and
 * cast the stored value otherwise.
 */
package app.core;

import java.util.Map;

public class MapValues {

    public static String getString(Map<String, Object> map, String key) {
        return map.containsKey(key) ? (String)map.get(key) : "";
    }

    public static boolean getBoolean(Map<String, Object> map, String key) {
        return map.containsKey(key) ? (boolean)map.get(key) : false;
    }

    public static int getInt(Map<String, Object> map, String key) {
        return map.containsKey(key) ? (int)map.get(key) : 0;
    }

    public static long getLong(Map<String, Object> map, String key) {
        // Expects a boxed Double and truncates it, e.g. 2.9 becomes 2.
        return map.containsKey(key) ? ((Double)map.get(key)).longValue() : 0;
    }
}
