package app.core;

public class CommonUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * The wall clock in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
