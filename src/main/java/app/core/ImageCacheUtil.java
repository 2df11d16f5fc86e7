/*
 * Static in-memory caches plus a cache-file path helper. BitmapMemoryCache keeps up to 20 bitmaps
 * in an LruCache keyed by the URL's hashCode. StringKeyValueCache is a lazily created string map
 * behind class-level locks. cacheFilePath names a file under the app cache directory.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.webkit.MimeTypeMap;

import java.util.HashMap;

public final class ImageCacheUtil {

    public static class BitmapMemoryCache {

        /**
         * LruCache's default sizeOf counts each entry as one, so this limit is 20 bitmaps.
         */
        private static final int CACHE_SIZE = 20;
        private static LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(CACHE_SIZE);

        public static synchronized void put(String url, Bitmap b) {
            // An existing entry is kept, so the first bitmap stored under a key wins.
            if (null == get(url)) {
                cache.put(url.hashCode(), b);
            }
        }

        public static Bitmap get(String url) {
            return cache.get(url.hashCode());
        }

        /**
         * key must be a URL's hashCode, the same key that put and get use.
         */
        public static Bitmap getByKey(int key) {
            return cache.get(key);
        }
    }

    public static String cacheFilePath(Context context, String url) {
        String cacheDir = context.getCacheDir().toString();
        String prefix = MimeTypeMap.getFileExtensionFromUrl(url);
        String md5 = HashUtil.hash(url.getBytes());
        if (cacheDir == null || md5 == null)
            return null;
        // Result is cacheDir/, then HashUtil's hash of the URL bytes, a dot, and the URL's file
        // extension.
        return cacheDir + "/" + md5 + "." + prefix;
    }

    public static class StringKeyValueCache {
        private static HashMap<String, String> map = null;

        public static synchronized void put(String key, String value) {
            if (map == null) {
                map = new HashMap<String, String>();
            }
            map.put(key, value);
        }

        public static synchronized String get(String key) {
            return map == null ? null : map.get(key);
        }

        public static synchronized void clear() {
            if (map != null) {
                map.clear();
                // Dropping the map returns to the lazy state; get then returns null until the next
                // put.
                map = null;
            }
        }
    }
}
