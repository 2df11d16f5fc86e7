package app.core;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP client over HttpURLConnection. Each call starts one HttpTask on the thread
 * pool and returns it, so callers can cancel it; results reach the callback on the main thread.
 */
public class HttpClient2 {

    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final int DEFAULT_READ_TIMEOUT = 10000;

    public HttpTask get(String url, HttpResponseCallback callback) {
        return get(url, null, callback);
    }

    public HttpTask get(String url, HttpRequest params, HttpResponseCallback callback) {
        return start(new HttpGetTask(url, params, callback, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT));
    }

    /**
     * Same as get: the params go into the query string.
     */
    public HttpTask request(String url, HttpRequest params, HttpResponseCallback callback) {
        return get(url, params, callback);
    }

    public HttpTask send(String url, HttpRequest params, HttpResponseCallback callback) {
        return get(url, params, callback);
    }

    public HttpTask post(String url, HttpRequest params, HttpResponseCallback callback) {
        return post(url, params, callback, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    /**
     * The timeouts go to HttpURLConnection as given, so 0 means no timeout.
     */
    public HttpTask post(String url, HttpRequest params, HttpResponseCallback callback, int connectTimeout, int readTimeout) {
        return start(new HttpPostTask(url, params, callback, connectTimeout, readTimeout));
    }

    /**
     * Fetches the url with GET and lets the handler write the body to its file.
     */
    public HttpTask download(String url, FileResponseHandler handler) {
        return get(url, null, handler);
    }

    private HttpTask start(HttpTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Result of one request, delivered on the main thread. Any status other than 200 is a failure.
     */
    public interface HttpResponseCallback {
        void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body);

        void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Throwable error);
    }

    /**
     * A callback that also implements this gets the bytes read so far and the content length
     * (-1 when the server sends none).
     */
    public interface ProgressListener {
        void onProgress(Integer loaded, Integer total);
    }

    /**
     * Request parameters: form fields in insertion order, optional file parts (which turn a POST
     * into multipart/form-data), and an optional host with the IP to use when the host fails.
     */
    public static class HttpRequest {
        private final Map<String, String> params = new LinkedHashMap<String, String>();
        private final List<FilePart> files = new ArrayList<FilePart>();
        private String host;
        private String ip;

        public void put(String key, String value) {
            params.put(key, value);
        }

        public void putParam(String key, String value) {
            params.put(key, value);
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void putFile(String key, File file) throws FileNotFoundException {
            if (file == null || !file.exists()) {
                throw new FileNotFoundException(String.valueOf(file));
            }
            putFile(key, new FileInputStream(file), file.getName(), "application/octet-stream");
        }

        public void putFile(String key, InputStream stream, String fileName, String contentType) {
            files.add(new FilePart(key, stream, fileName, contentType));
        }

        public void putStream(String key, InputStream stream, String fileName, String contentType) {
            files.add(new FilePart(key, stream, fileName, contentType));
        }

        List<FilePart> getFiles() {
            return files;
        }

        /**
         * HttpTask sends the request to the host first and, if that fails, once more to the IP
         * with the host in the Host header.
         */
        public void setHostIp(String host, String ip) {
            this.host = host;
            this.ip = ip;
        }

        public String getHost() {
            return host;
        }

        public String getIp() {
            return ip;
        }

        String encodeParams() throws IOException {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            return builder.toString();
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }

    static class FilePart {
        final String key;
        final InputStream stream;
        final String fileName;
        final String contentType;

        FilePart(String key, InputStream stream, String fileName, String contentType) {
            this.key = key;
            this.stream = stream;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    /**
     * POST with the params as an url-encoded form, or as multipart/form-data when the request
     * carries files or streams.
     */
    static class HttpPostTask extends HttpTask {
        private static final String BOUNDARY = "----HttpClient2Boundary7MA4YWxkTrZu0gW";

        HttpPostTask(String url, HttpRequest requestParams, HttpResponseCallback callback, int connectTimeout, int readTimeout) {
            super(url, requestParams, callback, connectTimeout, readTimeout);
        }

        @Override
        protected URL buildUrl(String url, HttpRequest requestParams) throws Exception {
            return new URL(url);
        }

        /**
         * Built on the first attempt and kept, because the file streams can be read only once and
         * HttpTask may send the request a second time.
         */
        private byte[] body;
        private String contentType;

        @Override
        protected void configure(HttpURLConnection connection, HttpRequest requestParams) throws Exception {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (requestParams == null) {
                requestParams = new HttpRequest();
            }
            if (body == null) {
                if (requestParams.getFiles().isEmpty()) {
                    contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                    body = requestParams.encodeParams().getBytes("UTF-8");
                } else {
                    contentType = "multipart/form-data; boundary=" + BOUNDARY;
                    body = multipart(requestParams);
                }
            }
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
                out.flush();
            } finally {
                out.close();
            }
        }

        private static byte[] multipart(HttpRequest requestParams) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> entry : requestParams.getParams().entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                out.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                out.write(value.getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
            for (FilePart part : requestParams.getFiles()) {
                String type = part.contentType == null ? "application/octet-stream" : part.contentType;
                out.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + part.key + "\"; filename=\"" + part.fileName + "\"\r\n"
                        + "Content-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
                byte[] buffer = new byte[4096];
                int count;
                try {
                    while ((count = part.stream.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    part.stream.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            return out.toByteArray();
        }
    }

    /**
     * Writes a successful body to its file off the main thread, then reports through
     * onSuccess(int, Map, File) or onFailure(int, Map, Throwable, File) on the main thread.
     */
    public static abstract class FileResponseHandler implements HttpResponseCallback, ProgressListener {
        private static final Executor WRITER = Executors.newSingleThreadExecutor();

        public final File file;

        public FileResponseHandler(File file) {
            this.file = file;
        }

        public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, File file);

        public abstract void onFailure(int statusCode, Map<String, List<String>> headers, Throwable error, File file);

        public void onProgress(int loaded, int total) {
        }

        @Override
        public void onProgress(Integer loaded, Integer total) {
            onProgress(loaded.intValue(), total.intValue());
        }

        @Override
        public void onSuccess(final int statusCode, final Map<String, List<String>> headers, final byte[] body) {
            final Handler handler = new Handler(Looper.getMainLooper());
            WRITER.execute(new Runnable() {
                @Override
                public void run() {
                    Throwable error = null;
                    try {
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                    } catch (IOException e) {
                        error = e;
                    }
                    handler.post(new ResultNotifier(FileResponseHandler.this, error, statusCode, headers));
                }
            });
        }

        @Override
        public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Throwable error) {
            if (error == null) {
                error = new IOException("HTTP status " + statusCode);
            }
            new ResultNotifier(this, error, statusCode, headers).run();
        }

        @SuppressWarnings("unchecked")
        void onFileSuccess(int statusCode, Map headers, File file) {
            onSuccess(statusCode, (Map<String, List<String>>) headers, file);
        }

        @SuppressWarnings("unchecked")
        void onFileFailure(int statusCode, Map headers, Throwable error, File file) {
            onFailure(statusCode, (Map<String, List<String>>) headers, error, file);
        }
    }
}
