/*
 * Runs HTTP fetch and download tasks either on a background executor or directly on the calling
 * thread. setExecutor must be called before the async methods, which throw otherwise; the Now
 * methods build the same task types and run them in place. Each task also receives this service as
 * its runner, and execute runs the command inline whenever no executor is set, including after
 * shutdown.
 */
package com.yy.yyappupdate.http;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.HttpDownloadTask;
import app.core.HttpTask;

public enum HttpService implements HttpTask.Runner {
    INSTANCE;

    private ExecutorService executor;

    @TargetApi(9)
    public void setExecutor(ExecutorService executor) {
        // A null argument creates a one-thread pool with an unbounded queue. Because core timeout
        // is allowed, that thread ends after 60 idle seconds and is started again on the next
        // task.
        if (executor == null) {
            ExecutorService localExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            //Requires API level 9
            if (Build.VERSION.SDK_INT >= 9) {
                ((ThreadPoolExecutor) localExecutor).allowCoreThreadTimeOut(true);
            }
            this.executor = localExecutor;
        } else {
            this.executor = executor;
        }
    }

    public void shutdown() {
        if (executor != null) {
            executor.shutdown();
            // Clearing the field makes the async methods throw and execute run commands inline
            // until setExecutor is called again.
            executor = null;
        }
    }

    @Override
    public void execute(Runnable command) {
        if (executor == null) {
            command.run();
        } else {
            executor.execute(command);
        }
    }

    public void fetchAllAsync(String[] urls, HttpCallback callback) {
        if (executor == null) {
            throw new IllegalStateException("http service not init");
        }
        executor.execute(new HttpGetTask(urls, callback, this));
    }

    public void fetchAllAsyncTo(String[] urls, String path, HttpCallback callback) {
        if (executor == null) {
            throw new IllegalStateException("http service not init");
        }
        executor.execute(new HttpDownloadTask(urls, path, callback, this));
    }

    /**
     * Blocks the calling thread for the whole request and needs no executor.
     */
    public void fetchNow(String url, HttpCallback callback) {
        new HttpGetTask(url, callback, this).run();
    }

    public void fetchAllNow(String[] urls, HttpCallback callback) {
        new HttpGetTask(urls, callback, this).run();
    }

    public void fetchAllNowTo(String[] urls, String path, HttpCallback callback) {
        new HttpDownloadTask(urls, path, callback, this).run();
    }

    public interface HttpCallback {
        void onResponse(int fromIndex, HttpResponse2 httpResponse);

        void onError(String error);

        interface HttpResponse2 {
            /**
             * Both this and openStream can throw IOException, so reading the status or the body
             * needs error handling.
             */
            int getStatusCode() throws IOException;

            InputStream openStream() throws IOException;

            int getContentLength();
        }
    }

}
