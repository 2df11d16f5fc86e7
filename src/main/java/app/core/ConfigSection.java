/*
 * Runtime-visible marker naming the config section a field holds, as on ArkConfig's common, log
 * and httpd fields.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * section in configuration
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigSection {
    String value() default "";
}
