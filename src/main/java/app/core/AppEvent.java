package app.core;

import com.duowan.biz.def.Event_App;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives an Event_App event. sticky or uiThread makes the call run on the
 * main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppEvent {
    Event_App event();

    boolean sticky() default false;

    boolean uiThread() default false;
}
