package com.duowan.kiwipad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The part of Android that Robolectric leaves to the test: the app's own services that it starts or
 * binds are created, started and bound as the system would do it.
 */
public final class AndroidHost {

    private static final Map<String, Service> services = new HashMap<String, Service>();
    private static final Map<String, ServiceController<? extends Service>> controllers =
            new HashMap<String, ServiceController<? extends Service>>();
    private static int startId;

    private AndroidHost() {
    }

    /**
     * Hands the system the binder of each service that the manifest declares, before the app binds
     * it: Robolectric takes the binder at bindService time. The service itself is created when it is
     * first started or bound (runServices).
     */
    public static void prepareBindings(Application app) throws Exception {
        newProcess();
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES);
        for (android.content.pm.ServiceInfo declared : info.services) {
            Class<? extends Service> type = Class.forName(declared.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent);
            IBinder binder = controller.get().onBind(intent);
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
            }
            controllers.put(declared.name, controller);
        }
    }

    /**
     * A new Application is a new process: the previous test's services are destroyed, and the
     * process-wide singletons that hold the previous Application (settings, service link, push alarms) start empty.
     */
    private static void newProcess() throws Exception {
        for (Service service : services.values()) {
            try {
                service.onDestroy();
            } catch (RuntimeException e) {
                // the previous Application's receivers are already gone
            }
        }
        services.clear();
        controllers.clear();
        // The previous process's modules hear no channel join: each would ask the channel's services to
        // start once more, and each answer (the game service's ready, which clears the presenter, then
        // its card, which sets it) would come once per earlier Application, mixed with the new one's.
        reset(com.duowan.sdk.def.Event_Biz.JoinChannel, "dispatcher", new app.core.CallbackList());
        reset("app.core.PreferenceStore", null, "instance", null);
        reset("app.core.AppInitializer", "sInstance", "mInited", false);
        reset("com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager", null, "sInstance", null);
        for (Object timer : Class.forName("com.duowan.biz.pushmsg.wup.KiwiPushTimerManager").getEnumConstants()) {
            reset(timer, "pendingIntent", null);
            reset(timer, "alarmScheduler", new app.core.AlarmTimer());
        }
        // The upgrade check runs once a process: a new process starts with no UpgradeModule.
        java.lang.reflect.Field models = app.core.ServiceLocator.class.getDeclaredField("models");
        models.setAccessible(true);
        ((java.util.Map<?, ?>) models.get(app.core.ServiceLocator.getInstance())).remove(
                Class.forName("com.duowan.sdk.upgrade.UpgradeModule"));
    }

    private static void reset(String className, String instanceField, String field, Object value) throws Exception {
        Class<?> type = Class.forName(className);
        java.lang.reflect.Field holder = instanceField == null ? null : type.getDeclaredField(instanceField);
        if (holder != null) {
            holder.setAccessible(true);
        }
        reset(holder == null ? type : holder.get(null), field, value);
    }

    private static void reset(Object target, String field, Object value) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target instanceof Class ? null : target, value);
    }

    /** Creates each service of this app that was started or bound since the last call, then starts or binds it. */
    public static void runServices(Application app) throws ClassNotFoundException {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName component = intent.getComponent();
            if (component == null || !app.getPackageName().equals(component.getPackageName())) {
                continue;
            }
            Service service = services.get(component.getClassName());
            if (service == null) {
                ServiceController<? extends Service> controller = controllers.remove(component.getClassName());
                if (controller == null) {
                    Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
                    controller = Robolectric.buildService(type, intent);
                }
                service = controller.create().get();
                services.put(component.getClassName(), service);
            }
            service.onStartCommand(intent, 0, ++startId);
        }
    }
}
