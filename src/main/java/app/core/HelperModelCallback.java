package app.core;

/**
 * A callback for HelperModel's events (such as network changes); see EventCallback.
 */
public class HelperModelCallback extends EventCallback {
}
