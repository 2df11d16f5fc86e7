/*
 * Runnable holding one deferred MethodSlot invocation, which MethodSlot.call queues through
 * BaseApp.runAsync for async slots.
 */
package app.core;

class AsyncSlotCall implements Runnable {
	final MethodSlot slot;
	final Object     target;
	final Object[]   args;

	AsyncSlotCall(MethodSlot slot, Object target, Object[] args) {
		this.slot = slot;
		this.target = target;
		this.args = args;
	}

	@Override
	public void run() {
		slot.invokeMethod(target, args);
	}

}
