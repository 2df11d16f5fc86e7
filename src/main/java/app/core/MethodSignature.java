/*
 * Names a method and its parameter types so ValueBinding can look the method up by reflection.
 */
package app.core;

public interface MethodSignature {
    String getName();
    Class<?>[] getParameterTypes();
}
