package app.core;

import android.util.Log;

/**
 * Debug switch of the report SDK: with debugMode on, each report sent is logged.
 */
public class SdkSwitch {
    public static boolean debugMode = false;

    public static void onReportSuccess(String report) {
        if (debugMode) {
            Log.d("SdkSwitch", "report sent: " + report);
        }
    }
}
