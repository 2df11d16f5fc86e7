/*
 * Variadic minimum and maximum of floats, folding Math.min or Math.max across the arguments and
 * returning 0 when none are given.
 */
package app.core;

public class FloatMath {

    public static float min(float ... values) {
        int i, len;
        float retval;
        len = values.length;
        // An empty call returns 0, which cannot be told apart from a genuine 0 result.
        if (len == 0) {
            retval = 0;
        } else {
            retval = values[0];
            for (i = 1; i < len; ++i) {
                // Math.min returns NaN if either side is NaN, so any NaN argument makes the result
                // NaN.
                retval = Math.min(values[i], retval);
            }
        }
        return retval;
    }

    public static float max(float ... values) {
        int i, len;
        float retval;
        len = values.length;
        if (len == 0) {
            retval = 0;
        } else {
            retval = values[0];
            for (i = 1; i < len; ++i) {
                retval = Math.max(values[i], retval);
            }
        }
        return retval;
    }
}
