/*
 * Binds a target object by reflection, walking its class and superclasses. Each field typed as an
 * EventCallback with an EventBinding annotation is collected with the annotation's target class,
 * and each field typed as a BaseModel is filled from the ServiceLocator. register and unregister
 * pass the collected callbacks to CallbackRegistry, so fields must be bound first; each binding
 * call adds to the list and nothing clears it. Static helpers expose a shared executor and the
 * locator.
 */
package app.core;

import android.util.Pair;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class ViewBinder<T>{

    /**
     * One executor shared by all instances for execute().
     */
    private static final ExecutorService EXECUTOR = ExecutorFactory.create();

    /**
     * Pairs of target class and callback, created on first bind and null until then.
     */
    private List<Pair<Class<?>, EventCallback>> bindings;

    /**
     * bind注入到的目标对象（this对象）。
     */
    protected T target;

    /**
     * @param target 将对象本身自己传入
     */
    public ViewBinder(T target) {
        this.target = target;
    }

    public static <T> T newInstance(Class<T> paramClass) {
        return ServiceLocator.getInstance().get(paramClass);
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public void bindAll() {
        bindUntil(Object.class.getName());
    }

    /**
     * The named class and its ancestors are not bound; the name must belong to the target's class
     * or one of its superclasses. bindAll passes Object, so every class below Object is bound.
     */
    public void bindUntil(String paramString) {
        Class<?> localClass = target.getClass();
        while (!localClass.getName().equals(paramString))
        {
            bindFields(localClass);
            localClass = localClass.getSuperclass();
        }
    }

    /**
     * Registers each callback under its annotation's target class; does nothing before any
     * binding.
     */
    public void register() {
        if (bindings == null) {
            return;
        }
        Iterator<Pair<Class<?>, EventCallback>> localIterator = bindings.iterator();
        while (true) {
            if (!localIterator.hasNext())
                return;
            Pair<Class<?>, EventCallback> localPair = localIterator.next();
            CallbackRegistry.register(localPair.first, localPair.second);
        }
    }

    /**
     * Unregistration goes by callback alone, without the target class.
     */
    public void unregister() {
        if (bindings == null) {
            return;
        }
        Iterator<Pair<Class<?>, EventCallback>> localIterator = bindings.iterator();
        while (true) {
            if (!localIterator.hasNext())
                return;
            Pair<Class<?>, EventCallback> localPair = localIterator.next();
            CallbackRegistry.unregister(localPair.second);
        }
    }

    protected void bindFields(Class<?> clazz)
    {
        if (bindings == null) {
            bindings = new ArrayList();
        }
        // getDeclaredFields returns this class's own fields of any visibility but no inherited
        // ones, which is why bindUntil visits each superclass.
        Field[] fields = clazz.getDeclaredFields();
        if (fields != null) {
            int count = fields.length;
            for (int i = 0; ; i++)
            {
                if (i >= count)
                    return;
                bindField(fields[i].getType(), fields[i]);
            }
        }
    }

    /**
     *
     * @param clazz 属性的类型。
     * @param field 对应的属性。
     */
    protected void bindField(Class<?> clazz, Field field)
    {
        // A type that is both an EventCallback and a BaseModel is handled only as a callback.
        if (EventCallback.class.isAssignableFrom(clazz)) {
            registerCallback(clazz, field);
        } else if(BaseModel.class.isAssignableFrom(clazz)) {
            injectView(clazz, field);
        }
    }

    private static void invokeModel(Class<? extends BaseModel> paramClass, String paramString) {
        BaseModel model = ViewBinder.newInstance(paramClass);
        if (model != null)
            try
            {
                paramClass.getMethod(paramString, new Class[0]).invoke(model, new Object[0]);
                return;
            }
            catch (Exception localException)
            {
                Logger4.error(model, "callModel fail! %s %s", paramString, localException);
            }
    }

    private void registerCallback(Class<?> clazz, Field field) {
        //返回关联（成员）字段、类或指定类型构造方法上指定的注释类型的元素；若没有这样的注解，则返回null。
        EventBinding annotation = (EventBinding)field.getAnnotation(EventBinding.class);
        // An annotation on the field wins over one on the field's declared type; with neither, the
        // field is skipped.
        if (annotation == null) {
            //返回关联（成员）类上指定的注释类型的元素；若没有这样的注解，则返回null。
            annotation = (EventBinding)clazz.getAnnotation(EventBinding.class);
            if (annotation == null) {
                return;
            }
        }
        field.setAccessible(true);
        EventCallback callback = null;
        try {
            callback = (EventCallback)field.get(target);
        }
        catch (Exception callback2)
        {
            Logger4.error(target, "addCallBack failed. %s | %s", field, callback2);
            return;
        }
        // A null field value is skipped, so callbacks must be assigned before binding.
        if (callback != null)
            bindings.add(new Pair<>(annotation.target(), callback));
    }

    private void injectView(Class<?> clazz, Field field) {
        field.setAccessible(true);
        try {
            // The field is overwritten with whatever newInstance returns, null included.
            field.set(target, newInstance(clazz));
        } catch (Exception e) {
            Logger4.error(target, "initView failed. %s | %s", field, e);
        }
    }

    @Inherited
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD, ElementType.TYPE})
    public @interface EventBinding {
        Class<?> target();
    }
}
