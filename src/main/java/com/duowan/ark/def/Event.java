/*
 * Each constant is a named event that owns a CallbackList built from its declared argument
 * classes; constants declared without classes get an empty list. Listeners register by object and
 * method name, wrapped in a MethodSlot with the event's types, and dispatch forwards the params to
 * that list. Dispatch, add and remove all synchronize on the constant, so these methods never
 * overlap on the same event.
 */
package com.duowan.ark.def;

import java.io.File;

import app.core.CallbackHost;
import app.core.CallbackList;
import app.core.MethodSlot;

/**
 * A centralized dispatcher to receive real time event.
 */
public enum Event implements CallbackHost {
	
	
	AppLaunched,

	AppTerminate,

    AppLowMemory,

	NetworkStatusChanged(Boolean.class),

	DownloadStart,

	/** 接收上一次进程崩溃的Minidump文件 */
	GotLastNativeCrash(File.class),

	/** End of enum. */
	End(Void.class);

	Event(Class<?>... args) {
		dispatcher = new CallbackList(args);
	}

	public void register(Object self, String method) {
		registerWithFlag(self, method, false);
	}

	public void registerWithFlag(Object self, String method, boolean on) {
		addCallback(new MethodSlot(self, on, method, getParameterTypes()));
	}

	public void unregister(Object self, String method) {
		removeCallback(new MethodSlot(self, false, method, getParameterTypes()));
	}

	public synchronized void dispatch(Object... params) {
		dispatcher.dispatch(params);
	}

	@Override
	public Class<?>[] getParameterTypes() {
		return dispatcher.getParameterTypes();
	}

	@Override
	public synchronized void addCallback(MethodSlot info) {
		dispatcher.addCallback(info);

	}

	@Override
	public synchronized void removeCallback(MethodSlot info) {
		dispatcher.removeCallback(info);
	}

	private CallbackList dispatcher;
}
