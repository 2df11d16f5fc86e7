package app.core;

import java.util.Date;

/**
 * Milliseconds since the epoch of a Date or a Number; 0 for anything else.
 */
public class TimeConverter {

    public static long toMillis(Object time) {
        if (time instanceof Date) {
            return ((Date) time).getTime();
        }
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        return 0L;
    }
}
