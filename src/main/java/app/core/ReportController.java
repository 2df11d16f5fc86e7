/*
 * Report service contract that redeclares request sending and listener registration.
 */
package app.core;

public interface ReportController extends ReportService {
    @Override
    int sendRequest(ProtoRequest request);

    @Override
    void addListener(EventListener eventListener);

    @Override
    void removeListener(EventListener eventListener);
}
