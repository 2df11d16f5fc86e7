/*
 * Runs native jobs in two ways. postTaskDelayed uses a single HandlerThread after a delay, and
 * postTask uses a pool of 10 threads. Both wrap the job in TaskRunnable, which calls the native
 * RunTask unless the job id was cancelled first. The constructor leaves every field null, so start
 * must run before any post or cancel call. release quits the handler thread and blocks until the
 * pool has terminated.
 */
package com.duowan.mobile.media;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Logger;

public class TaskQueue {
	private HandlerThread workerThread = null;
	private Handler       handler;
	private ExecutorService executor;
	/**
	 * Synchronized because it is read and changed from the handler thread, the pool threads and
	 * cancelTask callers.
	 */
	private List<Long> canceledTasks;

	public TaskQueue() {
		workerThread = null;
		handler = null;
		executor = null;
		canceledTasks = null;
		Logger.debug(this, "TaskQueue Inited");
	}
	
	public void start() {
		workerThread = new HandlerThread("TaskQueue working thread");
		workerThread.start();
		handler = new Handler(workerThread.getLooper());
		executor = Executors.newFixedThreadPool(10);
		canceledTasks = Collections.synchronizedList(new ArrayList<Long>());
		
		Logger.info(this, "TaskQueue started");
	}
	
	public void release() {
		if (workerThread != null) {
			Logger.debug(this, "java-TaskQueue thread quit!!!!!");
			workerThread.quit();
			workerThread = null;
		}
		
		handler = null;
		if (executor != null) {
			executor.shutdown();
			// Blocks the caller until every submitted pool task has finished.
			while (!executor.isTerminated()) {
			}
		}

		Logger.info(this, "TaskQueue released");
	}
	
	public void postTaskDelayed(long jobId, int delayTime, int type, int arg2, int arg3) {
		// delayTime, type and arg2 become the three RunTask arguments, and arg3 is the delay in
		// milliseconds. For example, postTaskDelayed(5, 100, 2, 7, 300) runs RunTask(5, 100, 2, 7)
		// after 300 ms.
		handler.postDelayed(new TaskRunnable(jobId, delayTime, type, arg2), arg3);
	}
	
	public void postTask(long jobId, int type_duration, int type, int arg3) {
		executor.execute(new TaskRunnable(jobId, type_duration, type, arg3));
	}

	public void cancelTask(long taskId) {
		Logger.debug(this, "Cancel task %d", taskId);
		// Duplicates are kept, so cancelling the same id twice skips the next two runs with that
		// id.
		canceledTasks.add((Long)taskId);
	}
	class TaskRunnable implements Runnable {
		private long taskId;
		private int firstArg;
		private int secondArg;
		private int thirdArg;
		
		public TaskRunnable(long taskId, int type_duration, int type, int arg3) {
			this.taskId = taskId;
			this.firstArg = type_duration;
			this.secondArg = type;
			this.thirdArg = arg3;
		}
		
		@Override
		public void run() {
			// The boxed Long makes remove work by value. A true result means the id was marked as
			// cancelled, so the run is skipped and one mark is used up.
			if (canceledTasks.remove((Long)taskId) == false) {
				RunTask(taskId, firstArg, secondArg, thirdArg);
			} else {
				Logger.debug(this, "--->>>TaskQueue: Task %d has been canceled", taskId);
			}
		}
	}
	private native void RunTask(long jobId,int type_duration, int type, int arg3);
}
