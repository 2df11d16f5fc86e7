package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.data.Model;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.UUID;

public class UpdateManager
{
    public static final String CHANNEL_NAME = "acme";
    public static HttpURLConnection updateConnection = null;

    public static String UPDATE_INFO_URL = "http://mobilegame.example/client/gameDetail.do?game=MMINER";

    public static String EXTRA_RUN_SOURCE = "RunSource";

    public static String minerPackageName = "com.duowan.android.minerapp";
    public static String minerActivityClass = "com.duowan.mobile.minersdk.activity.MinerMainActivity";
    public static int minerCodeVersion = 1;
    public static String apkUrl = "";
    public static String apkPath = "";
    public static long apkSize = 0;
    public static int apiVersion = 3;

    public static String panelMessageUrl = "http://miner.example/miner/new_panel_message.do";

    public static void startUpdateCheck(Context context)
    {
        (new UpdateInfoFetcher(context)).start();
    }

    static void installOrDownloadApk(Context context)
    {
        if (!TextUtils.isEmpty(apkUrl) && (!AppInstallUtils.isPackageInstalled(context, minerPackageName) || AppInstallUtils.getPackageVersionCode(context, minerPackageName) < minerCodeVersion))
        {
            String path = ApkDownloadDialog.getLocalFilePath(apkUrl);
            File apkFile = new File(path);

            if (!apkFile.exists() || !isApkComplete(apkFile))
            {
                // background downloads only run on wifi
                if (AppInstallUtils.isWifiConnected(context))
                {
                    (new BackgroundDownloadThread()).start();
                }
            }
        }
    }

    // deletes the file when its size doesn't match the expected apk size
    private static boolean isApkComplete(File apkFile)
    {
        boolean result = false;
        if (apkFile.exists())
        {
            if (apkFile.length() == apkSize)
            {
                result = true;
            } else
            {
                try {
                    apkFile.delete();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public static void reportStatistics(Context context)
    {
        String sessionId = UUID.randomUUID().toString();
        sessionId = sessionId.replace("-", "");
        String apkChannel = ChannelUtils.getChannelId(context);
        String apkVersionName = "1.0.1";
        try {
            apkVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String sessionUrl =
                "act=/session_data"
                        + "&session_id=" + sessionId
                        + "&dty=pas"
                        + "&mid=" + apkChannel
                        + "&pro=demo_miner"
                        + "&cha=android"
                        + "&channel_desc=android"
                        + "&rso=" + CHANNEL_NAME
                        + "&rso_desc=" + CHANNEL_NAME
                        + "&ive=" + apkVersionName
                        + "&os=android" + Build.VERSION.RELEASE
                        + "&machine=" + Build.MODEL;
        String clickUrl =
                "act=/event"
                        + "&dty=pas"
                        + "&session_id=" + sessionId
                        + "&eid=loginClick" + "/" + CHANNEL_NAME + "discovery/miner"
                        + "&ati=" + DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis())
                        + "&pro=demo_miner";

        try {
            sessionUrl = URLEncoder.encode(sessionUrl);
            HttpURLConnection sessionConnection = (HttpURLConnection)(new URL("http://stat.example/data.do?" + sessionUrl)).openConnection();
            sessionConnection.setRequestMethod("GET");
            sessionConnection.setConnectTimeout(15000);
            sessionConnection.setDoInput(true);
            sessionConnection.setDoOutput(false);
            sessionConnection.setUseCaches(false);
            int resultCode;
            try {
                resultCode = sessionConnection.getResponseCode();
            } finally {
                sessionConnection.disconnect();
            }
            if (resultCode == 200) {

                clickUrl = URLEncoder.encode(clickUrl);
                HttpURLConnection clickConnection = (HttpURLConnection)(new URL("http://stat.example/data.do?" + clickUrl)).openConnection();
                clickConnection.setConnectTimeout(15000);
                clickConnection.setRequestMethod("GET");
                clickConnection.setDoInput(true);
                clickConnection.setDoOutput(false);
                clickConnection.setUseCaches(false);
                try {
                    resultCode = clickConnection.getResponseCode();
                } finally {
                    clickConnection.disconnect();
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            Log.d("minerlog", "fail excepiton"+localException.toString());
        }
    }

    public static boolean launchMiner(Context context)
    {
        boolean result = false;

        (new StatReportThread(context)).start();

        try {
            if (AppInstallUtils.isPackageInstalled(context, UpdateManager.minerPackageName) && AppInstallUtils.getPackageVersionCode(context, UpdateManager.minerPackageName) >= UpdateManager.minerCodeVersion)
            {
                Intent launcherIntent = new Intent();
                launcherIntent.setClassName(UpdateManager.minerPackageName, UpdateManager.minerActivityClass);
                launcherIntent.putExtra(UpdateManager.EXTRA_RUN_SOURCE, UpdateManager.CHANNEL_NAME);
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launcherIntent);
                result = true;
            } else if (TextUtils.isEmpty(apkUrl))
            {
                startUpdateCheck(context);
            } else
            {
                String path = ApkDownloadDialog.getLocalFilePath(apkUrl);
                File apkFile = new File(path);
                if (apkFile.exists() && isApkComplete(apkFile)) {
                    AppInstallUtils.installApk(context, apkFile);
                } else {
                    if (updateConnection != null) {
                        try {
                            updateConnection.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ApkDownloadDialog dlgDownload = new ApkDownloadDialog(context);
                    dlgDownload.startDownload(apkUrl);
                }
            }
        } catch (Throwable e) {

        }
        return result;
    }

    private static String buildMessageUrl(Context context, long requestTime)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("uid=" + DeviceUuidProvider.getDeviceUuid(context))
                .append("&")
                .append("platform=1")
                .append("&")
                .append("channel=acme")
                .append("&")
                .append("requestTime=" + requestTime);
        String bufferCrypted = null;
        try {
            bufferCrypted = URLEncoder.encode(CryptoUtils.encrypt(buffer.toString()));
        } catch (Exception localException) {
        }
        if (TextUtils.isEmpty(bufferCrypted)) {
            return UpdateManager.panelMessageUrl;
        }
        return UpdateManager.panelMessageUrl + "?c=" + bufferCrypted + "&v=" + UpdateManager.apiVersion;
    }

    public static boolean hasNewMessage() {
        boolean result = false;
        Calendar currentDate = Calendar.getInstance();
        Calendar qureyDate = Calendar.getInstance();
        qureyDate.setTimeInMillis(DynamicActivityState.lastOpenMiner.getValue().longValue());
        // only shown when the miner wasn't opened yet today
        if ((currentDate.get(1) != qureyDate.get(1)) || (currentDate.get(6) != qureyDate.get(6))) {
            Model.MinerData minerData = DynamicActivityState.minerData.getValue();
            if ((minerData.isRedDot) && (minerData.hasNew)) {
                result = true;
            }
        }
        return result;
    }

    public static void refreshMinerData() {
        Model.MinerData minerData = DynamicActivityState.minerData.getValue();
        long lastGotData = minerData.lastGotData;
        if (minerData.requestInterval + lastGotData <= System.currentTimeMillis()) {
            String str = buildMessageUrl(KiwiApplication.gContext, DynamicActivityState.minerData.getValue().requestTime);
            KiwiApplication.gAsyncHttpClient.get(str, new MinerDataCallback());
        }
    }
}
