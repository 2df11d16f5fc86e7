package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Receives the SDK events of an EventSource.
 */
public interface EventListener {

    void onEvent(SdkEvent event);

    /**
     * Marks a callback method for the model event with this id (see EventBus).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Event {
        int id();
    }
}
