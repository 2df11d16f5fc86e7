/*
 * Converts a Jce-serializable object to a Base64 string and back, writing and reading it as the
 * value at tag 0.
 */
package app.core;

import android.util.Base64;

public class Base64Serializer {
    public static String encode(Object obj) {
        JceOutputStream os = new JceOutputStream();
        // A write failure is only printed, and the string then holds whatever bytes were written
        // before it.
        try {
            os.write(obj, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] array = os.toByteArray();
        return new String(Base64.encode(array, Base64.DEFAULT));
    }

    public static <T> T decode(String base64Str, T obj) {
        byte[] array = Base64.decode(base64Str.getBytes(), Base64.DEFAULT);
        JceInputStream is = new JceInputStream(array);
        T t = null;
        // The passed object is the type template for the read; on a read failure null is returned.
        try {
            t = (T)is.read(obj, 0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
