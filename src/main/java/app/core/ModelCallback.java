package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A model-event callback; see EventCallback.
 */
public class ModelCallback extends EventCallback {

    /**
     * Marks a method that receives the model event with this code (see EventBus).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Subscribe {
        int value();
    }
}
