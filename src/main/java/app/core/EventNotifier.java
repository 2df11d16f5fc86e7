package app.core;

/**
 * Base of the objects that send event codes to the callbacks registered under their class (see
 * EventBus); subclasses start and stop their sources.
 */
public abstract class EventNotifier {

    public abstract void start();

    public abstract void stop();

    public void notifyEvent(int code, Object... args) {
        EventBus.notify(this, code, args);
    }
}
