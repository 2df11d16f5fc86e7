/*
 * Starts another app's channel page with ids from ChannelParams, checks that app's installed
 * version against a minimum, and downloads and opens an installer APK for it. The static entry
 * points all forward to one shared instance. Its downloading flag is the only state shared between
 * the calling thread and the background download. A download runs on a new thread pool, writes
 * into the app's external files directory and reports progress as Handler messages. cancelDownload
 * clears the flag, so the read loop stops at its next pass.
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

public class ChannelLauncher {

    /**
     * Intent extra names under which startChannelPage sends each ChannelParams field.
     */
    public static final String KEY_SID = "sid";
    public static final String KEY_SUB_SID = "sub_sid";
    public static final String KEY_SNAPSHOT = "snapshot";
    public static final String KEY_GAME_ID = "game_id";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_ONLINE_COUNT = "online_count";
    public static final String KEY_FULLSCREEN = "fullscreen";
    public static final String KEY_ATTENT = "attent";
    public static final String KEY_QR_CODE = "qr_code";

    public static final int REQUEST_CODE_CHANNEL = 910;
    public static final int REQUEST_CODE_RESULT = 910;

    /**
     * TimeUnit turns 5 seconds into 5000 ms; the cast is needed because setConnectTimeout takes an
     * int.
     */
    public static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(5);

    /**
     * Created eagerly; every static method delegates to it, so all callers share the downloading
     * flag.
     */
    private static ChannelLauncher INSTANCE = new ChannelLauncher();

    private final String PACKAGE_NAME = "com.duowan.kiwi";
    private final String CHANNEL_PAGE_CLASS = "com.duowan.kiwi.channelpage.ChannelPage";
    private final String APK_URL = "https://downloads.example/apk/live.apk";
    private final String APK_FILE_NAME = "live.apk";
    /**
     * Minimum version, compared part by part against the dot-separated versionName by
     * isVersionSupported; 1.2.1 or any later version passes.
     */
    private final int[] MIN_VERSION_PARTS = {1, 2, 1};

    private final int STATE_IDLE = 0;
    private final int STATE_STARTED = 1;
    private final int STATE_STOPPED = 2;
    private final int STATE_FINISHED = 3;

    /**
     * Set true when a download starts and cleared by cancelDownload; the worker rereads it before
     * each chunk, and AtomicBoolean makes the write visible across threads.
     */
    AtomicBoolean downloading = new AtomicBoolean(false);

    /**
     * True only when the target package is installed with a version at or above MIN_VERSION_PARTS;
     * any lookup or parse failure gives false.
     */
    public static boolean isChannelAppReady(Context context) {
        return INSTANCE.isVersionSupported(context);
    }

    /**
     * Launch with only the two ids; the other ChannelParams fields keep their defaults of null
     * strings and zero ints.
     */
    public static void launchChannelByIds(Context context, long sid, long subSid) {
        ChannelParams params = new ChannelParams(sid, subSid);
        launchChannel(context, params);
    }

    public static void launchChannel(Context context, ChannelParams params) {
        INSTANCE.startChannelPage(context, params);
    }

    /**
     * Returns at once; the listener's onStart runs synchronously here, and later events are posted
     * to a LiveApkDownloadHandler built with this listener.
     */
    public static void downloadApk(Context context, DownloadListener2 listener) {
        INSTANCE.startDownload(context, listener);
    }

    /**
     * Only clears the flag: the current read finishes, the loop exits, the partial file is closed
     * and no completion message is sent.
     */
    public static void cancelDownload() {
        INSTANCE.downloading.set(false);
    }

    public static void openInstaller(Context context, File apkFile) {
        INSTANCE.installApk(context, apkFile);
    }

    /**
     * Names the target activity by package and class, so no intent resolution takes place; if that
     * package is absent, startActivity throws ActivityNotFoundException.
     */
    private void startChannelPage(Context context, ChannelParams params) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME, CHANNEL_PAGE_CLASS));
        intent.putExtra(KEY_SID, params.sid);
        intent.putExtra(KEY_SUB_SID, params.subSid);
        intent.putExtra(KEY_SNAPSHOT, params.snapshot);
        intent.putExtra(KEY_GAME_ID, params.gameId);
        intent.putExtra(KEY_USERNAME, params.username);
        intent.putExtra(KEY_PASSWORD, params.password);
        intent.putExtra(KEY_ONLINE_COUNT, params.onlineCount);

        // From an Activity the page is started for a result under REQUEST_CODE_CHANNEL; any other
        // Context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required and no result
        // comes back.
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, REQUEST_CODE_CHANNEL);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private boolean isVersionSupported(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // getPackageInfo throws NameNotFoundException when the package is absent, and the
                // catch turns that into false.
                PackageInfo info = pm.getPackageInfo(PACKAGE_NAME, 0);
                // Example: "1.3.0" gives parts 1,3,0; index 0 matches, then 3 > 2 returns true.
                // "1.2.0" reaches index 2 and 0 < 1 returns false. Fewer than three parts or a
                // non-numeric part throws and ends as false.
                String[] parts = info.versionName.split("\\.");
                // the first differing part decides against the minimum version
                for (int index = 0; index < MIN_VERSION_PARTS.length; index++) {
                    int part = Integer.valueOf(parts[index]);
                    if (part != MIN_VERSION_PARTS[index]) {
                        return part > MIN_VERSION_PARTS[index];
                    }
                }
                // Every part equals the minimum, so the exact minimum version is accepted.
                return true;
            }
        } catch (Exception e) {
        }
        // Reached when the PackageManager is null or any exception was thrown.
        return false;
    }

    @SuppressLint("HandlerLeak")
    private void startDownload(Context context, DownloadListener2 listener) {
        // Set before the worker is queued so the worker's first check sees true.
        downloading.set(true);
        if (listener != null) {
            listener.onStart();
        }

        Handler handler = new LiveApkDownloadHandler(this, listener);

        ExecutorService executor = Executors.newCachedThreadPool();
        // The APK always gets the same file name, so each download overwrites the previous file.
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir, APK_FILE_NAME);
        executor.execute(new ApkDownloader(file, handler));
    }

    private void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Runs on an executor thread. It posts message what 0 with the total length, what 1 after each
     * chunk with bytes so far and the total, what 2 with the file on success, and what 3 with the
     * exception on failure.
     */
    class ApkDownloader implements Runnable {

        private File apkFile;
        private Handler handler;

        public ApkDownloader(File file, Handler handler) {
            this.apkFile = file;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                downloadFile();
            } catch (Exception e) {
                // Any exception from the download, including a connect timeout, reaches the
                // handler as what 3 with the exception as obj.
                handler.obtainMessage(3, e).sendToTarget();
            }
        }

        private void downloadFile() throws IOException {
            URL url = new URL(APK_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            InputStream is = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length, and that value is
            // passed on unchanged as total.
            int total = conn.getContentLength();

            // arg1 0 and arg2 total: the initial progress, before any bytes arrive.
            handler.obtainMessage(0, 0, total).sendToTarget();

            int count = 0;
            FileOutputStream os = new FileOutputStream(apkFile);
            // Checked once before reading, so a cancel between start and connect skips the loop;
            // the else branch then only closes both streams and leaves an empty file.
            boolean running = downloading.get();
            if (running && is != null) {
                try {
                    byte[] buff = new byte[4096];
                    // The assignment in the condition rereads the flag on each pass and keeps
                    // running current for the completion check below. Example: a 10000-byte body
                    // read 4096 bytes at a time may report 4096, 8192, 10000, though read can
                    // return fewer bytes.
                    while (running = downloading.get()) {
                        int numRead = is.read(buff);
                        if (numRead == -1) {
                            break;
                        } else {
                            count += numRead;
                            os.write(buff, 0, numRead);

                            handler.obtainMessage(1, count, total).sendToTarget();
                        }
                    }
                } finally {
                    // Runs even when a read or write throws, before the exception moves up to
                    // run().
                    is.close();
                    os.flush();
                    os.close();
                }
            } else {
                if (is != null) {
                    is.close();
                }
                os.close();
            }

            conn.disconnect();
            // Completion is posted only if the loop ended at end-of-stream with the flag still
            // set; a cancel at any point, even after the last byte, suppresses it.
            if (running && downloading.get()) {
                handler.obtainMessage(2, apkFile).sendToTarget();
            }
        }
    }

    /**
     * Launch arguments that startChannelPage copies into Intent extras; the constructor sets only
     * the two ids, and callers fill the other public fields before launching.
     */
    public static class ChannelParams {
        public long sid;
        public long subSid;
        public String snapshot;
        public int gameId;
        public String username;
        public String password;
        public int onlineCount;

        public ChannelParams(long sid, long subSid) {
            this.sid = sid;
            this.subSid = subSid;
        }
    }

    /**
     * onStart is called directly by startDownload before the worker is queued; the other methods
     * are left to the handler built from this listener.
     */
    public interface DownloadListener2 {
        public void onStart();
        public void onProgress(int progress, int total);
        public void onComplete(File apkFile);
        public void onError(Exception e);
    }

    public interface LaunchCallback {
        public void onOpen();
        public void onClose();
    }
}
