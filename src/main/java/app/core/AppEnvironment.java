/*
 * Holds process-wide flags and settings that initialize fills in once. It reads the app's
 * debuggable flag and lets an optional JSON ark config override that flag and the host flag. It
 * then records device, main-thread and resource facts and pushes log settings into Logger4 and
 * FileLogger. The other constants are shared keys and levels read elsewhere, such as the
 * preference keys CrashReporter writes. initialize must run after BaseApp's context and both
 * config objects are set, because it dereferences all of them.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.duowan.ark.app.BaseApp;

import org.json.JSONObject;

/**
 * application environment
 */
public final class AppEnvironment {

    public static boolean debuggable;
    public static boolean emulator;
    public static boolean host;
    public static boolean  snapshot;//是否为快照发布包
    public static boolean devMode;
    public static long mainThreadId;
    public static int appLabelRes;

    public static int appIcon;

    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_VERBOSE = 2;

    public static boolean enabled = false;

    public static final String PAUSE_PUB_TEXT = "Pause PubText";

    public static final String ONLY_ERROR_LOGS = "Only Error Logs";

    public static final String STOP_FILE_LOG = "Stop File Log";

    public static final String RANDOM_UUID = "RANDOM_UUID";

    public static final String UNCAUGHT_EXCEPTION = "UncaughtException";

    public static final String FOREGROUND = "foreGround";

    public static final int LOG_ID = 82911092;

    public static final String ERROR_CODE = "E00001";

    public static final String HTTP_STATUS = "httpstatus";

    public static final String HTTP = "http";
    public static int pendingCount = 0;

    public static void initialize() {

        debuggable = AppIdentityUtil.isDebuggable(BaseApp.gContext);
        host = false;

        // Keys in the external config win over the values computed above; a missing key leaves its
        // value unchanged.
        JSONObject json = BaseApp.gArkExtConfig.getJson();
        if (json != null) {
            try {
                if (json.has("constant_debuggable")) {
                    debuggable = json.getBoolean("constant_debuggable");
                }
                if (json.has("host")) {
                    host = json.getBoolean("host");
                }
            } catch (Exception e) {
                // A wrongly typed value fails this assertion, and any key read before the failure
                // keeps its new value.
                AppIdentityUtil.assertTrue(false);
            }
        }


        emulator = (Build.MANUFACTURER.equalsIgnoreCase("Genymotion")) ? true : false;
        devMode = AppContextProvider.isDevMode();
        // Id of the main looper's thread, recorded once for later thread checks.
        mainThreadId = Looper.getMainLooper().getThread().getId();
        appLabelRes = BaseApp.gContext.getApplicationInfo().labelRes;

        appIcon = BaseApp.gContext.getApplicationInfo().icon;
        // Level 2 matches LEVEL_VERBOSE; a non-debuggable build leaves Logger4's level as it was.
        if (debuggable) {
            Logger4.level = 2;
        }

        Logger4.tag = BaseApp.gArkConfig.log.tag;
        // Example: a common path of "demo" gives "/demo/logs".
        FileLogger.logDir = "/" + BaseApp.gArkConfig.common.path + "/logs";

        try {
            PackageManager manager = BaseApp.gContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(BaseApp.gContext.getPackageName(), 0);
            String version = info.versionName;
            // A version name such as "1.2.0-SNAPSHOT" sets the flag; a missing package entry
            // clears it.
            snapshot = version.contains("-SNAPSHOT");
        } catch (PackageManager.NameNotFoundException e) {
            snapshot = false;
        }

    }

}
