package app.core;

import com.yy.yyappupdate.http.HttpService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the first of the urls that answers 200 into the file at path, trying them in order,
 * then hands the callback that url's index and a response that reads the file. When none
 * answers, the callback gets the last error.
 */
public class HttpDownloadTask implements Runnable {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private final String[] urls;
    private final String path;
    private final HttpService.HttpCallback callback;

    /**
     * runner is the service that runs this task; the task itself runs to the end on its thread.
     */
    public HttpDownloadTask(String[] urls, String path, HttpService.HttpCallback callback, HttpTask.Runner runner) {
        this.urls = urls;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        String error = "no url";
        for (int i = 0; i < urls.length; i++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urls[i]).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                final int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    error = "http status " + status + " from " + urls[i];
                    continue;
                }
                final File file = new File(path);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = new BufferedInputStream(connection.getInputStream());
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (callback != null) {
                    callback.onResponse(i, new HttpService.HttpCallback.HttpResponse2() {
                        @Override
                        public int getStatusCode() throws IOException {
                            return status;
                        }

                        @Override
                        public InputStream openStream() throws IOException {
                            return new FileInputStream(file);
                        }

                        @Override
                        public int getContentLength() {
                            return (int) file.length();
                        }
                    });
                }
                return;
            } catch (IOException e) {
                error = e.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (callback != null) {
            callback.onError(error);
        }
    }
}
