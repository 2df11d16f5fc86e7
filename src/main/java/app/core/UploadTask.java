/*
 * Uploads one local file by HTTP PUT to a fixed host on an AsyncTask worker. upload opens the
 * connection, sets the Date and Content-Type headers and an Authorization header from BsAsyncTask,
 * and streams the file. It accepts the result only for status 200 with a non-empty x-bs2-filename
 * header, whose value is kept in message. onPostExecute passes the outcome to onResult on the UI
 * thread. onResult then calls onSuccess with that name or onFail with the error text.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class UploadTask extends BsAsyncTask {

	private static final String UPLOAD_HOST = "video-upload.example";
	private static final String APP_NAME = "your_bucket_name";
	private static final String TAG = "UploadTask";

	private String filePath;
	/**
	 * Holds either the error text or the file name from the response header, depending on the
	 * outcome. onResult reads it.
	 */
	private String message;
	private UploadCallback callback;

	public interface UploadCallback {
		void onSuccess(String remoteFileName);
		void onFail(String message);
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		return upload(arg0);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onResult(result);
	}

	private void logError(String error) {
		Logger4.error(TAG, error);
		message = error;
	}

	private void logSuccess(String remoteFileName) {
		Logger4.info(TAG, "upload success, %s", remoteFileName);
		message = remoteFileName;
	}

	public UploadTask(String filePath, String accessId, String secretKey, UploadCallback callback) {
		super(accessId, secretKey);
		this.filePath = filePath;
		this.callback = callback;
	}

	protected Boolean upload(Void... arg0) {
		URL url;
		try {
			url = new URL("https://" + UPLOAD_HOST);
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

		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);

		File file = new File(filePath);
		// Checked after the connection object exists but before anything is sent, so a missing
		// file fails without any network traffic.
		if (!file.exists()) {
			logError("file not exist");
			return false;
		}

		try {
			conn.setRequestMethod("PUT");

			conn.setRequestProperty("Host", UPLOAD_HOST);
			conn.setRequestProperty("Date", formatHttpDate(new Date()));
			// The content type is always image/jpeg, whatever the file contains.
			conn.setRequestProperty("Content-Type", "image/jpeg");
			// A null md5 is signed as an empty line.
			conn.setRequestProperty("Authorization", buildAuthorization("PUT", null));

			// 发送
			OutputStream os = new BufferedOutputStream(conn.getOutputStream());
			// Must finish, including its flush, before getResponseCode sends the request and waits
			// for the reply. Otherwise bytes still in the BufferedOutputStream would be missing
			// from the body.
			pipeFile(os, file);
			int rcode = conn.getResponseCode();
			if (rcode != 200) {
				logError(String.format("response code: %d", rcode));
				return false;
			}

			// Even with status 200, an absent or empty value in this header counts as failure.
			String hv = conn.getHeaderField("x-bs2-filename");
			if (StringUtils3.isEmpty(hv)) {
				logError("File name empty");
				return false;
			}

			os.close();
			conn.disconnect();
			logSuccess(hv);
		} catch (Exception ex) {
			// ex.getMessage() may be null, so onFail can receive null.
			logError(ex.getMessage());
			return false;
		} finally {
			conn.disconnect();
		}

		return true;
	}

	/**
	 * Runs on the UI thread with the Boolean that upload returned. True passes the stored file
	 * name to onSuccess, and false passes the error text to onFail.
	 */
	protected void onResult(Boolean result) {
		if (callback != null) {
			if (result) {
				callback.onSuccess(message);
			} else {
				callback.onFail(message);
			}
		}
	}

	/**
	 * Copies in 4096-byte chunks and closes the source file even on error. The output stream is
	 * left open for the caller.
	 */
	private void pipeFile(OutputStream outputStream, File srcFile) throws Exception {
		InputStream inputStream = new FileInputStream(srcFile);
		try {
			byte[] buffer = new byte[4096];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.flush();
		} finally {
			inputStream.close();
		}
	}
}
