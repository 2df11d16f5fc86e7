package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holds the annotation that marks a callback method for a DataModel event code.
 */
public class DataEvent {

    /**
     * Marks a method that receives the data event with this id (see EventBus).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Callback {
        int id();
    }
}
