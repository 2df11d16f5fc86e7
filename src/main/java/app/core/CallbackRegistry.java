package app.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registration of model-event callbacks (forwarded to EventBus) and the table of report handlers
 * keyed by id that the report code walks.
 */
public class CallbackRegistry {

    private static final Map<Integer, ReportApi> reportHandlers = new HashMap<Integer, ReportApi>();

    public static void register(Class<?> modelClass, EventCallback callback) {
        EventBus.register(modelClass, callback);
    }

    public static void unregister(EventCallback callback) {
        EventBus.unregister(callback);
    }

    public static Set<Map.Entry<Integer, ReportApi>> getEntries() {
        synchronized (reportHandlers) {
            return new HashMap<Integer, ReportApi>(reportHandlers).entrySet();
        }
    }
}
