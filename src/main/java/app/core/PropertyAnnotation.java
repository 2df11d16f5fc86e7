/*
 * Runtime-retained method annotation naming one Property, so reflection can read the value from
 * the method.
 */
package app.core;

import com.duowan.sdk.annotation.Property;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PropertyAnnotation {
	
	Property property();
	
}
