/*
 * Shows an ongoing download notification and redraws its progress bar on a private HandlerThread
 * at most once per 300 ms window. setProgress stores the latest values and posts
 * ProgressUpdateRunnable only when canPost allows. That runnable re-opens posting before calling
 * updateProgress. reset stops the thread and removes the notification. start creates a fresh
 * thread, so after reset, start must run before setProgress.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.R;
import com.duowan.ark.app.BaseApp;

import java.util.concurrent.atomic.AtomicBoolean;

import android.support.v4.app.NotificationCompat;

public class ProgressNotifier {

	private int notificationId = 0;
	private int progress = 0;
	private int max = 0;
	private NotificationCompat.Builder builder = null;
	private NotificationManager notificationManager = null;
	private HandlerThread thread = null;
	private Handler handler = null;
	private Runnable updateTask = null;
	
	/**
	 * True when no redraw is queued; shared with ProgressUpdateRunnable.
	 */
	AtomicBoolean canPost = new AtomicBoolean(true);
	
	public ProgressNotifier(int notificationId) {
		super();
		this.notificationId = notificationId;
		
		init();
	}
	
	/**
	 * The argument order differs from show: description comes before title here.
	 */
	public void showResId(int icon, int description, int title) {
		String titleStr = BaseApp.gContext.getString(title);
		show(icon, titleStr, description);
	}

	public void show(int icon, String title, int description) {
		// -1 skips setting the small icon; the description check below works the same way.
		if (-1 != icon) {
			builder.setSmallIcon(icon);
		}
		
		builder.setContentTitle(title);
		if (-1 != description) {
            builder.setContentText(BaseApp.gContext.getResources().getText(description));
		}
		
        Bitmap largeIcon = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.icon_download);
     
		builder.setLargeIcon(largeIcon);
		
		notificationManager.notify(notificationId, builder.build());
	}
	
	public void setProgress(int progress, int max) {
		this.progress = progress;
		this.max = max;
		
		if (canPost.get()) {
			// Calls during the 300 ms wait only overwrite progress and max, so the redraw uses the
			// newest values.
			handler.postDelayed(updateTask, 300);
			canPost.set(false);
		}
	}
	
	public void reset() {
		if (null != updateTask && null != handler) {
			handler.removeCallbacks(updateTask);
		}
		
		if (null != thread) {
			thread.quit();
			thread = null;
			handler = null;
		}
		
		notificationManager.cancel(notificationId);
		
		canPost.set(true);
		
		max = 0;
		progress = 0;
	}
	
	public void start() {
		reset();
		
		thread = new HandlerThread("ProgressThread");
		thread.start();
		handler = new Handler(thread.getLooper());
		
		canPost.set(true);
	}
	
	private void init() {
		notificationManager = (NotificationManager) BaseApp.gContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		builder = new NotificationCompat.Builder(BaseApp.gContext);
		builder.setAutoCancel(false);
		builder.setOngoing(true);
		
		thread = new HandlerThread("ProgressThread");
		thread.start();
		handler = new Handler(thread.getLooper());
		
		updateTask = new ProgressUpdateRunnable(this);
	}
	
	final void updateProgress() {
		if (max > 0) {
			// Rounds up: 1 of 3 is 33.3 and shows 34. A max of 0 or less skips the redraw.
			int percent = (int) Math.ceil((double)progress * 100 / max);
			
			builder.setProgress(100, percent, false);
			notificationManager.notify(notificationId, builder.build());
		}
	}
}
