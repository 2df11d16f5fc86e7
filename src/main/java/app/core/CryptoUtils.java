package app.core;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The message panel's wire encoding: UTF-8 text as URL-safe Base64 without padding or line
 * breaks.
 */
public class CryptoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), FLAGS);
    }

    public static String decrypt(String text) {
        return new String(Base64.decode(text.trim(), FLAGS), UTF8);
    }
}
