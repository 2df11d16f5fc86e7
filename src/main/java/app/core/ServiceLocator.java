package app.core;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one instance of each model class. Classes are added with register/addModel; get (and its
 * other names getModel, getModule, getService) returns the instance, creating it through its
 * no-argument constructor when it was never added. start starts every model not yet started (a
 * model created after start is started at once), shutdown stops them in reverse order.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /** The models' thread: it has a Looper, so a model may make its Handlers while it starts. */
    private static final HandlerThread THREAD = new HandlerThread("ServiceLocator");

    static {
        THREAD.start();
    }

    private static final Handler EXECUTOR = new Handler(THREAD.getLooper());

    private final Map<Class<?>, BaseModel> models = new LinkedHashMap<Class<?>, BaseModel>();

    private final List<BaseModel> started = new ArrayList<BaseModel>();

    private boolean running = false;

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator instance() {
        return INSTANCE;
    }

    public static ServiceLocator getModuleManager() {
        return INSTANCE;
    }

    /**
     * Runs the task on the locator's background thread.
     */
    public static void execute(Runnable task) {
        EXECUTOR.post(task);
    }

    public void register(Class<? extends BaseModel> modelClass) {
        get(modelClass);
    }

    public void addModel(Class<? extends BaseModel> modelClass) {
        get(modelClass);
    }

    public <T> T getService(Class<T> modelClass) {
        return get(modelClass);
    }

    public <T> T getModule(Class<T> modelClass) {
        return get(modelClass);
    }

    public <T> T getModel(Class<T> modelClass) {
        return get(modelClass);
    }

    /**
     * Returns null, with an error logged, for a class that is no BaseModel or can't be built.
     */
    public <T> T get(Class<T> modelClass) {
        BaseModel model;
        boolean startNow = false;
        synchronized (this) {
            model = models.get(modelClass);
            if (model == null) {
                if (!BaseModel.class.isAssignableFrom(modelClass)) {
                    Logger4.error(this, "not a model: %s", modelClass);
                    return null;
                }
                try {
                    model = (BaseModel) modelClass.newInstance();
                } catch (Exception e) {
                    Logger4.error(this, "create model %s failed: %s", modelClass, e);
                    return null;
                }
                models.put(modelClass, model);
                startNow = running;
            }
        }
        if (startNow) {
            startModel(model);
        }
        return modelClass.cast(model);
    }

    /**
     * Starts every added model that is not started yet, in the order they were added. With
     * restart, the running models are stopped first and started again.
     */
    public void start(boolean restart) {
        if (restart) {
            shutdown();
        }
        List<BaseModel> list;
        synchronized (this) {
            running = true;
            list = new ArrayList<BaseModel>(models.values());
        }
        for (BaseModel model : list) {
            startModel(model);
        }
    }

    public void shutdown() {
        List<BaseModel> list;
        synchronized (this) {
            running = false;
            list = new ArrayList<BaseModel>(started);
            started.clear();
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            try {
                list.get(i).stop();
            } catch (Exception e) {
                Logger4.error(this, "stop %s failed: %s", list.get(i), e);
            }
        }
    }

    private void startModel(BaseModel model) {
        synchronized (this) {
            if (started.contains(model)) {
                return;
            }
            started.add(model);
        }
        try {
            model.start();
        } catch (Exception e) {
            Logger4.error(this, "start %s failed: %s", model, e);
        }
    }
}
