package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * App-wide helpers: assertions (check and its other names log a failed condition with the
 * caller's stack), the app's identity and device ids, process and service state, resource and
 * asset text, file digests and reflection lookup.
 */
public class AppIdentityUtil {

    private static final String TAG = "AppIdentityUtil";

    public static void check(boolean condition) {
        if (!condition) {
            fail(null);
        }
    }

    public static void assertTrue(boolean condition) {
        check(condition);
    }

    public static void assertTrueWithMessage(boolean condition, String message) {
        if (!condition) {
            fail(message);
        }
    }

    public static void ensure(boolean condition) {
        check(condition);
    }

    public static void setResult(boolean condition) {
        check(condition);
    }

    public static void reportError(boolean condition) {
        check(condition);
    }

    public static void setCrashed(boolean condition) {
        check(condition);
    }

    public static void setOmxOff(boolean condition) {
        check(condition);
    }

    public static void updateAppIdentity(boolean condition) {
        check(condition);
    }

    public static void logWarning(String message) {
        Logger4.warn(TAG, message);
    }

    private static void fail(String message) {
        Logger4.error(TAG, new AssertionError(message == null ? "assertion failed" : message));
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The suffix that tells this app's broadcasts apart: its package name.
     */
    public static String getIdentity(Context context) {
        return context.getPackageName();
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The phone's IMEI where the app may read it, else the Android id.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        } catch (Exception e) {
            Logger4.debug(TAG, "no imei: %s", e);
        }
        return getDeviceId(context);
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName != null ? context.getApplicationInfo().processName : context.getPackageName();
    }

    /**
     * True while a process of this package is running.
     */
    public static boolean isAppRunning(Context context) {
        return findOwnProcess(context) != null;
    }

    /**
     * True when no process of this package is in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && (info.processName != null && info.processName.startsWith(packageName)
                        || info.pkgList != null && Arrays.asList(info.pkgList).contains(packageName))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static ActivityManager.RunningAppProcessInfo findOwnProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName != null && info.processName.startsWith(packageName)
                        || info.pkgList != null && Arrays.asList(info.pkgList).contains(packageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager == null ? null : manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A method declared by the target's class or one of its superclasses with exactly these
     * parameter types, made accessible; null when there is none.
     */
    public static Method findMethod(Object target, String name, Class<?>[] parameterTypes) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        Logger4.error(TAG, "method %s not found in %s", name, target.getClass().getName());
        return null;
    }

    public static String readRawString(Context context, int resId) {
        try {
            return readText(context.getResources().openRawResource(resId));
        } catch (Exception e) {
            Logger4.error(TAG, "read raw %d failed: %s", resId, e);
            return "";
        }
    }

    public static String readRawResource(Context context, int resId) {
        return readRawString(context, resId);
    }

    /**
     * The text of an asset file, or null when it can't be read.
     */
    public static String readConfigText(Context context, String assetName) {
        try {
            return readText(context.getAssets().open(assetName));
        } catch (IOException e) {
            Logger4.error(TAG, "read asset %s failed: %s", assetName, e);
            return null;
        }
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Lower-case hex MD5 of the file's bytes, or null when it can't be read.
     */
    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            Logger4.error(TAG, "md5 of %s failed: %s", file, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * Lower-case hex SHA-1 of the password's UTF-8 bytes.
     */
    public static String encodePassword(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return toHex(digest.digest(password.getBytes("UTF-8")));
        } catch (Exception e) {
            Logger4.error(TAG, e);
            return "";
        }
    }

    /**
     * Counts of ten thousand and more are shown in units of 万 with one decimal, e.g. 12345 gives
     * "1.2万"; smaller counts as they are.
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
