package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request's params as a JSON body, parses a 200 reply with the request's parser and hands
 * the result to the listener on the activity's main thread. Nothing is delivered once the
 * activity is finishing.
 */
public class JsonRequest {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 10000;

    public static <T> void send(final Activity activity, final HttpRequest<T> request, final Request.Listener<T> listener) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String error = null;
                try {
                    result = request.parser.parse(post(request));
                } catch (Exception e) {
                    error = e.toString();
                }
                final T response = result;
                final String failure = error;
                if (activity == null || listener == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (failure == null) {
                            listener.onSuccess(response);
                        } else {
                            listener.onError(failure);
                        }
                    }
                });
            }
        });
    }

    private static String post(HttpRequest<?> request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            byte[] body = request.params != null ? request.params.toString().getBytes("UTF-8") : new byte[0];
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP status " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                byte[] chunk = new byte[4096];
                int count;
                while ((count = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, count);
                }
            } finally {
                in.close();
            }
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
