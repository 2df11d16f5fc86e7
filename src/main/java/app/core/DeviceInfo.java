package app.core;

import android.content.Context;
import android.os.Build;

/**
 * Describes the device's hardware for reports.
 */
public class DeviceInfo {

    /**
     * Board, hardware, manufacturer and model, e.g. "msm8974|qcom|LGE|Nexus 5".
     */
    public static String getHardwareInfo(Context context) {
        return Build.BOARD + "|" + Build.HARDWARE + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
    }
}
