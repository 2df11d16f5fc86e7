package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtils {

    public static List<String> toList(String[] values) {
        return new ArrayList<String>(Arrays.asList(values));
    }

    public static List<Integer> toIntegerList(int[] values) {
        List<Integer> list = new ArrayList<Integer>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }
}
