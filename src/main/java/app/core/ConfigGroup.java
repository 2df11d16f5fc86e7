/*
 * Runtime-visible marker naming the config group a class represents, as on ArkConfig.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigGroup {
    String value() default "";
}
