package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls the registered listeners' methods marked with EventListenerBase.EventHandler whose eventId
 * equals the dispatched id, on the dispatching thread.
 */
public class EventDispatcher {

    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

    public void register(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatch(int eventId, Object event) {
        for (Object listener : listeners) {
            for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    EventListenerBase.EventHandler handler = method.getAnnotation(EventListenerBase.EventHandler.class);
                    if (handler == null || handler.eventId() != eventId || method.getParameterTypes().length != 1) {
                        continue;
                    }
                    if (event != null && !wrap(method.getParameterTypes()[0]).isInstance(event)) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (Exception e) {
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        Logger4.error(listener, "event %d handler %s failed: %s", eventId, method.getName(), cause);
                    }
                }
            }
        }
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        if (type == float.class) return Float.class;
        return Double.class;
    }

    /**
     * Marks a callback method for the model event whose code is given as priority (see EventBus).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface EventSubscribe {
        int priority();
    }
}
