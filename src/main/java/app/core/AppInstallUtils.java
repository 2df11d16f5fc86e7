package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class AppInstallUtils
{
    public static boolean isPackageInstalled(Context context, String packageName)
    {
        boolean result = false;
        if (!TextUtils.isEmpty(packageName))
        {
            try {
                PackageManager pm = context.getPackageManager();
                pm.getApplicationInfo(packageName, 8192);
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }

    public static int getPackageVersionCode(Context context, String packageName)
    {
        int result = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            result = info.versionCode;
        } catch (Exception e) {
        }
        return result;
    }

    public static void installApk(Context context, File apkFile)
    {
        apkFile.getPath();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isWifiConnected(Context context)
    {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null)
            {
                result = false;
            }else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo == null)
                {
                    result = false;
                }else {
                    result = networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
