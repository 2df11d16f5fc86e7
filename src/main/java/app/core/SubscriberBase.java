package app.core;

/**
 * A model-event callback; see EventCallback.
 */
public class SubscriberBase extends EventCallback {
}
