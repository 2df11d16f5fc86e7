/*
 * Bridges MethodSlot callbacks to ModuleCenter for one VersionedEntry. Each binder holds its
 * module and forwards add and remove requests as a target plus a method name, so removal needs a
 * slot with the same target and method name. Instances come from getInstance, which caches one per
 * module.
 */
package app.core;

import com.duowan.ark.module.ModuleCenter;

import java.util.HashMap;

public class EventBinder implements CallbackHost {
	
	private VersionedEntry module;
	
	private EventBinder(VersionedEntry module) {
		super();
		this.module = module;
	}

	/**
	 * One binder per module, created lazily under the map's lock and never removed. Lookup relies
	 * on VersionedEntry's equals and hashCode.
	 */
	private static HashMap<VersionedEntry, EventBinder> instances = new HashMap<VersionedEntry, EventBinder>();
	public static EventBinder getInstance(VersionedEntry module) {
		synchronized (instances) {
			EventBinder ret = instances.get(module);
			if(ret == null) {
				ret = new EventBinder(module);
				instances.put(module, ret);
			}
			return ret;
		}
	}
	
	/**
	 * Registers directly with ModuleCenter without a binder instance, making the same call
	 * addCallback makes for that module.
	 */
	public static void addEvent(VersionedEntry module, Object source, String methodName) {
		ModuleCenter.addEventTo(module, source, methodName);
	}

	/**
	 * Every callback on a binder reports ReflectTypes.INTEGER_ARRAY_TYPES as its parameter types.
	 */
	@Override
	public Class<?>[] getParameterTypes() {
		return ReflectTypes.INTEGER_ARRAY_TYPES;
	}

	@Override
	public void addCallback(MethodSlot eventInfo) {
		ModuleCenter.addEventTo(module, eventInfo.getTarget(), eventInfo.getMethodName());
	}

	@Override
	public void removeCallback(MethodSlot eventInfo) {
		ModuleCenter.removeEventFrom(module, eventInfo.getTarget(), eventInfo.getMethodName());
	}

}
