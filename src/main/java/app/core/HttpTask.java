/*
 * AsyncTask that runs one HTTP request in the background and delivers its outcome on the UI
 * thread. doInBackground calls request, which has the subclass build the URL and configure the
 * connection, then stores the status, headers and body in fields. A failed attempt is retried once
 * against the request's IP with the host sent as a Host header. Read progress goes through
 * publishProgress to onProgress, and onPostExecute hands the stored fields to deliverResult, which
 * chooses onSuccess or onFailure and logs.
 */
package app.core;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public abstract class HttpTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Minimum gap between progress updates while reading; the final count is published after the
     * loop whatever the gap.
     */
    private static final long PROGRESS_INTERVAL_MS = 300L;

    private String url;
    private HttpClient2.HttpRequest requestParams;
    private HttpClient2.HttpResponseCallback callback;
    private int connectTimeout;
    private int readTimeout;

    private int responseCode;
    private Map<String, List<String>> responseHeaders;
    /**
     * Starts as an empty array so callbacks and logging get a non-null body when nothing was read.
     */
    private byte[] responseBody = "".getBytes();
    private HttpURLConnection connection;
    private Throwable exception;
    private long lastProgressTime = 0L;

    HttpTask(String url, HttpClient2.HttpRequest requestParams, HttpClient2.HttpResponseCallback callback,
             int connectTimeout, int readTimeout) {
        this.url = url;
        this.requestParams = requestParams;
        this.callback = callback;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean success = request(false);
        // A second attempt is made only when the first failed and the request names a host; it
        // then targets the IP instead of the host.
        if (!success && requestParams != null && !TextUtils.isEmpty(requestParams.getHost())) {
            success = request(true); // 重试
        }
        return Boolean.valueOf(success);
    }

    private void reportProgress(Integer... values) {
        long now = SystemClock.uptimeMillis();
        // lastProgressTime starts at 0, so the first call publishes once uptime is at least 300
        // ms; after a publish at 1000 ms, a call at 1100 is dropped and one at 1350 is published.
        if (now - lastProgressTime >= PROGRESS_INTERVAL_MS) {
            publishProgress(values);
            lastProgressTime = now;
        }
    }

    /**
     * Returns true only when getInputStream succeeds; HttpURLConnection throws there for error
     * statuses such as 404, so those go through the catch. deliverResult still requires status
     * 200.
     */
    private boolean request(boolean hostUrl) {
        InputStream inputStream = null;
        try {
            // this.url is rewritten in place, so the result is later logged with the IP-based URL;
            // every occurrence of the host string is replaced.
            if (hostUrl) {
                // 将url中的url_head变成client_ip
                this.url = this.url.replace(requestParams.getHost(), requestParams.getIp());
            }

            URL requestUrl = buildUrl(this.url, requestParams);

            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // The header goes in before configure, because a POST writes its body there and no
            // header can be set once the connection is made.
            if (hostUrl) {// 将host放入httpheader
                connection.setRequestProperty("Host", requestParams.getHost());
            }

            // configure runs after the timeouts and Host header are set and before getInputStream
            // sends the request.
            configure(connection, requestParams);

            inputStream = connection.getInputStream();
            return true;
        } catch (Exception e) {
            // Kept for deliverResult's onFailure call; a later successful attempt does not clear
            // it.
            exception = e;
            // 请求失败时读取错误流
            try {
                // If buildUrl or openConnection failed on the first attempt, connection is null
                // and this throws, which is caught and leaves inputStream null.
                inputStream = connection.getErrorStream();
            } catch (Exception e1) {
                Logger4.debug(this, e1);
                inputStream = null;
            }
        }finally {
            // Runs on both paths, so status, headers and body are captured whether the stream came
            // from getInputStream or getErrorStream.
            if (connection != null) {
                try {
                    responseHeaders = connection.getHeaderFields();
                    // When no response was received this throws, and 0 then stands for no HTTP
                    // status.
                    responseCode = connection.getResponseCode();
                }catch (Exception e) {
                    responseCode = 0;
                    Logger4.error(HttpTask.this, "getResponseCode exception : %s", e);
                }

                try{
                    if (inputStream != null) {
                        BufferedInputStream in = new BufferedInputStream(inputStream);
                        // getContentLength gives -1 when the length is unknown, so progress then
                        // reports a total of -1.
                        int length = connection.getContentLength();
                        int sum = 0;

                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] temp = new byte[1024];
                        int size = 0;
                        while ((size = in.read(temp)) != -1) {
                            sum += size;
                            out.write(temp, 0, size);
                            reportProgress(sum, length);
                        }

                        publishProgress(sum, length);
                        in.close();
                        out.close();
                        // The body is replaced only when a stream was read; a retry overwrites the
                        // first attempt's body.
                        responseBody = out.toByteArray();
                    }
                }catch (Throwable t) {
                    // A read error zeroes the status, so deliverResult treats the request as
                    // failed even when request returned true.
                    responseCode = 0;
                    Logger4.error(HttpTask.this, "read http info exception : %s", t);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            Logger4.debug(this, e);
                        }
                    }
                    // Always disconnects, releasing the connection of each attempt.
                    connection.disconnect();
                }
            }
        }

        // Reached only after the catch, because the try returns true and the finally block does
        // not return.
        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // 更新进度
        onProgress(values);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        deliverResult(success);
    }

    protected void onProgress(Integer... values) {
        // Progress goes only to callbacks that also implement ProgressListener; values are bytes
        // read so far and the content length.
        if (callback != null && callback instanceof HttpClient2.ProgressListener) {
            HttpClient2.ProgressListener listener = (HttpClient2.ProgressListener) callback;
            listener.onProgress(values[0], values[1]);
        }
    }

    protected void deliverResult(Boolean success) {
        String urlString;
        try {
            // The URL is rebuilt only for logging; if that fails, the raw url is logged.
            urlString = buildUrl(url, requestParams).toString();
        } catch (Exception e) {
            urlString = url;
        }

        // Success needs both an opened input stream and status exactly 200, so a 201 or 204
        // response goes to onFailure.
        if (success && responseCode == 200) {
            if (callback != null) {
                callback.onSuccess(responseCode, responseHeaders, responseBody);
            }
            HttpLogger.logSuccess(urlString, responseBody);
        } else {
            if (callback != null) {
                callback.onFailure(responseCode, responseHeaders, responseBody, exception);
            }
            HttpLogger.logFailure(urlString, responseCode, responseBody, exception);
        }
    }

    protected abstract URL buildUrl(String url, HttpClient2.HttpRequest requestParams) throws Exception;

    protected abstract void configure(HttpURLConnection connection, HttpClient2.HttpRequest requestParams) throws Exception;

    /**
     * Runs the commands of a fetch task, e.g. on a thread pool or inline.
     */
    public interface Runner {
        void execute(Runnable command);
    }

}
