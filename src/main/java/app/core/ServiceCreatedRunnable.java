/*
 * Runnable that dispatches the application's service-created event when run.
 */
package app.core;

import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.service.ServiceModule;

public class ServiceCreatedRunnable implements Runnable
{
    final ServiceModule serviceModule;
    public ServiceCreatedRunnable(ServiceModule sm)
    {
        serviceModule = sm;
    }

    @Override
    public void run() {
        Event_Biz.App_ServiceCreated.dispatch();
    }
}
