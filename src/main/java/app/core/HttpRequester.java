/*
 * Sends an HTTP request on a worker thread and delivers the result through a Handler.
 * sendRequestAsync creates that Handler on the calling thread, which therefore needs a Looper and
 * is where the callback runs; RequestThread only runs doRequest. doRequest reads the whole
 * response as text and posts a SuccessCallbackRunnable, or posts a FailureCallbackRunnable on any
 * exception. The package-private variants call doRequest directly on the current thread with a
 * caller-supplied Handler.
 */
package app.core;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpRequester
{

    public static void sendRequestAsync(final String url, final String body, final Map<String, String> headers, final HttpCallback callback) {

        RequestThread sendThread = new RequestThread(url, body, headers, callback, new Handler());
        sendThread.start();
    }

    /**
     * With no body and no headers, the connection keeps its default GET method.
     */
    public static void sendRequest(String url, HttpCallback callback) {
        sendRequestAsync(url, null, null, callback);
    }

    static void sendRequestWithHandler(String url, Map<String, String> headers, final HttpCallback callback, final Handler handler) {
        doRequest(url, null, headers, callback, handler);
    }

    static void sendRequestWithBodyAndHandler(String url, String body, Map<String, String> headers, final HttpCallback callback, final Handler handler) {
        doRequest(url, body, headers, callback, handler);
    }

    static void doRequest(String url, String body, Map<String, String> headers, final HttpCallback callback, final Handler handler) {

        String postData = "";

        try {
            URL u = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection) u.openConnection();

            // Headers go on before any stream is opened, because HttpURLConnection refuses request
            // properties once it is connected.
            if (headers != null) {

                for (String key : headers.keySet()) {
                    urlConn.setRequestProperty(key, headers.get(key));
                }
            }

            // Only a non-empty body is sent. Enabling output makes HttpURLConnection switch its
            // default method to POST, and the body is encoded as UTF-8.
            if (body != null && body.length() > 0) {
                urlConn.setDoOutput(true);
                OutputStream os = new BufferedOutputStream(urlConn.getOutputStream());
                os.write(body.getBytes("UTF-8"));
                os.flush();
                os.close();
            }

            // getInputStream throws for HTTP error statuses, so those land in the catch and reach
            // onError.
            InputStream bis = new BufferedInputStream(urlConn.getInputStream());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] buff = new byte[16]; // 指定缓冲区 16字节
            while (true) {
                int len = bis.read(buff);
                if (len == -1) {
                    break;
                }
                buffer.write(buff, 0, len);
            }
            bis.close();
            buffer.close();
            urlConn.disconnect();
            // Decodes the bytes with the platform default charset.
            postData = buffer.toString();
            // Posting moves onSuccess onto the Handler's thread instead of running it on this one.
            handler.post(new SuccessCallbackRunnable(callback, postData));
        } catch (Exception e) {
            Log.e("sendHttpRequest exception", Log.getStackTraceString(e));
            handler.post(new FailureCallbackRunnable(callback, e));
        }
    }

    static class RequestThread extends Thread {
        private String url;
        private String body;
        private Map<String, String> headers;
        private Handler handler;
        private HttpCallback callback;

        public RequestThread(String url, String body, Map<String, String> headers, final HttpCallback callback, Handler handler) {
            this.url = url;
            this.body = body;
            this.headers = headers;
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void run() {
            doRequest(url, body, headers, callback, handler);
        }
    }
}
