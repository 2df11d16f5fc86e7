/*
 * Downloads an APK to a file resolved from a folder path and opens the system installer on it. The
 * download is skipped when the existing file's MD5 already matches. A static start method builds
 * an installer, whose constructor resolves the file and wires a FileDownloader to a
 * DownloadProgressListener. downloadOrInstall then installs at once, or starts the download and
 * records its id in the shared pendingIds list that isPending reads.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.duowan.ark.R;
import com.duowan.ark.app.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AutoDownloadInstaller {

	/**
	 * Return codes of startDownload: 0 means installed now, 1 means a download started, 2 means no
	 * target file could be resolved.
	 */
	public static final int RESULT_INSTALLED = 0;
	public static final int RESULT_DOWNLOADING = RESULT_INSTALLED + 1;
	public static final int RESULT_FAILED = RESULT_DOWNLOADING + 1;
	
	public interface DownloadListener2 {
		public void onSuccess();

		public void onFailure(Throwable error, File file, String msg);
	}

	private static final String TAG = "AutoDownLoadInstall";

	/**
	 * Ids of downloads started by any installer, shared across instances; starting again with the
	 * same id adds another entry.
	 */
	static List<Integer> pendingIds = new ArrayList<Integer>(4);

	String md5 = null;

	FileDownloader downloader = null;
	File file = null;
	
	boolean installed = false;

	/**
	 * Package-level entry point that runs the private install step on the given file.
	 */
	static void access$3800(AutoDownloadInstaller installer, File file) {
		installer.install(file);
	}

	public static int startDownload(String folder, String md5,
			String downloadUrl, int downloadId, int iconId, 
			String title, DownloadListener2 listener) {
		final AutoDownloadInstaller installer = new AutoDownloadInstaller(
				folder, md5, downloadId, listener);
		return installer.downloadOrInstall(downloadUrl, iconId, title, downloadId);
	}

	public static int startDownloadWithResId(String folder, String md5,
			String downloadUrl, int downloadId, int iconId, 
			int titleId, DownloadListener2 listener) {
		String title = BaseApp.gContext.getString(titleId);
		
		return startDownload(folder, md5, downloadUrl, downloadId, iconId, title, listener);
	}

	public static boolean isPending(int downloadId) {
		return pendingIds.contains(downloadId);
	}

	private AutoDownloadInstaller(String folder, String md5, int downloadId,
			DownloadListener2 listener) {
		this.md5 = md5;

		prepareFile(folder);
		// IMPT: 创建 downloader 去下载安装包
		downloader = new FileDownloader(downloadId, file,
				new DownloadProgressListener(this, downloadId, listener));
	}

	/**
	 * Cancels any transfer the downloader already has before choosing a path. A file that exists
	 * but fails the check is deleted, so the download writes a fresh one.
	 */
	private int downloadOrInstall(String downloadUrl, int iconId, 
			String title, int downloadId) {
		int state = RESULT_INSTALLED;
		downloader.cancel();

		// IMPT: 如果文件存在且校验通过就安装, 否则就去请求下载
		if (isFileValid(file)) {
			install(file);
		} else if (null != file) {
			if (file.exists()) {
				file.delete();
			}
			
			downloader.reportProgress(iconId, title, R.string.file_downloading);
			downloader.start(downloadUrl);
			pendingIds.add(downloadId);

			state = RESULT_DOWNLOADING;
		} else {
			Logger4.error(TAG, "down load file null");
			state = RESULT_FAILED;
		}

		return state;
	}

	private void install(File file) {
		// NEW_TASK is needed because the activity is launched from the application context rather
		// than from an activity.
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pendingIntent = PendingIntent.getActivity(
				BaseApp.gContext, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		try {
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			if (null != e && null != e.toString()) {
				Logger4.error(TAG, "install error " + e.toString());
			}
		}
	}

	/**
	 * Receives the folder, not a URL. Text after the last slash becomes the file name, and text
	 * before it becomes a sub-directory appended directly to the storage path: "apk/a.apk" gives
	 * directory prefix+"apk" and name "a.apk". With no slash the sub-directory is "/". An empty
	 * folder leaves file null, so downloadOrInstall returns RESULT_FAILED.
	 */
	private void prepareFile(String downloadUrl) {
		if (!downloadUrl.isEmpty()) {
			final String prefix = AppContextProvider.getStoragePath();
			String subPath;
			String targetFile;
			int idx = downloadUrl.lastIndexOf("/");
			if (-1 == idx) {
				subPath = "/";
			} else {
				subPath = downloadUrl.substring(0, idx);
				targetFile = downloadUrl.substring(idx + 1);

				downloadUrl = targetFile;
			}
			file = AppContextProvider.getFile(prefix + subPath, downloadUrl);
			if (null == file) {
				file = new File(BaseApp.gContext.getExternalFilesDir(null),
						downloadUrl);
			}
		}
	}

	final boolean isFileValid(File file) {
		return null != file && file.exists() && StringUtils3.isEqual(md5, AppIdentityUtil.getFileMd5(file),
				false);
	}
}
