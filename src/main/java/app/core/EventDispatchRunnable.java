/*
 * Carries an event and its arguments to the handler thread, where run fires them through the
 * module's synchronous sendEvent.
 */
package app.core;

class EventDispatchRunnable implements Runnable {
	final BaseModule module;
	final VersionedEntry key;
	final Object[] args;

	EventDispatchRunnable(BaseModule module, VersionedEntry key, Object[] args) {
		this.module = module;
		this.key = key;
		this.args = args;
	}

	@Override
	public void run() {
		module.sendEvent(key, args);
	}
}
