/*
 * Deferred form of EventBus2.registerHierarchy, created by postRegister, so the walk happens only
 * when BizFacade runs the queued task.
 */
package app.core;

/**
 * 注册进入队列
 *
 */
final class RegisterTask implements Runnable {

    final Object target;
    final String eventName;

    RegisterTask(Object target, String eventName){
        this.target = target;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        EventBus2.registerHierarchy(target, eventName);
    }
}
