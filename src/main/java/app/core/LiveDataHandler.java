package app.core;

/**
 * A callback for LiveDataModel's events (such as onLiveDataUpdated); see EventCallback.
 */
public class LiveDataHandler extends EventCallback {
}
