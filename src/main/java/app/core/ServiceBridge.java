package app.core;

import com.yy.yyappupdate.AppUpdateService;

/**
 * Gives a mark-info listener the update service that started the request.
 */
public class ServiceBridge {
    private final AppUpdateService service;

    public ServiceBridge(AppUpdateService service) {
        this.service = service;
    }

    public AppUpdateService getService() {
        return service;
    }
}
