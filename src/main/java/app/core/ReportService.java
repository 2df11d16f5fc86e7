package app.core;

/**
 * The SDK's report channel: sends report requests and tells listeners about report answers.
 */
public interface ReportService {
    int sendRequest(ProtoRequest request);

    void addListener(EventListener eventListener);

    void removeListener(EventListener eventListener);
}
