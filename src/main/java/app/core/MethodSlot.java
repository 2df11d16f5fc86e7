/*
 * Callable slot pairing a weakly held receiver with a reflected method, run inline or, for async
 * slots called off the main thread, through BaseApp.runAsync with an AsyncSlotCall. The slot marks
 * itself invalid once the receiver is collected or a call throws, so owners can check isInvalid
 * and drop it.
 */
package app.core;

import android.util.Log;

import com.duowan.ark.app.BaseApp;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class MethodSlot {
	private WeakReference<Object> target;
	private Method method;
	private boolean async = false;
	private boolean invalid = false;

	public MethodSlot(Object target, Method method, boolean async) {
		this.target = new WeakReference<Object>(target);
		this.method = method;
		this.async = async;

		// Set once here so methods that are not public can later be invoked without access errors.
		this.method.setAccessible(true);
	}

	public MethodSlot(Object target, boolean async, String methodName,
			Class<?>... parameterTypes) {
		this(target, AppIdentityUtil.findMethod(target, methodName, parameterTypes), async);
	}

	public MethodSlot(Object target, Method method) {
		this(target, method, false);
	}

	public boolean isInvalid() {
		return invalid;
	}

	public void call(Object... args) {
		Object obj = target.get();
		if (obj == null) {
			invalid = true;
			return;
		}
		// An async slot called on the main thread still runs inline.
		if (async && !isOnMainThread()) {
			BaseApp.runAsync(new AsyncSlotCall(this, obj, args));
		} else {
			invokeMethod(obj, args);
		}
	}

	public Object getTarget() {
		return target.get();
	}

	public Method getMethod() {
		return method;
	}

	public String getMethodName() {
		return method.getName();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MethodSlot))
			return false;
		MethodSlot ms = (MethodSlot) o;
		// Equality uses receiver identity and method name only, so overloads on one receiver
		// compare equal; hashCode uses the receiver alone, which keeps the two consistent.
		return target.get() == ms.target.get()
				&& method.getName().compareTo(ms.method.getName()) == 0;
	}

	@Override
	public int hashCode() {
		Object obj = target.get();
		return obj == null ? 0 : obj.hashCode();
	}

	void invokeMethod(Object obj, Object... args) {
		try {
			method.invoke(obj, args);
		} catch (Exception e) {
			// A failing call leaves the slot invalid for good; the logged cause is what the
			// invoked method itself threw.
			invalid = true;
			Logger4.e(obj, "slot invoke %s fail.Exception : %s",
					method.getName(), Log.getStackTraceString(e.getCause()));
		}
	}

	private boolean isOnMainThread() {
		return Thread.currentThread().getId() == AppEnvironment.mainThreadId;
	}
}
