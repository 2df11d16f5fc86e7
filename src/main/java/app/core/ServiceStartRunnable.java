/*
 * Startup task that initializes the service module's handler threads and then dispatches the
 * service-started event, so the event is sent only after that initialization returns.
 */
package app.core;

import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.service.ServiceModule;

public class ServiceStartRunnable implements Runnable
{
    final ServiceModule serviceModule;

    public ServiceStartRunnable(ServiceModule sm)
    {
        serviceModule = sm;
    }

    @Override
    public void run() {
        Logger4.debug("startup", "run initialization task");
        ServiceModule.initHandlerThreads(this.serviceModule);
        Event_Biz.App_ServiceStarted.dispatch();
    }
}
