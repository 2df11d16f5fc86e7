/*
 * Deferred form of EventBus2.unregisterHierarchy, created by postUnregister, so removal happens
 * only when BizFacade runs the queued task.
 */
package app.core;

/**
 * 反注册进入队列
 *
 */
final class UnregisterTask implements Runnable {

    final Object target;
    final String eventName;

    UnregisterTask(Object target, String eventName){
        this.target = target;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        EventBus2.unregisterHierarchy(target, eventName);
    }
}
