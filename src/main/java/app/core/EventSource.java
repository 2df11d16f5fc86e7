package app.core;

/**
 * A source that takes requests and reports SDK events to its listeners.
 */
public interface EventSource {

    int submit(ProtoRequest request);

    void addListener(EventListener listener);

    void removeListener(EventListener listener);
}
