package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness checks and small list/array conversions.
 */
public class CollectionUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyString(Collection<?> collection) {
        return isEmpty(collection);
    }

    /**
     * True when the text has at least one character.
     */
    public static boolean checkText(CharSequence text) {
        return !isEmpty(text);
    }

    /** Element count; 0 for null. */
    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /** Element count; 0 for null. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * A new modifiable list of the array's elements; empty for null.
     */
    public static <T> List<T> toList(T[] array) {
        List<T> list = new ArrayList<T>();
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }
        return list;
    }

    /**
     * A new list with the elements of both lists in order; null lists count as empty.
     */
    public static <T> List<T> concat(List<? extends T> first, List<? extends T> second) {
        List<T> list = new ArrayList<T>();
        if (first != null) {
            list.addAll(first);
        }
        if (second != null) {
            list.addAll(second);
        }
        return list;
    }

    public static int[] toIntArray(Collection<Integer> values) {
        if (values == null) {
            return new int[0];
        }
        int[] array = new int[values.size()];
        int i = 0;
        for (Integer value : values) {
            array[i++] = value == null ? 0 : value;
        }
        return array;
    }
}
