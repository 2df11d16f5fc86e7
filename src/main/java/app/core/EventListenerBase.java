package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Base of the listeners an EventDispatcher calls: each method marked with EventHandler receives
 * the events with its eventId.
 */
public class EventListenerBase {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface EventHandler {
        int eventId();
    }
}
