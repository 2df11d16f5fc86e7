/*
 * Contract for holding MethodSlot callbacks and reporting the parameter types they expect.
 */
package app.core;

/**
 * Callback Host
 */
public interface CallbackHost {
    public void addCallback(MethodSlot method);
    public void removeCallback(MethodSlot method);
    public Class<?>[] getParameterTypes();
}
