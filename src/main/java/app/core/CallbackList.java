/*
 * Thread-safe set of MethodSlot callbacks; dispatch calls each of them with the same arguments and
 * prunes slots that report themselves invalid. The parameter types are only stored and returned.
 */
package app.core;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Callback list model
 */
public class CallbackList {
    private HashSet<MethodSlot> callbacks = new HashSet<MethodSlot>();
    private Class<?>[] parameterTypes;

    public CallbackList(Class<?>... parameterTypes) {
        this.parameterTypes = parameterTypes;
    }

    public synchronized void dispatch(Object... args) {
        // Iterating a copy lets a callback add or remove slots on this list during dispatch
        // without breaking the loop, since the lock is reentrant.
        HashSet<MethodSlot> set = new HashSet<MethodSlot>(this.callbacks);
        for (MethodSlot method : set) {
            // Invalid slots are removed only when a dispatch reaches them.
            if (method.isInvalid()) {
                this.callbacks.remove(method);
            } else {
                method.call(args);
            }
        }
    }

    public Class<?>[] getParameterTypes() {
        return this.parameterTypes;
    }

    public synchronized void addCallback(MethodSlot method) {
        callbacks.add(method);
    }

    public synchronized void removeCallback(MethodSlot method) {
        for (Iterator<MethodSlot> iter = callbacks.iterator(); iter.hasNext();) {
            MethodSlot slot = iter.next();
            if (slot.equals(method)) {
                iter.remove();
            }
        }
    }

}
