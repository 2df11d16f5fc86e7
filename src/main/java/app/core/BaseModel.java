package app.core;

/**
 * Base of the app's models. ServiceLocator creates one instance per class, starts and stops it;
 * notifyEvent sends an event code with its arguments to the callbacks registered under the
 * model's class (see EventBus).
 */
public class BaseModel {

    public void start() {
    }

    public void stop() {
    }

    public void notifyEvent(int code, Object... args) {
        EventBus.notify(this, code, args);
    }
}
