/*
 * Contract for a value holder that can be read, set through onValueChanged, reset, and watched by
 * Observer callbacks.
 */
package app.core;

public interface Observable {
    interface Observer {
        void onValueChanged(Object value);
    }

    Object get();

    void onValueChanged(Object value);
    void reset();

    void addObserver(Observer observer);
    void removeObserver(Observer observer);
}
