package com.duowan.sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs an account-service request the OAuth 1.0 way (HMAC-SHA1): the form values set with
 * setGenerateValue and the oauth_* values are sorted and signed together with the method and URL.
 * generateInfo gives the parameters of the Authorization header (after "OAuth ").
 */
public class OAuthHelper {

    private static final String CONSUMER_KEY = "YOUR_APP_ID";
    private static final String CONSUMER_SECRET = "YOUR_APP_SECRET";
    private static final String METHOD = "POST";

    private final Map<String, String> values = new TreeMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    public void setGenerateValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * @param url        the URL the signature covers
     * @param serverTime the server's time in seconds, so the timestamp matches the server's clock
     */
    public String generateInfo(String url, long serverTime) {
        Map<String, String> oauth = new TreeMap<String, String>();
        oauth.put("oauth_consumer_key", CONSUMER_KEY);
        oauth.put("oauth_nonce", Long.toHexString(random.nextLong()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", String.valueOf(serverTime));
        oauth.put("oauth_version", "1.0");

        Map<String, String> all = new TreeMap<String, String>(values);
        all.putAll(oauth);
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (params.length() > 0) {
                params.append('&');
            }
            params.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        String base = METHOD + "&" + encode(url) + "&" + encode(params.toString());
        oauth.put("oauth_signature", sign(base));

        StringBuilder header = new StringBuilder();
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            if (header.length() > 0) {
                header.append(", ");
            }
            header.append(entry.getKey()).append("=\"").append(encode(entry.getValue())).append('"');
        }
        return header.toString();
    }

    private static String sign(String base) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(CONSUMER_SECRET) + "&").getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("HMAC-SHA1 unavailable", e);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8").replace("+", "%20").replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
