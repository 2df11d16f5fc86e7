package app.core;

/**
 * Holds the callback a counter calls with its count.
 */
public class Counter {

    public interface CounterCallback {
        void onCount(int times);
    }
}
