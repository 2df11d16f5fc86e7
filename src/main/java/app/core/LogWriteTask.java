/*
 * Runnable that appends one message to Logger.logFileName in FileLogger's log directory. The
 * file-logging switch is checked when the task runs, not when it is queued, and any Throwable goes
 * to android.util.Log instead of propagating.
 */
package app.core;

import android.util.Log;

final class LogWriteTask implements Runnable {
	final String message;

	LogWriteTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		if (LogConfig.isFileLogEnabled()) {
			try {

				FileLogger.write(FileLogger.getLogDir(), Logger.logFileName, message);

			} catch (Throwable e) {
				Log.e("YLogs", "writeLogToFile fail, " + e);
			}

		}
	}
}
