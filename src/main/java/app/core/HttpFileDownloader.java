/*
 * Downloads a URL's whole body as bytes on a background thread and reports back through a Handler.
 * startDownload builds the DownloadHandler on the calling thread, so that thread needs a Looper,
 * and it is the thread that receives the listener calls. DownloadThread runs readUrlBytes, puts
 * the URL and bytes into the Message's data Bundle, and sends it with what set to SUCCESS or
 * FAILURE. handleMessage reads those keys back and dispatches on that code.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFileDownloader {

    public static void startDownload(String url, DownloadListener2 downloadListener) {
        DownloadThread thread = new DownloadThread(url, new DownloadHandler(downloadListener));
        thread.start();
    }

    /**
     * Blocking read of the full response; any exception, including the one getInputStream throws
     * for HTTP error statuses, is logged and yields null.
     */
    public static byte[] readUrlBytes(String urlString) {

        byte[] data = null;
        HttpURLConnection urlConn = null;
        InputStream bis = null;

        try {
            URL url = new URL(urlString);
            urlConn = (HttpURLConnection) url.openConnection();
            bis = new BufferedInputStream(urlConn.getInputStream());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // At most 16 bytes arrive per read; the ByteArrayOutputStream grows to hold the whole
            // body.
            byte[] buff = new byte[16]; // 指定缓冲区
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
            data = buffer.toByteArray();
        } catch (Exception e) {
            Log.d("HttpService.java readFile", android.util.Log.getStackTraceString(e));
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ignored) {
                }
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return data;
    }

    static class DownloadThread extends Thread {
        private final String url;
        private Handler handler;

        public DownloadThread(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void run() {
            byte[] contentData = readUrlBytes(url);
            Message msg = new Message();
            msg.getData().putString("url", url);
            // Null is the only failure signal, so an empty body still arrives as a success with a
            // zero-length array.
            if (contentData != null) {
                msg.what = DownloadHandler.SUCCESS;
                msg.getData().putByteArray("data", contentData);
            } else {
                msg.what = DownloadHandler.FAILURE;
            }
            handler.sendMessage(msg);
        }
    }

    public interface DownloadListener2 {
        public void onFailure(String url);

        public void onSuccess(byte[] data, String url);
    }

    static class DownloadHandler extends Handler {
        /**
         * Message codes set by DownloadThread; they only need to differ from each other.
         */
        public static final int SUCCESS = 100;
        public static final int FAILURE = 101;

        private DownloadListener2 listener = null;

        public DownloadHandler(DownloadListener2 listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {

            // With no listener, every message is dropped.
            if (listener == null)
                return;

            switch (msg.what) {
                case SUCCESS:
                    // The "data" and "url" keys must match the ones DownloadThread puts into the
                    // Bundle.
                    byte[] data = msg.getData().getByteArray("data");
                    listener.onSuccess(data, msg.getData().getString("url"));
                    break;

                case FAILURE:
                    listener.onFailure(msg.getData().getString("url"));
                    break;
            }

        }
    }
}
