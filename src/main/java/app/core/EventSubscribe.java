/*
 * Marks a method with the business event type it handles and whether the subscription is sticky,
 * which is false unless given. Runtime retention lets reflection read both values.
 */
package app.core;

import com.duowan.sdk.def.Event_Biz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventSubscribe {
	Event_Biz bizType();
	boolean sticky() default false;
}
