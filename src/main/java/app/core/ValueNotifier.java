/*
 * Runnable that ObservableValue queues on each change to deliver the captured value to that
 * observable's observers later.
 */
package app.core;

class ValueNotifier implements Runnable {
    final ObservableValue observable;
    final Object value;

    ValueNotifier(ObservableValue observable, Object value) {
        this.observable = observable;
        this.value = value;
    }

    @Override
    public void run() {
        observable.notifyObservers(value);
    }
}
