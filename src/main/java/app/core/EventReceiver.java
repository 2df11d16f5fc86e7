package app.core;

/**
 * A model-event callback; see EventCallback.
 */
public class EventReceiver extends EventCallback {
}
