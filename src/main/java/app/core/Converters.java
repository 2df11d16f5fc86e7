/*
 * Small ValueConverter implementations for value bindings: pass-through, Integer to text, and
 * String.format applied to an Integer or to any value's text.
 */
package app.core;

public class Converters {
    public static class IdentityConverter implements ValueConverter {
        @Override
        public Object convert(Object value) {
            return value;
        }
    }

    public static class IntToStringConverter implements ValueConverter {
        @Override
        public Object convert(Object value) {
            // Input must be a non-null Integer; anything else throws.
            return ((Integer)value).toString();
        }
    }

    public static class FormatIntConverter implements ValueConverter {
        private String format;

        public FormatIntConverter(String format) {
            this.format = format;
        }

        @Override
        public Object convert(Object value) {
            // Example: format "%03d" with 7 gives "007".
            return String.format(format, (Integer)value);
        }
    }

    public static class FormatStringConverter implements ValueConverter {
        private String format;

        public FormatStringConverter(String format) {
            this.format = format;
        }

        @Override
        public Object convert(Object value) {
            String text = value.toString();
            // Example: format "Hi %s" with 42 gives "Hi 42".
            return String.format(format, text);
        }
    }
}
