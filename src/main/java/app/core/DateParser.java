package app.core;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the servers' time strings: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"
 * or epoch seconds/milliseconds as digits. Anything else gives null.
 */
public class DateParser {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        if (value.matches("\\d{9,13}")) {
            long number = Long.parseLong(value);
            return new Date(value.length() <= 10 ? number * 1000L : number);
        }
        for (String pattern : PATTERNS) {
            try {
                ParsePosition position = new ParsePosition(0);
                Date date = new SimpleDateFormat(pattern, Locale.US).parse(value, position);
                if (date == null || position.getIndex() != value.length()) {
                    throw new ParseException(value, position.getIndex());
                }
                return date;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
