package app.core;

import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers model events to callbacks. A callback is registered under a model class; when a model
 * of that class (or a subclass) calls notifyEvent(code, args...), every method of the callback
 * that carries an event-code annotation naming that code is called with the arguments, on the
 * main thread (directly when already on it, else posted to it).
 * <p>
 * The event-code annotations are the nested ones below and their siblings (EventHub.Subscribe,
 * DataEvent.Callback, EventListener.Event, ModelCallback.Subscribe, MediaEvents.Subscribe,
 * EventDispatcher.EventSubscribe): whichever int element is set holds the code.
 */
public class EventBus {

    /**
     * Registered model class to its callbacks, in registration order.
     */
    private static final Map<Class<?>, List<Object>> callbacks = new HashMap<Class<?>, List<Object>>();

    /**
     * Callback class to its handler methods by code; each class is scanned once.
     */
    private static final Map<Class<?>, Map<Integer, List<Method>>> handlerCache = new HashMap<Class<?>, Map<Integer, List<Method>>>();

    private static final Set<Class<? extends Annotation>> codeAnnotations = new HashSet<Class<? extends Annotation>>(Arrays.<Class<? extends Annotation>>asList(
            Subscribe.class, Callback.class, Handler.class, LiveData.class, OnEvent.class, Subscriber.class, Type.class,
            EventHub.Subscribe.class, DataEvent.Callback.class, EventListener.Event.class, ModelCallback.Subscribe.class,
            MediaEvents.Subscribe.class, EventDispatcher.EventSubscribe.class));

    private static android.os.Handler mainHandler;

    public static void register(Class<?> modelClass, Object callback) {
        if (modelClass == null || callback == null) {
            return;
        }
        synchronized (callbacks) {
            List<Object> list = callbacks.get(modelClass);
            if (list == null) {
                list = new CopyOnWriteArrayList<Object>();
                callbacks.put(modelClass, list);
            }
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
    }

    public static void addListener(Class<?> modelClass, Object callback) {
        register(modelClass, callback);
    }

    public static void subscribe(Class<?> modelClass, Object callback) {
        register(modelClass, callback);
    }

    /**
     * Removes the callback from every model class it was registered under.
     */
    public static void unregister(Object callback) {
        synchronized (callbacks) {
            for (List<Object> list : callbacks.values()) {
                list.remove(callback);
            }
        }
    }

    /**
     * Sends event code with args from model to the callbacks registered under model's class or
     * any of its superclasses and interfaces.
     */
    public static void notify(Object model, int code, Object... args) {
        if (model == null) {
            return;
        }
        final Object[] params = args == null ? new Object[0] : args;
        List<Object> targets = new ArrayList<Object>();
        synchronized (callbacks) {
            for (Map.Entry<Class<?>, List<Object>> entry : callbacks.entrySet()) {
                if (entry.getKey().isInstance(model)) {
                    for (Object callback : entry.getValue()) {
                        if (!targets.contains(callback)) {
                            targets.add(callback);
                        }
                    }
                }
            }
        }
        for (final Object callback : targets) {
            List<Method> methods = findHandlers(callback.getClass()).get(code);
            if (methods == null) {
                continue;
            }
            for (final Method method : methods) {
                if (method.getParameterTypes().length != params.length) {
                    Logger4.error("EventBus", "event %d: %s takes %d arguments, got %d", code, method,
                            method.getParameterTypes().length, params.length);
                    continue;
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        invoke(callback, method, params);
                    }
                });
            }
        }
    }

    /**
     * The code an annotation names: its first int element that is set (0 or more), else -1 when
     * it is no event-code annotation.
     */
    public static int codeOf(Annotation annotation) {
        if (!codeAnnotations.contains(annotation.annotationType())) {
            return -1;
        }
        for (Method element : annotation.annotationType().getDeclaredMethods()) {
            if (element.getReturnType() == int.class) {
                try {
                    int value = (Integer) element.invoke(annotation);
                    if (value >= 0) {
                        return value;
                    }
                } catch (Exception e) {
                    Logger4.error("EventBus", e);
                }
            }
        }
        return -1;
    }

    private static Map<Integer, List<Method>> findHandlers(Class<?> cls) {
        synchronized (handlerCache) {
            Map<Integer, List<Method>> map = handlerCache.get(cls);
            if (map == null) {
                map = new HashMap<Integer, List<Method>>();
                for (Class<?> c = cls; c != null && c != Object.class && c != EventCallback.class; c = c.getSuperclass()) {
                    for (Method method : c.getDeclaredMethods()) {
                        for (Annotation annotation : method.getAnnotations()) {
                            int code = codeOf(annotation);
                            if (code < 0) {
                                continue;
                            }
                            List<Method> list = map.get(code);
                            if (list == null) {
                                list = new ArrayList<Method>();
                                map.put(code, list);
                            }
                            method.setAccessible(true);
                            list.add(method);
                        }
                    }
                }
                handlerCache.put(cls, map);
            }
            return map;
        }
    }

    private static void invoke(Object callback, Method method, Object[] params) {
        try {
            method.invoke(callback, params);
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Logger4.error(callback, "event handler %s failed: %s", method.getName(), cause);
        }
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        synchronized (EventBus.class) {
            if (mainHandler == null) {
                mainHandler = new android.os.Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Subscribe {
        int value() default -1;
        int id() default -1;
        int code() default -1;
        int event() default -1;
        int type() default -1;
        int a() default -1;
        int priority() default -1;
        int mode() default -1;
        int thread() default -1;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Callback {
        int type();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Handler {
        int event();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface LiveData {
        int type();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface OnEvent {
        int value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Subscriber {
        int type();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Type {
        int value();
    }
}
