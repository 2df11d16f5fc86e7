package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout an activity sets as its content view, read by ActivityDelegate. The id may be given
 * under value, layout or layoutId; the one that is set (non-zero) is used. fullscreen hides the
 * status bar, hideUpButton leaves the action bar's up button off.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityLayout {
	int value() default 0;
	int layout() default 0;
	int layoutId() default 0;
	boolean fullscreen() default false;
	boolean hideUpButton() default false;
}
