package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * Network state from ConnectivityManager, the system's network settings screens, and the toasts
 * and dialogs about the network.
 */
public class NetworkHelper {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * True when the connected network is a mobile (cellular) one.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * "WIFI", "2G", "3G", "4G", "MOBILE" for another cellular kind, or "NONE" when offline.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "MOBILE";
        }
    }

    public static void openNetworkSettings(Activity activity) {
        startSettings(activity, Settings.ACTION_WIRELESS_SETTINGS);
    }

    /**
     * Opens the Wi-Fi settings, where the user can leave mobile data for a Wi-Fi network.
     */
    public static void switchNetwork(Activity activity) {
        startSettings(activity, Settings.ACTION_WIFI_SETTINGS);
    }

    private static void startSettings(Activity activity, String action) {
        try {
            activity.startActivity(new Intent(action));
        } catch (Exception e) {
            Logger4.error("NetworkHelper", "open %s failed: %s", action, e);
        }
    }

    public static void showToast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * A dialog with title, message and two buttons (all string resources); both buttons go to
     * the listener.
     */
    public static void showDialog(Activity activity, int titleRes, int messageRes, int negativeRes, int positiveRes,
                                  DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setNegativeButton(negativeRes, listener)
                .setPositiveButton(positiveRes, listener)
                .show();
    }
}
