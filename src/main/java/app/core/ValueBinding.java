/*
 * Binds an Observable to a one-argument method on a target object. The method is called with the
 * current value at once and again on each change. The bind overloads find the method, build the
 * binding and register it with the observable and a static list; unbind removes a matching binding
 * from both. The target is held weakly, and once it is collected the next change drops the
 * binding.
 */
package app.core;

import app.core.Observable.Observer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ValueBinding implements Observer {
    private static final String TAG = "Binding";

    /**
     * Weak, so a binding alone does not keep its target alive.
     */
    protected WeakReference<Object> target;
    private Observable observable;
    private ValueConverter converter;
    private Method method;

    /**
     * The signature overloads resolve the method here by reflection; the Method overloads use the
     * given method as is.
     */
    protected ValueBinding(Object target, MethodSignature signature, Observable source, ValueConverter converter) {
        Method method = findMethod(target, signature.getName(), signature.getParameterTypes());
        setup(target, method, source, converter);
    }

    protected ValueBinding(Object target, MethodSignature signature, ValueProvider source, ValueConverter converter) {
        Method method = findMethod(target, signature.getName(), signature.getParameterTypes());
        setup(target, method, source.getObservable(), converter);
    }

    protected ValueBinding(Object target, Method method, Observable source, ValueConverter converter) {
        setup(target, method, source, converter);
    }

    protected ValueBinding(Object target, Method method, ValueProvider source, ValueConverter converter) {
        setup(target, method, source.getObservable(), converter);
    }

    private void setup(Object target, Method method, Observable source, ValueConverter converter) {
        this.target = new WeakReference<>(target);
        this.observable = source;
        this.converter = converter;
        this.method = method;
        // The current value is applied during construction, before register adds this binding as
        // an observer.
        pushCurrentValue();
    }

    private void pushCurrentValue() {
        try {
            // Errors here, such as a failed conversion, are only logged, so construction does not
            // throw from this step.
            Object value = observable.get();
            applyValue(value);
        } catch (Exception e) {
            Logger4.error(TAG, "push current value fail.%s", e.toString());
        }
    }

    protected void applyValue(Object value) {
        Object target = this.target.get();

        // The target was collected, so the binding removes itself from its observable and the
        // static list instead of invoking.
        if (target == null) {
            observable.removeObserver(this);
            bindings.remove(this);
        } else {
            // With no converter, the raw value is passed as is.
            if (converter != null)
                value = converter.convert(value);

            try {
                // The value must fit the method's single parameter; a failed call is logged and
                // fails the assertion.
                method.invoke(target, value);
            } catch (Exception e) {
                Logger4.error(this, "updateValue invoke fail.%s, %s,%s", target.toString(), method.toString(), e.getMessage());
                AppIdentityUtil.assertTrue(false);
            }
        }
    }

    @Override
    public void onValueChanged(Object value) {
        applyValue(value);
    }

    public WeakReference<Object> getTarget() {
        return target;
    }

    public Observable getObservable() {
        return observable;
    }

    public Method getMethod() {
        return method;
    }

    public ValueConverter getConverter() {
        return converter;
    }

    @Override
    public String toString() {
        return target.toString() + method.toString() + observable.toString();
    }

    /**
     * Holds every registered binding strongly, keeping it reachable until it is unbound or its
     * target is found collected.
     */
    private static List<ValueBinding> bindings = new ArrayList<ValueBinding>();

    public static void bind(Object target, MethodSignature signature, Observable source) {
        bind(target, signature, source, null);
    }

    public static void bind(Object target, MethodSignature signature, ValueProvider source) {
        bind(target, signature, source.getObservable());
    }

    public static void bind(Object target, MethodSignature signature, Observable source, ValueConverter converter) {
        // A null target is logged and skipped before any reflection.
        if (target == null) {
            Logger4.error(TAG, "binding to null object!");
            return;
        }

        ValueBinding binding = new ValueBinding(target, signature, source, converter);
        // A method that could not be found leaves the binding unregistered.
        if (binding.method == null) {
            return;
        }
        register(binding);
    }

    public static void bind(Object target, MethodSignature signature, ValueProvider source, ValueConverter converter) {
        bind(target, signature, source.getObservable(), converter);
    }

    public static void register(ValueBinding binding) {
        binding.observable.addObserver(binding);
        bindings.add(binding);
    }

    public static void unbind(Object target, MethodSignature signature, Observable source) {
        unbind(target, signature, source, null);
    }

    public static void unbind(Object target, MethodSignature signature, ValueProvider source) {
        unbind(target, signature, source.getObservable());
    }

    public static void unbind(Object target, MethodSignature signature, Observable source, ValueConverter converter) {
        // A match needs the same target and observable instances, the same method name and the
        // same converter instance; parameter types are not compared. Passing null as the converter
        // matches only bindings made without one.
        for (ValueBinding binding : bindings) {
            if (binding.getTarget().get() == target
                    && binding.getObservable() == source
                    && binding.getMethod().getName().equals(signature.getName())
                    && binding.getConverter() == converter) {
                unregister(binding);
                // Only the first match is removed, and stopping right after the removal keeps the
                // loop from going on over the list it just changed, which would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    public static void unbind(Object target, MethodSignature signature, ValueProvider source, ValueConverter converter) {
        unbind(target, signature, source.getObservable(), converter);
    }

    private static void unregister(ValueBinding binding) {
        binding.observable.removeObserver(binding);
        bindings.remove(binding);
    }

    private static Method findMethod(Object target, String methodName, Class<?>... parameterTypes) {
        Class<?> clazz = target.getClass();
        Method method = null;
        try {
            // getMethod finds only public methods, inherited ones included, with exactly these
            // parameter types; a miss is printed and logged, and null is returned.
            method = clazz.getMethod(methodName, parameterTypes);
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }
        if (method == null) {
            Logger4.error((Object)null, "getDeclaredMethod return null.%s, %s", target, methodName);
        }
        return method;
    }
}
