/*
 * A map of report fields that always starts with yyVersion and os and then lets a subclass add its
 * own fields. toString serializes the map as a JSON object, and toBytes encodes that text.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通的集合汇报类
 * 
 */
public abstract class ReportParams extends HashMap<String, Object> {

    private static final long serialVersionUID = -4829792410212552384L;

    public static final String KEY_VERSION = "yyVersion";
    public static final String KEY_OS = "os";

    public ReportParams(String debugName) {
        put(KEY_VERSION, LiveConstants.APP_VERSION);
        put(KEY_OS, LiveConstants.PLATFORM_ANDROID);
        // Called from the superclass constructor, so subclass field initializers have not yet run;
        // puts made here can overwrite the two base keys.
        initParams();
    }

    protected abstract void initParams();

    @Override
    public String toString() {
        // An empty map yields "{}".
        if (isEmpty()) {
            return "{}";
        }
        JSONObject obj = new JSONObject();
        Iterator<Map.Entry<String, Object>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            try {
                // A value JSONObject rejects, such as a NaN Double, is printed and skipped, and
                // the remaining entries are still serialized.
                obj.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj.toString();
    }

    public byte[] toBytes() {
        String result = toString();
        if (!TextUtils.isEmpty(result)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            return result.getBytes();
        } else {
            return null;
        }
    }
}
