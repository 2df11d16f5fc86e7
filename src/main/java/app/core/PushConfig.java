/*
 * Shared keys, limits and URL building for the push service. The push list URL is picked by build
 * type, with the device IMEI appended. The app flavor comes from the package name.
 */
package app.core;

import android.content.Context;

import com.duowan.ark.app.BaseApp;

public class PushConfig {

    public static final String KEY_UID = "uid";
    public static final String KEY_YYID = "yyid";
    public static final String KEY_PUSH_MASK = "push_mask";
    public static final String KEY_PUSH_MSG_ID = "push_msg_id";

    public static final String PUSH_PREFIX = "KiwiPush_";
    public static final int REQUEST_TIMEOUT_MS = 20 * 1000;
    public static final int MAX_MSG_IDS = 10;
    private static final String PUSH_URL = "http://push.example/push/get_list/?imei=";
    private static final String PUSH_URL_IP = "http://203.0.113.10:8008/push/get_list/?imei=";
    private static final String PUSH_URL_TEST = " http://push-test.example/push/get_list/?imei=";

    public static String buildPushUrl(Context context) {
        // Debuggable builds use the test endpoint; every other build uses PUSH_URL, and the IMEI
        // is appended as the query value.
        String url = AppEnvironment.debuggable ? PUSH_URL_TEST : PUSH_URL;
        return url + AppIdentityUtil.getImei(context);
    }

    public static int getAppFlavor() {
        int flavor = 1;
        String pkg = AppIdentityUtil.getPackageName(BaseApp.gContext);
        // Example: a package name containing this string gives 3; any other package keeps the
        // default 1.
        if (pkg.contains("com.duowan.kiwipad")) {
            flavor = 3;
        }
        return flavor;
    }
}
