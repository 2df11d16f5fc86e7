package app.core;

/**
 * A callback for media events; its methods marked MediaEvents.Subscribe receive the event with
 * that code (see EventCallback).
 */
public class MediaEventReceiver extends EventCallback {
}
