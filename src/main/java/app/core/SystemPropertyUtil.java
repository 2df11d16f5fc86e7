package app.core;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties, reached by reflection).
 */
public class SystemPropertyUtil {

    /**
     * The property's value, "" when unset or unreadable.
     */
    public static String get(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            Logger4.debug("SystemPropertyUtil", "read %s failed: %s", key, e);
            return "";
        }
    }
}
