package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name from its package info, and parsing of "major.minor.build" strings.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            Logger4.error("VersionUtil", e);
            return "";
        }
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getClientVersion(Context context) {
        return getVersionName(context);
    }

    public static UpdateVersion getCurrentVersion(Context context) {
        return parse(getVersionName(context));
    }

    /**
     * Reads up to three dot-separated numbers; a part's trailing non-digits (e.g. "-SNAPSHOT") are
     * ignored and missing parts are 0.
     */
    public static UpdateVersion parse(String text) {
        UpdateVersion version = new UpdateVersion();
        if (text == null) {
            return version;
        }
        String[] parts = text.trim().split("\\.");
        int[] numbers = new int[3];
        for (int i = 0; i < parts.length && i < 3; i++) {
            String part = parts[i];
            int end = 0;
            while (end < part.length() && Character.isDigit(part.charAt(end))) {
                end++;
            }
            numbers[i] = end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
        }
        version.major = numbers[0];
        version.minor = numbers[1];
        version.build = numbers[2];
        return version;
    }
}
