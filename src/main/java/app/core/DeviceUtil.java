/*
 * Static helpers answer questions about the running device. Some read the Context's system
 * services and resources, some read Build or external-storage state, and the vendor checks read
 * system properties through SystemPropertyUtil. No state is kept between calls, so each call
 * queries its source afresh.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

public class DeviceUtil {

    public static final String TAG = "JDeviceUtil";

    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm;
    }

    public static float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /** 判断是否是小米设备 */
    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public static boolean isMiui() {
        String pjVersionName = SystemPropertyUtil.get("ro.miui.ui.version.name");
        // An absent or empty property means not MIUI, and any non-empty value counts as MIUI.
        return !(pjVersionName == null || pjVersionName.length() <= 0);
    }

    /** 获取miui版本号,如:获取"V5"则返回5,没有获取到则返回0 */
    public static int getMiuiVersion() {
        String pjVersionName = SystemPropertyUtil.get("ro.miui.ui.version.name");
        int version = 0;
        try {
            // Drops the leading letter, so "V5" gives 5 and "V12" gives 12; a null property or a
            // non-numeric rest throws, is caught, and leaves 0.
            String versionCode = pjVersionName.substring(1);
            if (versionCode != null) {
                version = Integer.parseInt(versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * isEmuiAtLeast23()
     * 是否是华为EMUI2.3及以上版本的设备
     */
    public static boolean isEmuiAtLeast23() {
        boolean isEmui23 = true;
        String emuiVersion = SystemPropertyUtil.get("ro.build.version.emui");
        if (emuiVersion == null || emuiVersion.length() == 0) {
            isEmui23 = false;
        } else {
            // A value such as "EmotionUI_2.3" splits into two parts and 2.3 passes; with no
            // underscore the result is false, and a non-numeric second part throws
            // NumberFormatException to the caller.
            String[] ver = emuiVersion.split("_");
            if (ver.length > 1) {
                if (!(Float.parseFloat(ver[1]) >= 2.3f)) {
                    isEmui23 = false;
                }
            } else {
                isEmui23 = false;
            }
        }
        return isEmui23;
    }

    /**
     * 获取当前手机的IP
     */
    public static String getLocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ip = null;
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        // Convert little-endian to big-endian if needed
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }

        // toByteArray drops leading zero bytes, so an address of 0 gives a one-byte array that
        // getByAddress rejects, and null is returned.
        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

        try {
            ip = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException ex) {
            Logger4.e("JDeviceUtil Unable to get host address.");
        }
        return ip;
    }

}
