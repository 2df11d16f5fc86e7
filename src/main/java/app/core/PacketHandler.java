package app.core;

/**
 * The service-data session (service 4): sends requests and tells its listeners of replies.
 */
public interface PacketHandler {
    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int handle(ProtoRequest request);
}
