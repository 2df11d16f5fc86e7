package com.duowan.ark.module;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.core.BaseModule;
import app.core.Logger4;
import app.core.MethodDescriptor;
import app.core.VersionedEntry;

/**
 * Static hub of the module tree. The root module is named "yy"; modules register under a dotted
 * path ("yy" puts them right below the root) and are found by path plus their own name, e.g.
 * "yy.service" (a module named "service" or "yy.service" below the root). callInterface calls the method a MethodDescriptor names (getTarget) on the module
 * at its path (getMethodName); when that module lacks the method, each module right below it that
 * has the method is called instead, so "start" on "yy" starts every registered module. Event
 * delegates are kept by the root module.
 */
public class ModuleCenter {

    private static final String ROOT_NAME = "yy";

    private static final BaseModule root = createRoot();

    private static BaseModule createRoot() {
        if (BaseModule.mainHandler == null) {
            BaseModule.mainHandler = new Handler(Looper.getMainLooper());
        }
        return new RootModule();
    }

    static class RootModule extends BaseModule {
        RootModule() {
            moduleName = ROOT_NAME;
        }
    }

    public static void register(BaseModule module, String parentPath) {
        BaseModule parent = findModule(parentPath);
        if (parent == null) {
            Logger4.error("ModuleCenter", "register %s: no module at %s", module.getName(), parentPath);
            return;
        }
        parent.register(module);
    }

    /**
     * The module at a dotted path: "" or "yy" is the root, "yy.net" its child named "net".
     */
    public static BaseModule findModule(String path) {
        if (path == null || path.length() == 0) {
            return root;
        }
        String[] names = path.split("\\.");
        if (!ROOT_NAME.equals(names[0])) {
            return null;
        }
        BaseModule module = root;
        StringBuilder fullName = new StringBuilder(ROOT_NAME);
        for (int i = 1; i < names.length && module != null; i++) {
            fullName.append('.').append(names[i]);
            BaseModule child = module.findModule(names[i]);
            // A module may also carry its full dotted name, e.g. "yy.service".
            module = child != null ? child : module.findModule(fullName.toString());
        }
        return module;
    }

    public static Object callInterface(MethodDescriptor descriptor, Object... args) {
        if ((args == null || args.length == 0) && descriptor.getArguments() != null) {
            args = descriptor.getArguments();
        }
        BaseModule target = findModule(descriptor.getMethodName());
        if (target == null) {
            Logger4.error("ModuleCenter", "callInterface %s: no module at %s", descriptor.getTarget(), descriptor.getMethodName());
            return null;
        }
        Method method = findMethod(target, descriptor);
        if (method != null) {
            return invoke(target, method, args);
        }
        Object result = null;
        for (BaseModule child : children(target)) {
            Method childMethod = findMethod(child, descriptor);
            if (childMethod != null) {
                result = invoke(child, childMethod, args);
            }
        }
        return result;
    }

    public static void addEventTo(VersionedEntry key, Object target, String method) {
        root.addEventDelegate(key, target, method);
    }

    public static void removeEventFrom(VersionedEntry key, Object target, String method) {
        root.removeEventDelegate(key, target, method);
    }

    public static void sendEvent(VersionedEntry key) {
        root.sendEvent(key);
    }

    public static void runAsync(Runnable task) {
        BaseModule.runAsync(task);
    }

    public static void runAsyncDelayed(Runnable task, long delayMillis) {
        BaseModule.runAsyncDelayed(task, delayMillis);
    }

    public static void removeRunnable(Runnable task) {
        BaseModule.removeRunnable(task);
    }

    /**
     * The modules registered right below parent, read from BaseModule's protected map.
     */
    @SuppressWarnings("unchecked")
    private static List<BaseModule> children(BaseModule parent) {
        try {
            java.lang.reflect.Field field = BaseModule.class.getDeclaredField("modules");
            field.setAccessible(true);
            java.util.Map<String, BaseModule> map = (java.util.Map<String, BaseModule>) field.get(parent);
            synchronized (map) {
                return new ArrayList<BaseModule>(map.values());
            }
        } catch (Exception e) {
            Logger4.error("ModuleCenter", e);
            return new ArrayList<BaseModule>();
        }
    }

    private static Method findMethod(BaseModule module, MethodDescriptor descriptor) {
        try {
            return module.getClass().getMethod(descriptor.getTarget(), descriptor.getParameterTypes());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Object invoke(BaseModule module, Method method, Object[] args) {
        try {
            return method.invoke(module, args);
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Logger4.error(module, "callInterface %s failed: %s", method.getName(), cause);
            return null;
        }
    }
}
