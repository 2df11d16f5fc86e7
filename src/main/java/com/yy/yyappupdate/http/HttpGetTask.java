package com.yy.yyappupdate.http;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.HttpTask;

/**
 * Fetches the first of the urls that answers 200, trying them in order, and hands the callback
 * that url's index and a response that reads the body while the connection is open. When none
 * answers, the callback gets the last error.
 */
public class HttpGetTask implements Runnable {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private final String[] urls;
    private final HttpService.HttpCallback callback;

    /**
     * runner is the service that runs this task; the task itself runs to the end on its thread.
     */
    public HttpGetTask(String[] urls, HttpService.HttpCallback callback, HttpTask.Runner runner) {
        this.urls = urls;
        this.callback = callback;
    }

    public HttpGetTask(String url, HttpService.HttpCallback callback, HttpTask.Runner runner) {
        this(new String[]{url}, callback, runner);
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
                HttpService.HttpCallback.HttpResponse2 response = answer(status, connection);
                if (callback != null) {
                    callback.onResponse(i, response);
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

    /** The response handed to the callback: here it reads the body while the connection is open. */
    protected HttpService.HttpCallback.HttpResponse2 answer(final int status, final HttpURLConnection answered) throws IOException {
        return new HttpService.HttpCallback.HttpResponse2() {
            @Override
            public int getStatusCode() throws IOException {
                return status;
            }

            @Override
            public InputStream openStream() throws IOException {
                return new BufferedInputStream(answered.getInputStream());
            }

            @Override
            public int getContentLength() {
                return answered.getContentLength();
            }
        };
    }
}
