package app.core;

/**
 * The mark-info listener AppUpdateService creates: keeps the bridge to the service that started
 * the request.
 */
public class MarkInfoListenerImpl implements MarkInfoListener {

    private ServiceBridge serviceBridge;

    public void setServiceBridge(ServiceBridge bridge) {
        serviceBridge = bridge;
    }

    public ServiceBridge getServiceBridge() {
        return serviceBridge;
    }
}
