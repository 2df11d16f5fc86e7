/*
 * Thread-safe value holder with a default that notifies its observers asynchronously on each real
 * change. setValue stores the value under the object lock and queues a ValueNotifier through
 * BaseApp.runAsync. That notifier later calls notifyObservers with the value captured at set time.
 * The observer set is guarded by its own lock.
 */
package app.core;

import app.core.Observable.Observer;

import com.duowan.ark.app.BaseApp;

import java.util.HashSet;
import java.util.Set;

public class ObservableValue<T> implements Observable {
    private T value;
    private final Set<Observer> observers = new HashSet<>();
    private T defaultValue;

    public ObservableValue(T defaultValue) {
        this.defaultValue = defaultValue;
        // Construction goes through setValue, so a non-null default also queues a first
        // notification.
        reset();
    }

    public synchronized T getValue() {
        return value;
    }

    public synchronized void setValue(T value) {
        // Example: when holding 3, setting 3 does nothing and setting 4 notifies; while the value
        // is null, every set notifies, even a set to null.
        if (this.value == null || !this.value.equals(value)) {
            this.value = value;
            BaseApp.runAsync(new ValueNotifier(this, value));
        }
    }

    public synchronized boolean isDefault() {
        // A null value never counts as the default.
        return value != null && value.equals(defaultValue);
    }

    final void notifyObservers(T value) {
        Observer[] list;
        // Observers are copied under the lock and called outside it, so they may add or remove
        // observers while being notified.
        synchronized (observers) {
            list = new Observer[observers.size()];
            observers.toArray(list);
        }

        for (Observer observer : list) {
            observer.onValueChanged(value);
        }
    }

    @Override
    public Object get() {
        return getValue();
    }

    @Override
    public void onValueChanged(Object value) {
        setValue((T)value);
    }

    @Override
    public void reset() {
        setValue(defaultValue);
    }

    @Override
    public void addObserver(Observer observer) {
        synchronized (observers) {
            // Adding the same observer twice fails this assertion.
            AppIdentityUtil.assertTrue(!observers.contains(observer));
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(Observer observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }
}
