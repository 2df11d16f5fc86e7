/*
 * Runtime-visible marker for a config option, carrying its key, whether it is required, and a
 * declared type that is void.class when unset.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * option in configuration
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigOption {
    String value() default "";
    boolean required() default false;
    Class type() default void.class;
}
