package app.core;

import com.yy.yyappupdate.http.HttpGetTask;
import com.yy.yyappupdate.http.HttpService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Fetches the first of the urls that answers 200 into the file at path, trying them in order,
 * then hands the callback that url's index and a response that reads the file. When none
 * answers, the callback gets the last error.
 */
public class HttpDownloadTask extends HttpGetTask {

    private final String path;

    /**
     * runner is the service that runs this task; the task itself runs to the end on its thread.
     */
    public HttpDownloadTask(String[] urls, String path, HttpService.HttpCallback callback, HttpTask.Runner runner) {
        super(urls, callback, runner);
        this.path = path;
    }

    @Override
    protected HttpService.HttpCallback.HttpResponse2 answer(final int status, HttpURLConnection connection) throws IOException {
        final File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new BufferedInputStream(connection.getInputStream());
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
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
        return new HttpService.HttpCallback.HttpResponse2() {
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
        };
    }
}
