/*
 * Base of a module tree that keeps named child modules, keyed data items and per-event lists of
 * method delegates, and announces each change as an event through its own dispatcher. Events are
 * integer keys, or VersionedEntry objects whose version serves as the key. sendEvent calls the
 * delegates synchronously, while sendEventMain and runAsync defer work to one static Handler
 * shared by every module. metaCall adds reflective invocation of the module's own methods by name.
 */
package app.core;

import android.app.Application;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseModule {

    /**
     * Created by the first module constructed and bound to that thread's Looper, so all deferred
     * events and runnables of every module run on that thread.
     */
    public static Handler mainHandler = null;
    public static Application appContext = null;

	private int logLevel = Log.VERBOSE;

	protected String moduleName = "Module";
	protected HashMap<String, BaseModule> modules = new HashMap<String, BaseModule>();
    protected HashMap<String, ModuleData> dataItems = new HashMap<String, ModuleData>();
    protected SparseArray<List<MethodDelegate>> eventDelegates = new SparseArray<List<MethodDelegate>>();
    
    public BaseModule() {
    	if (null == mainHandler) {
    		mainHandler = new Handler();
    	}
    }
    
    public String getName() {
    	return moduleName;
    }
    
    /**
     * 注册模块
     */
    public void register(BaseModule module) {
    	synchronized (modules) {
    		// Names must be unique. The default name "Module" is shared, so a second module
    		// keeping that default fails this check.
    		AppIdentityUtil.check(!modules.containsKey(module.getName()));
    		modules.put(module.getName(), module);

    		// The event goes out while the modules lock is held; Java locks are reentrant, so a
    		// delegate may register again on the same thread.
    		sendEvent(MessageKey.MODULE_REGISTERED, new Object[]{module});
    	}
    }
    
    /**
     * 去注册模块
     */
    public void unRegister(BaseModule module) {
    	synchronized (modules) {
    		AppIdentityUtil.check(modules.containsKey(module.getName()));
    		modules.remove(module.getName());
    		
    		sendEvent(MessageKey.MODULE_UNREGISTERED, new Object[]{module});
    	}
    }
    
    public BaseModule findModule(String key) {
    	return modules.get(key);
    }
    
    /**
     * Keys must be unique within this module; adding also makes this module the item's owner.
     */
    public void addData(ModuleData mData) {
    	AppIdentityUtil.check(!dataItems.containsKey(mData.getKey()));
    	dataItems.put(mData.getKey(), mData);
    	mData.setOwner(this);
    	
    	sendEvent(MessageKey.DATA_ADDED, new Object[]{mData});
    }
    
    public void removeData(ModuleData mData) {
    	AppIdentityUtil.check(dataItems.containsKey(mData.getKey()));
    	dataItems.remove(mData.getKey());
    	mData.setOwner(null);
    	
    	sendEvent(MessageKey.DATA_REMOVED, new Object[]{mData});
    }
    
    public boolean containsData(ModuleData mData) {
    	return dataItems.containsKey(mData.getKey());
    }
    
    public ModuleData lookupData(String key) {
    	return dataItems.get(key);
    }
    
    public Object metaCall(final String methodName, final Class<?>[] parameterTypes, Object[] args) {
    	Object ret = null;
    	try {
    		Class<?> clz = getClass();
    		// getDeclaredMethod finds only methods declared by the runtime class itself, not
    		// inherited ones, and needs an exact parameter-type match. On failure the error is
    		// logged and the result stays null.
    		Method method = clz.getDeclaredMethod(methodName, parameterTypes);
    		ret = method.invoke(this, args);
    	} catch(Exception e) {
    		Log.e(toString(), String.format("Error_Module: metaCall failed, %s, %s", e.toString(), methodName));
			AppIdentityUtil.check(false);
    	}
    	
    	return ret;
    }
    
    public Object metaCall(final String methodName, Object... args) {
    	Class<?>[] parameterTypes = null;
    	// Types come from the arguments' runtime classes, with Object used for null. So a method
    	// taking int or List is not found when passed an Integer or ArrayList. No arguments leave
    	// the types null, which matches a method with no parameters.
    	if(null != args && args.length > 0) {
    		parameterTypes = new Class[args.length];
    		for(int i=0; i<args.length; ++i) {
    			if(null != args[i])
    				parameterTypes[i] = args[i].getClass();
    			else
    				parameterTypes[i] = Object.class;
    		}
    	}	
    	return metaCall(methodName, parameterTypes, args);
    }
	
    /**
     * 发送事件
     */
    public void sendEvent(Integer key, Object[] args) {
    	// Delegates run synchronously under the eventDelegates lock. The loop iterates a copy, so
    	// removals during dispatch don't disturb it. A delegate whose invokeWithId returns false
    	// is dropped from the live list.
    	synchronized ( eventDelegates ) {
    		List<MethodDelegate> delegates = eventDelegates.get(key);
    		if (null != delegates && delegates.size() > 0) {
    			final List<MethodDelegate> copy = new ArrayList<MethodDelegate>(delegates);
    			for(int i = 0; i < copy.size(); ++i) {
    				final MethodDelegate delegate = copy.get(i);
    				if(!delegate.invokeWithId(key, args)) {
    					delegates.remove(delegate);
    				}
    			}
    		}
    	}
    }
    
    /**
     * 发送事件
     */
    public void sendEvent(VersionedEntry key, Object[] args) {
    	sendEvent(key.getVersion(), args);
    }
    
    public void sendEvent(VersionedEntry key) {
    	sendEvent(key, null);
    }
    
    /**
     * 在主线程中发送事件
     */
    public void sendEventMain(VersionedEntry key, Object[] args) {
		// Queued on the shared handler, so delegates run later on the handler's thread, not inside
		// this call.
		runAsync(new EventDispatchRunnable(this, key, args));
    }
    
    public void sendEventMain(VersionedEntry key) {
    	sendEventMain(key, null);
    }
    
    /**
     * 添加事件的代理
     */
    public void addEventDelegate(Integer key, Object target, String method) {
    	
    	final MethodDelegate delegate = MethodDelegate.buildDefaultDelegate(target, method);
    	if(null != delegate) {
    		addEventDelegate(key, delegate);
    	} else {
    		Log.e(toString(), String.format("Error_Module: addEventDelegate failed, %s, %s", target.toString(), method));
			AppIdentityUtil.check(false);
    	}
    	
    	// DELEGATE_ADDED is sent even when building the delegate failed.
    	sendEvent(MessageKey.DELEGATE_ADDED, new Object[]{key, target, method});
    }
    
    /**
     * 添加事件的代理
     */
    public void addEventDelegate(Integer key, MethodDelegate delegate) {
    	synchronized ( eventDelegates ) {
        	List<MethodDelegate> delegates = eventDelegates.get(key);
        	if (null == delegates) {
        		delegates = new ArrayList<MethodDelegate>();
        		eventDelegates.put(key, delegates);
        	}
        	delegates.add(delegate);
    	}
    }
    
    /**
     * 添加事件的代理
     */
    public void addEventDelegate(VersionedEntry key, Object target, String method) {
    	addEventDelegate(key.getVersion(), target, method);
    }
    
    /**
     * 删除事件的代理
     */
    public void removeEventDelegate(Integer key, Object target, String method) {
    	synchronized ( eventDelegates ) {
        	List<MethodDelegate> delegates = eventDelegates.get(key);
        	if (null != delegates) {
        		final List<MethodDelegate> copy = new ArrayList<MethodDelegate>(delegates);
        		for(int i = 0; i < copy.size(); ++i) {
        			final MethodDelegate m = copy.get(i);
        			// Matches by target identity and method name, and removes only the first
        			// match. The index is valid in the live list because the copy was taken under
        			// the same lock.
        			if(m.target.get() == target && m.method.getName().equals(method)) {
        				delegates.remove(i);
        				break;
        			}
        		}
        	}
    	}
    	
    	// Sent whether or not a delegate matched.
    	sendEvent(MessageKey.DELEGATE_REMOVED, new Object[]{key, target, method});
    }
    
    /**
     * 删除事件的代理
     */
    public void removeEventDelegate(VersionedEntry key, Object target, String method) {
    	removeEventDelegate(key.getVersion(), target, method);
    }
    
    public static void runAsync(Runnable r) {
    	mainHandler.post(r);
    }

    public static void runAsyncDelayed(Runnable r, long delayMillis) {
    	mainHandler.postDelayed(r, delayMillis);
    }
    
    public static void removeRunnable(Runnable r) {
    	mainHandler.removeCallbacks(r);
    }

    /**
     * @param value android.util.Log 的日志级别
     */
    public BaseModule level(int value) {
    	logLevel = value;
    	return this;
    }
    
    public void log(String fmt, Object... args) {
    	String str = String.format(fmt, args);
    	str = String.format("ModuleName: %s - %s", moduleName, str);
    	// A level outside these five logs nothing.
    	if(Log.VERBOSE == logLevel)
    		Logger4.verbose(this, str);
    	else if(Log.INFO == logLevel)
    		Logger4.info(this, str);
    	else if(Log.DEBUG == logLevel)
    		Logger4.debug(this, str);
    	else if(Log.WARN == logLevel)
    		Logger4.warn(this, str);
    	else if(Log.ERROR == logLevel) {
    		Logger4.error(this, str);
    	}
    	
    }
    
    public void logt(String fmt, Object... args) {
    	long current = System.currentTimeMillis();
    	// Prefixes the message with the current time in milliseconds.
    	log("CurrentTick: %d - %s", current, String.format(fmt, args));
    }
}
