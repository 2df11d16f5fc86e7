package com.duowan.kiwipad.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search suggestions: the cached hot names (SearchCacheRequest) that contain the typed text,
 * ignoring case, in cache order. Names that start with the text come first.
 */
public class SearchNative {

    private static final int MAX_RESULTS = 10;
    private static final List<String> sCache = new ArrayList<String>();

    public static void loadCache(List<String> names) {
        synchronized (sCache) {
            sCache.clear();
            if (names != null) {
                for (String name : names) {
                    if (name != null && !name.isEmpty()) {
                        sCache.add(name);
                    }
                }
            }
        }
    }

    public List<String> search(String text) {
        List<String> result = new ArrayList<String>();
        if (text == null) {
            return result;
        }
        String key = text.trim().toLowerCase(Locale.getDefault());
        if (key.isEmpty()) {
            return result;
        }
        List<String> contained = new ArrayList<String>();
        synchronized (sCache) {
            for (String name : sCache) {
                String lower = name.toLowerCase(Locale.getDefault());
                if (lower.startsWith(key)) {
                    result.add(name);
                } else if (lower.contains(key)) {
                    contained.add(name);
                }
            }
        }
        result.addAll(contained);
        return result.size() > MAX_RESULTS ? new ArrayList<String>(result.subList(0, MAX_RESULTS)) : result;
    }
}
