/*
 * Creates an UploadTask and starts it on AsyncTask.THREAD_POOL_EXECUTOR, so it can run in parallel
 * with other AsyncTasks instead of queuing on the serial default. Returns the started task.
 * AsyncTask requires this call to be made on the main thread.
 */
package app.core;

import android.os.AsyncTask;

public class UploadStarter {
    public static UploadTask startUpload(String file, String accessId, String secretKey, UploadTask.UploadCallback callback) {
        UploadTask task = new UploadTask(file, accessId, secretKey, callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }
}
