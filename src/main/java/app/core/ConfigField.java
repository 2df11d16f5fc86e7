/*
 * Runtime-visible marker giving the config key a field is read under; empty by default.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * field in configuration
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigField {
    String value() default "";
}
