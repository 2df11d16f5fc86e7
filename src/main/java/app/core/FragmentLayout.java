package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a fragment class: the layout inflated as its view. On a Fragment field: the id of the
 * fragment looked up for it. The id may be given under any of the element names; the readers use
 * the one that is set (non-zero).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface FragmentLayout {
	int value() default 0;
	int layout() default 0;
	int layoutId() default 0;
	int a() default 0;
}
