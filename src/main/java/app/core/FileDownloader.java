/*
 * Downloads a URL into a file through the app's shared async HTTP client while driving a progress
 * notification. A DownloadHandler bound to the target file passes progress to the ProgressNotifier
 * and forwards the final success or failure, with the file and URL, to the DownloadCallback if one
 * was given. start issues the request and keeps it so that cancel can abort it, reset the
 * notification and drop the reference.
 */
package app.core;

import com.duowan.ark.app.BaseApp;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 文件下载
 */
public class FileDownloader {

	/**
	 * Set by start and cleared by cancel.
	 */
	private HttpTask request = null;
	private DownloadHandler handler = null;
	private DownloadCallback callback  = null;
	private ProgressNotifier progress = null;
	/**
	 * Passed to the failure callback so the caller knows which download failed.
	 */
	private String url;

	public FileDownloader(final int nid,final File file,final DownloadCallback callback){
		handler = new DownloadHandler(file);
		progress = new ProgressNotifier(nid);
		this.callback = callback;
	}

	public void reportProgress(final int pgId,final String title,final int icon)
	{
		progress.show(pgId,title,icon);
	}

	public void start(final String url)
	{
		progress.start();
		// The handler created in the constructor is reused, so each start writes to the same
		// target file.
		request = BaseApp.gAsyncHttpClient.download(url, handler);
		this.url = url;
	}

	public void cancel()
	{
		if(progress!=null)
			progress.reset();

		if(request != null){
			// Cancels with interruption allowed and clears the reference, so a second cancel only
			// resets the progress.
			request.cancel(true);
			request = null;
		}
	}

	class DownloadHandler extends HttpClient2.FileResponseHandler{

		public DownloadHandler(File file){
			super(file);
		}

		@Override
		public void onFailure(int statusCode, Map<String, List<String>> headers,Throwable error,File response) {

			if(callback!=null)
				callback.onFailure(error,response,url);
		}

		@Override
		public void onSuccess(int statusCode, Map<String, List<String>> headers,File response) {

			if(callback!=null)
				callback.onSuccess(response);
		}

		@Override
		public void onProgress(int progress, int total) {
			// FileDownloader.this is needed because the parameter named progress hides the outer
			// field.
			FileDownloader.this.progress.setProgress(progress,total);
		}

	}

	public interface DownloadCallback{
		public void onSuccess(final File file);
		public void onFailure(final Throwable error,final File file,final String url);
	}
}
