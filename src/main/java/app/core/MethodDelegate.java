package app.core;

import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Binds a method looked up by name and parameter types to a weakly held target and calls it by
 * reflection. buildDelegate resolves the method once; invoke and invokeWithId return true only
 * when the target is still alive and the call does not throw. A call on the main thread that takes
 * over 100 ms is logged as a warning.
 */
public class MethodDelegate {
	/**
	 * Weak, so the delegate does not keep the target alive; each invoke checks it before calling.
	 */
	public WeakReference<Object> target;
	public Method method;

	public static MethodDelegate buildDelegate(Object targetArg, String methodName, Class<?>[] parameterTypes) {
		AppIdentityUtil.assertTrue(null != targetArg);

		MethodDelegate md = new MethodDelegate();
		try {
			md.target = new WeakReference<Object>(targetArg);
			md.method = AppIdentityUtil.findMethod(targetArg, methodName, parameterTypes);
			AppIdentityUtil.assertTrue(null != md.method);
		} catch (Exception e) {
			Logger4.e(targetArg.toString(),
					String.format("Error_Module: buildDelegate failed, %s , %s, %s", e.getMessage(), targetArg.toString(), methodName));
			AppIdentityUtil.assertTrue(false);
			// Reached only when lookup throws and the assertion helper returns, so callers must
			// handle a null delegate.
			md = null;
		}
		return md;
	}

	public static MethodDelegate buildDefaultDelegate(Object targetArg, String methodName) {
		// The target method must accept the parameter types listed in
		// ReflectTypes.INTEGER_ARRAY_TYPES.
		return buildDelegate(targetArg, methodName, ReflectTypes.INTEGER_ARRAY_TYPES);
	}

	public boolean invoke(Object[] args) {
		// Once the target has been collected every call returns false without invoking anything.
		if (null != target.get()) {
			try {
				long startInvokeTime = System.currentTimeMillis();
				method.invoke(target.get(), args);
				long spend = System.currentTimeMillis() - startInvokeTime;
				// Slow calls are reported only on the main looper's thread, where a long handler
				// holds up the UI.
				if (spend > 100) {
					if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
						Log.w("Delegate", String.format("Need to refract the the delegate invoke logic about: %s::%s have spend %d millis", target.get().toString(), method.getName(), spend));
					}
				}
				// True only means the method ran without throwing; its return value is discarded.
				return true;
			} catch (Exception e) {
				Logger4.e(target.toString(), String.format("Error_Module: invoke failed, %s , %s, %s", e.getMessage(), target.toString(), method.toString()));
				AppIdentityUtil.assertTrue(false);
			}
		}
		return false;
	}

	public boolean invokeWithId(Integer id, Object[] args) {
		if (null != target.get()) {
			try {
				long startInvokeTime = System.currentTimeMillis();
				// The id goes in as the first argument and the whole args array as the second, so
				// the resolved method must take two parameters of matching types.
				method.invoke(target.get(), id, args);
				long spend = System.currentTimeMillis() - startInvokeTime;
				if (spend > 100) {
					if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
						Log.w("Delegate", String.format("Need to refract the the delegate invoke logic about: %s::%s have spend %d millis", target.get().toString(), method.getName(), spend));
					}
				}
				return true;
			} catch (Exception e) {
				Log.e(target.toString(), String.format("Error_Module: invoke failed, %s , %s, %s", e.getMessage(), target.toString(), method.toString()));
				AppIdentityUtil.assertTrue(false);
			}
		}
		return false;
	}
}
