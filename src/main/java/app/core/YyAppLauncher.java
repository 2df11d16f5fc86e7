/*
 * Checks whether the YY app is installed and newer than APP_VERSION, launches it into a channel or
 * its main screen, and downloads and installs its APK. The static methods forward to a private
 * singleton INSTANCE. A launch first tries an action intent limited to the YY package, then an
 * explicit component for YY's main activity; the channel path can then fall to the main path,
 * which shows a toast when both of its attempts throw. A download runs DownloadTask on a new
 * thread pool and posts messages to a DownloadHandler, and the shared downloading flag lets
 * resetDownloading stop the loop and silence later callbacks.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class YyAppLauncher {
    
    /**
     * onStart is called directly on the thread that calls downloadApk; the other callbacks arrive
     * through DownloadHandler.
     */
    static public interface DownloadListener2 {
        public void onStart();
        public void onProgress(int complete, int total);
        public void onSuccess(File apk);
        public void onError(Exception e);
    }

    static public class ChannelLaunchInfo {
        public long   channelSid;
        public long   channelSsid;
        public String username;
        public String password;
        public String otherChannelFrom;

        /**
         * username and password stay null unless the caller sets them after construction. A null
         * channelFrom throws NullPointerException at the first equals.
         */
        public ChannelLaunchInfo(long channelSid, long channelSsid, String channelFrom) {
            this.channelSid = channelSid;
            this.channelSsid = channelSsid;
            if (channelFrom.equals(LiveConstants.TAG_ID_GODDESS)) {
                this.otherChannelFrom = LiveConstants.LIVE_TAG_GODDESS;
            } else if (channelFrom.equals(LiveConstants.TAG_ID_GOOD_VOICE)) {
                this.otherChannelFrom = LiveConstants.LIVE_TAG_GOOD_VOICE;
            } else if (channelFrom.equals(LiveConstants.TAG_ID_FUNNY)) {
                this.otherChannelFrom = LiveConstants.LIVE_TAG_FUNNY;
            } else if (channelFrom.equals(LiveConstants.TAG_ID_RECOMMEND)) {
                this.otherChannelFrom = LiveConstants.LIVE_TAG_RECOMMEND;
            } else if (channelFrom.equals(LiveConstants.MORE_CATEGORY_ID)) {
                this.otherChannelFrom =  LiveConstants.LIVE_TAG_MORE;
            } else {
                this.otherChannelFrom = LiveConstants.LIVE_TAG_GODDESS;
            }
        }
    }
    
    static public interface LaunchCallback {
        public void onStart();
        public void onFinish();
    }
    
    /**
     * @param context
     * @return
     * true                installed YY, false                not installed YY
     */
    public static boolean isYyInstalled(Context context) {
        return INSTANCE.hasYyPackage(context);
    }
    
    /**
     * @param context
     * @return true         installed YY && has version&gt;LiveConstants.APP_VERSION
     *                      false        not installed YY or version&lt;=LiveConstants.APP_VERSION
     */
    public static boolean isYyVersionValid(Context context) {
        // True only when the installed versionName compares strictly greater than APP_VERSION in
        // compareVersion.
        return INSTANCE.hasYyVersionAtLeast(context);
    }
    
    /**
     * Start YY Apk
     * @param context
     * @param channelSid
     * @param channelSsid
     * @param channelFrom
     */
    public static void launchChannel(Context context, long channelSid, long channelSsid, String channelFrom) {
        // Credentials in the info built here are null.
        launchChannelInfo(context, new ChannelLaunchInfo(channelSid, channelSsid, channelFrom));
    }
    
    public static void launchChannelInfo(Context context, ChannelLaunchInfo info) {
        // The start event is logged with value "channel" before any intent is sent.
        BizFacade.onEventWithValue(LiveConstants.EVENT_APP_START, "channel");
        INSTANCE.startChannelActivity(context, info);
    }
    
    public static void launchApp(Context context, long channelSid, long channelSsid, String channelFrom) {
        // Unlike launchAppInfo, this path logs no start event.
        INSTANCE.startMainFallback(context, new ChannelLaunchInfo(channelSid, channelSsid, channelFrom));
    }
    
    public static void launchAppInfo(Context context, ChannelLaunchInfo info) {
        BizFacade.onEventWithValue(LiveConstants.EVENT_APP_START, "app");
        INSTANCE.startMainFallback(context, info);
    }
    
    /**
     * Install APK
     * @param context
     * @param apkfile   File object of APK
     */
    public static void installApk(Context context, File apkfile) {
        INSTANCE.openApkInstaller(context, apkfile);
    }

    /**
     * Download APK from remote
     * @param context
     * @param listener
     */
    public static void downloadYyApk(Context context, DownloadListener2 listener) {
        INSTANCE.downloadApk(context, listener);
    }

    /**
     * Stops a running download
     */
    public static void resetDownloading() {
        // Only clears the flag. The running task stops at its next loop check and never posts a
        // success message.
        INSTANCE.downloading.set(false);
    }
    
    /**
     * 5 seconds is 5000 ms, used only as the connect timeout.
     */
    public final static int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(5);
    /** * Singleton Object for the launcher service */
    private static YyAppLauncher INSTANCE = new YyAppLauncher();

    private final int MODE_NONE = 0;
    private final int MODE_CHANNEL = 1;
    private final int MODE_APP = 2;
    private final int MODE_INSTALL = 3;
    
    /**
     * Shared by the caller's thread, the download thread and DownloadHandler; being atomic makes a
     * reset on one thread visible to the others.
     */
    AtomicBoolean downloading = new AtomicBoolean(false);
    
    /** Method: compare two version, return true if @param newVer is better than @param oldVer */
    public boolean compareVersion(String oldVer, String newVer) {
        // Compares dot-separated parts as integers, and the first pair that differs decides. For
        // example, old "3.1.0" against new "3.2" is equal at part 0, and 2 > 1 at part 1 gives
        // true.
        boolean bUpdate = false;
        String[] new_version = newVer.split("\\.");
        String[] old_version = oldVer.split("\\.");
        int nLoopMax;
        if (new_version.length > old_version.length) {
            nLoopMax = old_version.length;
        } else {
            nLoopMax = new_version.length;
        }
        // Only the common prefix is walked, so a longer version's extra parts are not read here.
        for (int i = 0; i < nLoopMax; i++) {
            try {
                Integer nNew = Integer.valueOf(new_version[i]);
                Integer nOld = Integer.valueOf(old_version[i]);
                if (nNew.intValue() == nOld.intValue()) {
                    continue;
                } else if (nNew.intValue() > nOld.intValue()) {
                    bUpdate = true;
                }
            } catch (Exception e) {
            }
            // first differing or unparsable part decides
            return bUpdate;
        }
        bUpdate = new_version.length > old_version.length;
        return bUpdate;
    }
    
    /** Method: check if installed <i>YY live</i>(package name: {@link LiveConstants#YY_PACKAGE}) */
    private boolean hasYyPackage(Context context) {
        boolean bInstalled = false;
        try {
            PackageManager manager = context.getPackageManager();
            if (null != manager) {
                if (null != manager.getPackageInfo(LiveConstants.YY_PACKAGE, 0)) {
                    bInstalled = true;
                }
            }
        } catch (Exception e) {
            // getPackageInfo throws NameNotFoundException when YY is absent, and that lands here
            // as false.
            bInstalled = false;
        }
        return bInstalled;
    }
    private boolean hasYyVersionAtLeast(Context context) {
        boolean result = false;
        try {
            PackageManager manager = context.getPackageManager();
            if (null != manager) {
                PackageInfo info = manager.getPackageInfo(LiveConstants.YY_PACKAGE, 0);
                if (null != info) {
                    String val0 = LiveConstants.APP_VERSION;
                    String val1 = info.versionName;
                    // APP_VERSION is the old side and the installed version the new side; a null
                    // versionName makes split throw, which is caught as false.
                    result = compareVersion(val0, val1);
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /** Method: launch channel activity */
    private void startChannelActivity(Context context, ChannelLaunchInfo info) {
        try {
            // The inner try tries the action; its catch tries the explicit main activity; if that
            // also throws, the outer catch falls back to startMainFallback.
            try {
                Intent yyIntent = new Intent(LiveConstants.ACTION_TO_CHANNEL_VIDEO);
                yyIntent.putExtra(LiveConstants.EXTRA_CHANNEL_SID, info.channelSid);
                yyIntent.putExtra(LiveConstants.EXTRA_CHANNEL_SSID, info.channelSsid);
                yyIntent.putExtra(LiveConstants.EXTRA_MAIN_FLAG, LiveConstants.MAIN_FLAG_VALUE);
                yyIntent.putExtra(LiveConstants.EXTRA_OTHER_CHANNEL_FROM, info.otherChannelFrom);
                yyIntent.putExtra(LiveConstants.KEY_USERNAME, info.username);
                yyIntent.putExtra(LiveConstants.KEY_PASSWORD, info.password);
                yyIntent.setPackage(LiveConstants.YY_PACKAGE);
                // An Activity context starts YY for a result; any other context has no task to
                // join, so it needs FLAG_ACTIVITY_NEW_TASK.
                if (context instanceof Activity) {
                    ((Activity)context).startActivityForResult(yyIntent, LiveConstants.REQUEST_CODE_CHANNEL);
                } else {
                    yyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(yyIntent);
                }
            } catch (Exception e) {
                Intent channelIntent = new Intent();
                ComponentName comp = new ComponentName(LiveConstants.YY_PACKAGE,   
                        LiveConstants.YY_MAIN_ACTIVITY);
                
                // action不可用时直接指定YY主Activity
                channelIntent.putExtra(LiveConstants.EXTRA_CHANNEL_SID, info.channelSid);
                channelIntent.putExtra(LiveConstants.EXTRA_CHANNEL_SSID, info.channelSsid);
                channelIntent.putExtra(LiveConstants.EXTRA_MAIN_FLAG, LiveConstants.MAIN_FLAG_VALUE);
                channelIntent.putExtra(LiveConstants.EXTRA_OTHER_CHANNEL_FROM, info.otherChannelFrom);
                channelIntent.putExtra(LiveConstants.KEY_USERNAME, info.username);
                channelIntent.putExtra(LiveConstants.KEY_PASSWORD, info.password);
                channelIntent.setComponent(comp);

                if (context instanceof Activity) {
                    ((Activity)context).startActivityForResult(channelIntent, LiveConstants.REQUEST_CODE_CHANNEL);
                } else {
                    channelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(channelIntent);
                }
                // Reached only after the explicit start succeeds; if that start throws, control
                // skips this line and goes to the outer catch.
                e.printStackTrace();
            }
        } catch (Exception ex) {
            startMainFallback(context, info);
        }
    }

    /** Method: launch main activity */
    private void startMainFallback(Context context, ChannelLaunchInfo info) {
        try {
            try {
                Intent launchIntent = new Intent(LiveConstants.ACTION_TO_CHANNEL_VIDEO);
                launchIntent.setPackage(LiveConstants.YY_PACKAGE);
                // The info's channel ids are not used here; sid and ssid are sent as 0, with only
                // the tag and credentials taken from info.
                launchIntent.putExtra(LiveConstants.EXTRA_CHANNEL_SID, 0);
                launchIntent.putExtra(LiveConstants.EXTRA_CHANNEL_SSID, 0);
                launchIntent.putExtra(LiveConstants.EXTRA_MAIN_FLAG, LiveConstants.MAIN_FLAG_VALUE);
                launchIntent.putExtra(LiveConstants.EXTRA_OTHER_CHANNEL_FROM, info.otherChannelFrom);
                launchIntent.putExtra(LiveConstants.KEY_USERNAME, info.username);
                launchIntent.putExtra(LiveConstants.KEY_PASSWORD, info.password);
                
                if (context instanceof Activity) {
                    ((Activity)context).startActivityForResult(launchIntent, LiveConstants.REQUEST_CODE_MAIN);
                } else {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            } catch (Exception e) {
                Intent launchIntent = new Intent();
                ComponentName comp = new ComponentName(LiveConstants.YY_PACKAGE,   
                        LiveConstants.YY_MAIN_ACTIVITY);

                // action不可用时直接指定YY主Activity
                launchIntent.putExtra(LiveConstants.EXTRA_CHANNEL_SID, 0);
                launchIntent.putExtra(LiveConstants.EXTRA_CHANNEL_SSID, 0);
                launchIntent.putExtra(LiveConstants.EXTRA_MAIN_FLAG, LiveConstants.MAIN_FLAG_VALUE);
                launchIntent.putExtra(LiveConstants.EXTRA_OTHER_CHANNEL_FROM, info.otherChannelFrom);
                launchIntent.putExtra(LiveConstants.KEY_USERNAME, info.username);
                launchIntent.putExtra(LiveConstants.KEY_PASSWORD, info.password);
                launchIntent.setComponent(comp);
                
                if (context instanceof Activity) {
                    ((Activity)context).startActivityForResult(launchIntent, LiveConstants.REQUEST_CODE_MAIN);
                } else {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
                e.printStackTrace();
            }
        } catch (Exception ex) {
            // Shown only when both the action attempt and the explicit-component attempt throw.
            Toast.makeText(context, "未找到YY娱乐", Toast.LENGTH_SHORT).show();
        }
    }
    
    /** Method: download the APK on a cached thread pool */
    @SuppressLint("HandlerLeak")
    private void downloadApk(Context context, final DownloadListener2 listener) {
        // The flag is set before onStart and before the task is queued, so the task's first check
        // sees it set.
        downloading.set(true);
        if (null != listener) {
            listener.onStart();
        }
        // The handler is created on the calling thread, which therefore needs a Looper.
        DownloadHandler handler = new DownloadHandler(this, listener);
        // Each call creates its own cached pool and runs one task on it.
        ExecutorService downloadServ = Executors.newCachedThreadPool();
        downloadServ.execute(new DownloadTask(new File(context.getExternalFilesDir(null), 
                LiveConstants.YY_APK_FILE_NAME), handler));
    }
    
    /** Method: launch system APK Installer */
    private void openApkInstaller(Context context, File apkFile) // Install Apk using Intent
    {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // The file Uri is tagged with the APK MIME type so that the system installer handles it.
        installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }
    
    /** * Task: APK downloader, using HTTP protocol */
    class DownloadTask implements Runnable {
        private File targetFile;
        private Handler handler;
        
        public DownloadTask(File targetFile, Handler handler) {
            this.targetFile = targetFile;
            this.handler = handler;
        }
        
        // message what: 0 开始, 1 进度, 2 完成, 3 出错
        @Override
        public void run() {
            try {
                downloadFile();
            } catch (Exception e) {
                // Any exception, such as a connect failure or a write error, reaches the listener
                // as what 3.
                handler.obtainMessage(3, e).sendToTarget();
            }
        }

        private void downloadFile() throws IOException {
            int receivedSize = 0;
            URL url = new URL(LiveConstants.YY_APK_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            boolean active;
            try {
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                InputStream inputStream = conn.getInputStream();
                // This is -1 when the server gives no length, and it is passed on unchanged as the
                // total in every message.
                int totalSize = conn.getContentLength();
                handler.obtainMessage(0, 0, totalSize).sendToTarget();
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                // If the flag was cleared before the loop or the stream is null, the file is left
                // created and empty, and no success message follows.
                active = downloading.get();
                if (active && null != inputStream) {
                    try {
                        byte[] buf = new byte[4096];
                        while (true) {
                            // The flag is checked before each read, so a reset stops the loop
                            // after at most one more 4096-byte chunk, plus any read already
                            // blocking.
                            active = downloading.get();
                            if (!active)
                                break;
                            
                            int readSize = inputStream.read(buf);
                            if (-1 == readSize) {
                                break;
                            }
                            
                            receivedSize += readSize;
                            fileOutputStream.write(buf, 0, readSize);
                            // receivedSize is cumulative; for example, after three full reads it
                            // is 12288.
                            handler.obtainMessage(1, receivedSize, totalSize).sendToTarget();
                        }
                    } finally {
                        // Runs even when read or write throws; the exception then propagates to
                        // run and becomes what 3.
                        inputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } else {
                    fileOutputStream.close();
                }
            } finally {
                conn.disconnect();
            }
            
            // Success needs the flag set both at loop exit and now, so a reset right after the
            // last read still suppresses onSuccess.
            if (active && downloading.get()) {
                handler.obtainMessage(2, targetFile).sendToTarget();
            }
        }
    }
}
