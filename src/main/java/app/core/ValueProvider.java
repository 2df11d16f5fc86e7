/*
 * Source that exposes an Observable, which the ValueBinding overloads unwrap before binding.
 */
package app.core;

public interface ValueProvider {
    Observable getObservable();
}
