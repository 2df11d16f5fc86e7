package app.core;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * event commands.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({
		// Methods only; runtime retention keeps the annotation readable through reflection.
		ElementType.METHOD
})
public @interface EventSubscribe2 {
	/**
	 * target event to receive.
	 */
	public Event_Axn event();

	/**
	 * need to post the sticky event
	 */
	public boolean sticky() default false;
}
