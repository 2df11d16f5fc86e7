package app.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the apk of a checked update request on the executor and reports to the listener on
 * the main thread. A finished download moves the request to stage 2.
 */
public class RequestDispatcher {

    public static final int STATUS_CONFIG_OK = 901;
    public static final int STATUS_NO_APK_URL = 902;

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final String APK_NAME = "update.apk";

    private final TaskExecutor executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DownloadJob> jobs = new ArrayList<DownloadJob>();

    public RequestDispatcher(TaskExecutor executor) {
        this.executor = executor;
    }

    public void dispatch(RequestFactory.Request request, DownloadListener2 listener) {
        DownloadJob job = new DownloadJob(request, listener);
        synchronized (jobs) {
            jobs.add(job);
        }
        executor.execute(job);
    }

    /**
     * Running downloads stop at their next read and report nothing more.
     */
    public void cancelAll() {
        synchronized (jobs) {
            for (DownloadJob job : jobs) {
                job.cancelled = true;
            }
            jobs.clear();
        }
    }

    private class DownloadJob implements Runnable {
        final RequestFactory.Request request;
        final DownloadListener2 listener;
        volatile boolean cancelled = false;

        DownloadJob(RequestFactory.Request request, DownloadListener2 listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                final String url = request.apkUrl;
                if (TextUtils.isEmpty(url)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConfigResult(STATUS_NO_APK_URL, url);
                        }
                    });
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConfigResult(STATUS_CONFIG_OK, url);
                    }
                });
                download(url);
            } finally {
                synchronized (jobs) {
                    jobs.remove(this);
                }
            }
        }

        private void download(final String url) {
            File dir = request.config.context.getExternalFilesDir(null);
            if (dir == null) {
                dir = request.config.context.getCacheDir();
            }
            final File file = new File(dir, APK_NAME);
            int status = 0;
            boolean success = false;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    final long total = connection.getContentLength();
                    InputStream in = new BufferedInputStream(connection.getInputStream());
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int count;
                        while (!cancelled && (count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            current += count;
                            final long done = current;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(total, done);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    success = !cancelled;
                }
            } catch (Exception e) {
                Logger4.error("RequestDispatcher", "download %s fail: %s", url, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (cancelled) {
                return;
            }
            if (success) {
                request.apkFile = file;
                request.stage = 2;
            }
            final boolean result = success;
            final int code = status;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onApkResult(result, code, new DownloadResult(url, result ? file : null));
                }
            });
        }

        private void post(final Runnable callback) {
            if (listener == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        callback.run();
                    }
                }
            });
        }
    }
}
