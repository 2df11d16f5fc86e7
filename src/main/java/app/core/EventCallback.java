package app.core;

/**
 * Base of the callbacks that a model's events reach. A callback is registered under a model class
 * (EventBus.register, CallbackRegistry.register or a ViewBinder.EventBinding field); its methods
 * marked with an event-code annotation (EventBus.Subscribe and its siblings) receive that model's
 * notifyEvent calls with the same code, on the main thread.
 */
public class EventCallback {
}
