package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yy.yyappupdate.AppUpdateService;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The update SDK's background tasks, run on its TaskExecutor; listener calls go through the
 * callback executor. The update server is the service's debugHost, else UPDATE_HOST: GET /check
 * answers JSON with "note" (the patch note, empty when there is no newer version) and "apkUrl";
 * GET /report takes the installed-version report.
 */
public class Tasks {

    private static final int TIMEOUT = 15000;

    private static final String UPDATE_HOST = "https://appupdate.example";

    /**
     * onInstallFailed status: the request holds no downloaded apk.
     */
    public static final int INSTALL_NO_APK = 1;

    /**
     * onInstallFailed status: the installer could not be started.
     */
    public static final int INSTALL_START_FAILED = 2;

    /**
     * Appends the buffered lines to the log file and empties the buffer.
     */
    public static Runnable newLogWriteTask(final String logPath, final List<String> buffer) {
        return new Runnable() {
            @Override
            public void run() {
                List<String> lines;
                synchronized (buffer) {
                    lines = new ArrayList<String>(buffer);
                    buffer.clear();
                }
                if (logPath == null || lines.isEmpty()) {
                    return;
                }
                FileLogWriter writer = new FileLogWriter(logPath, true);
                for (String line : lines) {
                    writer.write(android.util.Log.INFO, line);
                }
            }
        };
    }

    /**
     * Asks the update server about the request's app and version (mode 1 plain check, 3 with the
     * request's k and v); on an answer with an apk url the request moves to stage 1. The listener
     * gets the HTTP status (200 answered, -1 no answer) and the patch note.
     */
    public static Runnable newCheckTask(final int mode, final RequestFactory.Request request,
                                        final Executor callbackExecutor, final CheckListener listener) {
        return new Runnable() {
            @Override
            public void run() {
                UpdateConfig config = request.config;
                StringBuilder query = new StringBuilder("/check?mode=").append(mode)
                        .append("&appId=").append(encode(config.appId))
                        .append("&version=").append(encode(config.sourceVersion))
                        .append("&channel=").append(encode(config.channel))
                        .append("&deviceId=").append(encode(config.deviceId))
                        .append("&uid=").append(encode(config.uid));
                if (mode == 3) {
                    query.append("&k=").append(request.k).append("&v=").append(request.v);
                }
                int status = -1;
                String note = "";
                try {
                    HttpURLConnection connection = open(query.toString());
                    if (connection != null) {
                        status = connection.getResponseCode();
                        if (status == 200) {
                            JSONObject answer = new JSONObject(readText(connection.getInputStream()));
                            note = answer.optString("note", "");
                            String apkUrl = answer.optString("apkUrl", "");
                            if (apkUrl.length() > 0) {
                                request.apkUrl = apkUrl;
                                request.stage = Math.max(request.stage, 1);
                            }
                        }
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    ULog.warn("check failed: %s", e);
                    status = -1;
                }
                final int code = status;
                final QueryResult result = new QueryResult(note);
                if (listener != null) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onQueryResult(code, result);
                        }
                    });
                }
            }
        };
    }

    /**
     * Tells the update server that the updated version now runs on this device.
     */
    public static Runnable newVersionReportTask(final Context context, final String deviceId, final String appId,
                                                final String channel, final String uid) {
        return new Runnable() {
            @Override
            public void run() {
                String query = "/report?appId=" + encode(appId) + "&deviceId=" + encode(deviceId)
                        + "&channel=" + encode(channel) + "&uid=" + encode(uid)
                        + "&version=" + encode(VersionUtil.getVersionName(context));
                try {
                    HttpURLConnection connection = open(query);
                    if (connection == null) {
                        ULog.warn("no update host, version report skipped");
                        return;
                    }
                    ULog.info("version report: %d", connection.getResponseCode());
                    connection.disconnect();
                } catch (IOException e) {
                    ULog.warn("version report failed: %s", e);
                }
            }
        };
    }

    /**
     * A GET connection to the update host.
     */
    private static HttpURLConnection open(String pathAndQuery) throws IOException {
        String host = AppUpdateService.INSTANCE.debugHost;
        if (host == null || host.length() == 0) {
            host = UPDATE_HOST;
        }
        if (!host.startsWith("http")) {
            host = "https://" + host;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host + pathAndQuery).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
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

    public static MarkInfoListener newMarkInfoListener() {
        return new MarkInfoListenerImpl();
    }

    /**
     * Opens the system installer on the request's downloaded apk; when there is none or the
     * installer can't start, the callback gets onInstallFailed.
     */
    public static Runnable newInstallTask(final RequestFactory.Request request, final Executor callbackExecutor,
                                          final InstallCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                File apk = request.apkFile;
                if (apk == null || !apk.exists()) {
                    fail(INSTALL_NO_APK, null);
                    return;
                }
                try {
                    Context context = request.config.context;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ULog.warn("install failed: %s", e);
                    fail(INSTALL_START_FAILED, apk);
                }
            }

            private void fail(final int status, File apk) {
                if (callback == null) {
                    return;
                }
                final InstallInfo info = new InstallInfo(apk == null ? null : apk.getAbsolutePath(), null);
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onInstallFailed(status, info);
                    }
                });
            }
        };
    }
}
