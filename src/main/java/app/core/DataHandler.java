package app.core;

/**
 * A model-event callback; see EventCallback.
 */
public class DataHandler extends EventCallback {
}
