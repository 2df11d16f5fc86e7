/*
 * Runtime-visible method marker naming the Event a method subscribes to and whether it should be
 * called on the main thread, which is off by default.
 */
package app.core;

import com.duowan.ark.def.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Event subscriber
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventSubscriber {
    Event event();
    boolean onMainThread() default  false;
}
