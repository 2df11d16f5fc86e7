/*
 * Downloads one file over HTTPS from a fixed host into a local path on an AsyncTask worker and
 * reports the outcome through an optional DownloadCallback. doInBackground runs download, which
 * calls downloadFile and then notifyResult. As a result, the callback runs on the background
 * thread, not the UI thread. onPostExecute then calls the empty onResult hook on the UI thread.
 * The message field carries the last error text into onFail, or holds an empty string after
 * success.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends BsAsyncTask {

	private static final String HOST = "video-download.example";
	private static final String TAG = "DownloadTask";

	private String localPath;
	private String remotePath;
	private String message;

	/**
	 * May be null, in which case notifyResult reports nothing.
	 */
	private DownloadCallback callback;

	public interface DownloadCallback {
		void onSuccess();
		void onFail(String message);
	}

	public DownloadTask(String localPath, String remotePath, String accessId, String secretKey, DownloadCallback callback) {
		super(accessId, secretKey);
		this.localPath = localPath;
		this.remotePath = remotePath;
		this.callback = callback;
	}

	/**
	 * Stores the text that a later onFail receives. Exception messages can be null, so onFail can
	 * receive null.
	 */
	private void logError(String error) {
		Logger4.error(TAG, error);
		message = error;
	}

	private void logSuccess(String remoteFileName) {
		Logger4.info(TAG, "upload success, %s", remoteFileName);
		message = remoteFileName;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		return download(arg0);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onResult(result);
	}

	protected Boolean download(Void... arg0) {
		boolean bRet = downloadFile();
		notifyResult(bRet);
		return bRet;
	}

	private boolean downloadFile() {
		URL url;
		try {
			url = new URL("https://" + HOST + "/" + remotePath);
		} catch (MalformedURLException e) {
			logError(e.getMessage());
			return false;
		}

		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			logError(e.getMessage());
			return false;
		}

		conn.setDoInput(true);
		conn.setUseCaches(false);

		File file = new File(localPath);
		// Never overwrites: if a local file already exists, the download fails before any request
		// is sent.
		if (file.exists()) {
			logError("file already exist");
			return false;
		}

		InputStream is = null;
		try {
			conn.connect();
			int rcode = conn.getResponseCode();
			// Only status 200 counts as success. Any other final status fails.
			if (rcode != 200) {
				logError(String.format("response code: %d", rcode));
				return false;
			}

			is = conn.getInputStream();
			// copyStream creates the file. If an exception occurs, the catch deletes the partial
			// file so that the existence check above does not block a retry.
			copyStream(is, file);
			is.close();
			conn.disconnect();
		} catch (Exception ex) {
			file.delete();
			logError(ex.getMessage());
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			conn.disconnect();
		}

		// Clears message to an empty string on success.
		logSuccess("");
		return true;
	}

	/**
	 * Runs on the UI thread after doInBackground and does nothing here. It is a hook for
	 * subclasses.
	 */
	protected void onResult(Boolean result) {

	}

	private void notifyResult(boolean bRet) {
		if (callback != null) {
			if (bRet) {
				callback.onSuccess();
			} else {
				callback.onFail(message);
			}
		}
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1. The file stream is closed even when a read
	 * or write throws.
	 */
	private void copyStream(InputStream in, File dstFile) throws Exception {

		OutputStream os = new FileOutputStream(dstFile);

		try {
			byte buf[] = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			os.flush();
		} finally {
			os.close();
		}
	}
}
