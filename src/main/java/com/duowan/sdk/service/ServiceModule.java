/*
 * Runs tasks on one of three threads: a service HandlerThread, a download HandlerThread or the
 * main looper. On APP_START it posts a ServiceCreatedRunnable and, the first time only, a
 * ServiceStartRunnable, each 20 ms later on the main thread. On APP_STOP it quits both background
 * threads. The background handlers are null until initHandlerThreads runs and again after
 * APP_STOP, so tasks routed to types 0 or 1 need those threads started first. post, postDelayed
 * and removeCallbacks all choose the thread from the task's class through resolveThreadType.
 */
package com.duowan.sdk.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.module.ModuleCenter;

import app.core.BaseModule;
import app.core.DownloadThreadTask;
import app.core.MessageKey;
import app.core.PrioritizedTask;
import app.core.ServiceConstants;
import app.core.ServiceCreatedRunnable;
import app.core.ServiceStartRunnable;

public class ServiceModule extends BaseModule {
	/**
	 * Set once by startYService and never cleared here, so a later APP_START only reposts the
	 * creation runnable.
	 */
	protected boolean yyServiceStarted = false;
	
	private HandlerThread downloadThread = null;
	private Handler downloadHandler = null;

	private HandlerThread serviceThread = null;
	private Handler serviceHandler = null;

	public ServiceModule() {
		super();
		moduleName = ServiceConstants.simpleNameOf("yy.service");
		// Backs thread type 3 and the delayed start runnables.
		mainHandler = new Handler(Looper.getMainLooper());
		appContext = BaseApp.gContext;
		ModuleCenter.addEventTo(MessageKey.APP_START, this, "onStart");
		ModuleCenter.addEventTo(MessageKey.APP_STOP, this, "onStop");
	}
	
	/**
	 * onStart and onStop are invoked by ModuleCenter for the APP_START and APP_STOP events
	 * registered in the constructor.
	 */
	public void onStart(Integer key, Object[] data) {
		createYService();
		startYService();
	}

	public void onStop(Integer key, Object[] data) {
		stopHandlerThreads();
	}

	public void createYService() {
		// Runs on the main thread 20 ms after posting, every time APP_START arrives.
		mainHandler.postDelayed(new ServiceCreatedRunnable(this), 20);
	}

	public void startYService() {
		if (yyServiceStarted == false) {
			yyServiceStarted = true;

		    mainHandler.postDelayed(new ServiceStartRunnable(this), 20);
		}
	}

	public static void initHandlerThreads(ServiceModule module) {
		module.startHandlerThreads();
	}

	/**
	 * getLooper waits until each started HandlerThread has its looper, so the handlers are valid
	 * as soon as this returns.
	 */
	private void startHandlerThreads() {
		downloadThread = new HandlerThread("DownloadThread");
		downloadThread.start();
		downloadHandler = new Handler(downloadThread.getLooper());

		serviceThread = new HandlerThread("ServiceThread");
		serviceThread.start();
		serviceHandler = new Handler(serviceThread.getLooper());
	}

	/**
	 * quit stops each looper, and nulling the references means initHandlerThreads must run again
	 * before tasks of types 0 or 1 can be posted.
	 */
	private void stopHandlerThreads() {
		if (downloadThread != null) {
			downloadThread.quit();
			downloadThread = null;
			downloadHandler = null;
		}
		if (serviceThread != null) {
			serviceThread.quit();
			serviceThread = null;
			serviceHandler = null;
		}
	}

	/**
	 * Thread types are 0 for the service thread, 1 for downloads and 3 for the main thread.
	 * DownloadThreadTask always maps to 1, a PrioritizedTask maps to its priority, and anything else
	 * maps to 0. A priority outside 0, 1 and 3 reaches the default case and the task is not
	 * posted.
	 */
	private Integer resolveThreadType(Runnable task) {
		Integer threadType;
		if (DownloadThreadTask.class.isAssignableFrom(task.getClass())) {
			threadType = 1;
		} else if (PrioritizedTask.class.isAssignableFrom(task.getClass())) {
			PrioritizedTask prioritizedTask = (PrioritizedTask)task;
			threadType = prioritizedTask.getPriority() != 0 ? prioritizedTask.getPriority() : 0;
		} else {
			threadType = 0;
		}
		return threadType;
	}

	/**
	 * A delay of zero or less posts immediately. Type 3 is skipped while mainHandler is null, and
	 * other values fall to default without posting.
	 */
	private synchronized void postToThread(Integer threadType, Runnable task, long delay) {
		switch(threadType) {
		case 0:
			if (delay <= 0) {
				serviceHandler.post(task);
			} else {
				serviceHandler.postDelayed(task, delay);
			}
			break;
		case 1:
			if (delay <= 0) {
				downloadHandler.post(task);
			} else {
				downloadHandler.postDelayed(task, delay);
			}
			break;
		case 3:
			if (mainHandler != null) {
				if (delay <= 0) {
					mainHandler.post(task);
				} else {
					mainHandler.postDelayed(task, delay);
				}
			}
			break;
		default:
			break;
		}
	}

	private synchronized void removeFromThread(Integer threadType, Runnable task) {
		switch(threadType) {
		case 1:
			downloadHandler.removeCallbacks(task);
		case 0:
			serviceHandler.removeCallbacks(task);
		case 3:
			mainHandler.removeCallbacks(task);
		default:
			break;
		}
	}

	public synchronized void post(Runnable task) {
		Integer threadType = resolveThreadType(task);
		postToThread(threadType, task, 0);
	}

	/**
	 * The Long delay is unboxed into postToThread, so a null delay throws NullPointerException.
	 */
	public synchronized void postDelayed(Runnable task, Long delay) {
		Integer threadType = resolveThreadType(task);
		postToThread(threadType, task, delay);
	}

	/**
	 * The thread is resolved the same way as in post, so a task is looked up on the thread it was
	 * routed to.
	 */
	public synchronized void removeCallbacks(Runnable task) {
		Integer threadType = resolveThreadType(task);
		removeFromThread(threadType, task);
	}
}
