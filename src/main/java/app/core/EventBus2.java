/*
 * Links annotated methods on listener objects to CallbackHost instances by reflection.
 * registerClass scans a class's own declared methods once and caches a map from each CallbackHost
 * named by an annotation to that method plus a sticky flag. It then adds a MethodSlot for the
 * object to each host, and unregisterClass removes slots using the same cached map. Only declared
 * methods are scanned, so the hierarchy variants walk from the object's class up through its
 * superclasses to a named class. The post variants queue that walk through BizFacade.post as a
 * RegisterTask or UnregisterTask.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus2 {
    
    /**
     * Scan results per class. Entries are never removed, so each class is scanned at most once
     * while the process runs.
     */
    private static HashMap<Class<?>, HashMap<CallbackHost, SubscriberMethod>> subscriberCache
      = new HashMap<Class<?>, HashMap<CallbackHost, SubscriberMethod>>();
    
    /**
     * Checked in insertion order for annotations not handled directly, and the first match wins.
     * Because scan results are cached, a processor added after a class was scanned has no effect
     * on that class.
     */
    public static List<AnnotationProcessor> annotationProcessors = new ArrayList<AnnotationProcessor>(16);
    
    private static Object lock = new Object();
    
    public static void postRegister(Object paramObject, String paramString) {
        BizFacade.post(new RegisterTask(paramObject, paramString));
    }

    /**
     * Covers only methods declared directly in the object's runtime class. Inherited subscriber
     * methods need registerHierarchy.
     */
    public static void register(Object paramObject) {
        registerClass(paramObject, paramObject.getClass());
    }

    /**
     * Registers each class from the runtime class upward and stops after the class whose getName()
     * equals paramString. For B extends A with paramString "pkg.A", B's methods are registered,
     * then A's. paramString must be the fully qualified name of a class in that chain.
     */
    public static void registerHierarchy(Object paramObject, String paramString) {
        Class<? extends Object> cls = paramObject.getClass();
        while (true) {
            if (cls.getName().equals(paramString)) {
                registerClass(paramObject, cls);
                return;
            }
            registerClass(paramObject, cls);
            cls = cls.getSuperclass();
        }
    }

    public static void registerClass(Object paramObject, Class<?> paramClass) {
        // Builds a new MethodSlot for this object on each host, carrying the sticky flag from the
        // scan.
        for (Map.Entry<CallbackHost, SubscriberMethod> localEntry : findSubscribers(paramClass).entrySet()) {
            SubscriberMethod localSubscriberMethod = localEntry.getValue();
            ((CallbackHost) localEntry.getKey()).addCallback(new MethodSlot(paramObject, localSubscriberMethod.method, localSubscriberMethod.sticky));
        }
    }

    public static void postUnregister(Object paramObject, String paramString) {
        BizFacade.post(new UnregisterTask(paramObject, paramString));
    }

    public static void unregister(Object paramObject) {
        unregisterClass(paramObject, paramObject.getClass());
    }

    public static void unregisterHierarchy(Object paramObject, String paramString) {
        Class<? extends Object> cls = paramObject.getClass();
        while (true) {
            if (cls.getName().equals(paramString)) {
                unregisterClass(paramObject, cls);
                return;
            }
            unregisterClass(paramObject, cls);
            cls = cls.getSuperclass();
        }
    }

    /**
     * Reads the cache without scanning. A class that was never registered logs an error and
     * removes nothing.
     */
    public static void unregisterClass(Object paramObject, Class<?> paramClass) {
      HashMap<CallbackHost, SubscriberMethod> map;
      synchronized (lock) {
        map = subscriberCache.get(paramClass);
      }

        if (map == null)
            Logger4.error(paramObject, "unregister ss fail. Maybe it did not register.");
        else {
            // The slot used for removal is built only from the object and the method, with no
            // sticky flag.
            for (Map.Entry<CallbackHost, SubscriberMethod> localEntry : map.entrySet()) {
                ((CallbackHost) localEntry.getKey()).removeCallback(new MethodSlot(paramObject, localEntry.getValue().method));
            }
        }
    }

    public static void addAnnotationProcessor(AnnotationProcessor paramAnnotationProcessor) {
        annotationProcessors.add(paramAnnotationProcessor);
    }

    /**
     * The check and the insert both happen under the lock, so two threads registering the same
     * class scan it only once.
     */
    private static HashMap<CallbackHost, SubscriberMethod> findSubscribers(Class<?> paramClass) {
      synchronized (lock) {
        HashMap<CallbackHost, SubscriberMethod> map;
        map = subscriberCache.get(paramClass);
        if (map == null) {
          map= scanSubscribers(paramClass);
          subscriberCache.put(paramClass, map);
        }
        return map;
      }
    }

    private static HashMap<CallbackHost, SubscriberMethod> scanSubscribers(Class<?> paramClass) {
        HashMap<CallbackHost, SubscriberMethod> localHashMap = new HashMap<CallbackHost, SubscriberMethod>();
       
        // getDeclaredMethods includes non-public methods but not inherited ones.
        for (Method method : paramClass.getDeclaredMethods()) {
          for (Annotation annotation : method.getAnnotations()) {
            boolean sticky = false;
            CallbackHost callbackHost = null;
            
            if (annotation instanceof PropertyAnnotation) {
              callbackHost = ((PropertyAnnotation) annotation).property();
            }
            else if (annotation instanceof EventSubscriber) {
              EventSubscriber eventSubscriber = (EventSubscriber)annotation;
              callbackHost = eventSubscriber.event();
              // For EventSubscriber, the sticky flag is taken from onMainThread().
              sticky = eventSubscriber.onMainThread();
            }
            else if (annotation instanceof EventSubscribe) {
              EventSubscribe eventSubscriber = (EventSubscribe)annotation;
              callbackHost = eventSubscriber.bizType();
              sticky = eventSubscriber.sticky();
            }
            else {
              for(AnnotationProcessor annotationProcessor : annotationProcessors) {
                if (annotationProcessor.matches(annotation)) {
                  callbackHost = annotationProcessor.createKey(annotation);
                  sticky = annotationProcessor.isSticky(annotation);
                  break;
                }
              }
              // Annotations that no processor recognises are skipped.
              if (callbackHost == null) {
                continue;
              }
            }
            // If two methods of one class name the same host, the later put replaces the earlier
            // one, so each host gets one method per class. Which method wins depends on
            // getDeclaredMethods order, which is not defined.
            localHashMap.put(callbackHost, new SubscriberMethod(method, sticky));
          }
        }
        return localHashMap;
    }
    
    /**
     * The scan result for one method: the Method itself and whether it was marked sticky.
     */
    static class SubscriberMethod {
        public Method method;
        public boolean sticky;
        
        public SubscriberMethod(Method paramMethod, boolean paramBoolean) {
            this.method = paramMethod;
            this.sticky = paramBoolean;
        }
    }
    
    /**
     * Extension point for other annotation types. matches selects an annotation, createKey gives
     * its CallbackHost and isSticky gives its flag.
     */
    public interface AnnotationProcessor {
        boolean matches(Annotation paramAnnotation);
        CallbackHost createKey(Annotation paramAnnotation);
        boolean isSticky(Annotation paramAnnotation);
    }
}
