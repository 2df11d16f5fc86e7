package app.core;

/**
 * A model-event callback; see EventCallback.
 */
public class DataCallback extends EventCallback {
}
