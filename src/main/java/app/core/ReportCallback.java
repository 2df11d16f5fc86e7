package app.core;

import java.util.LinkedHashMap;

/**
 * Fields of one custom statistics report (BizFacade.setReportCallback), kept in the order they
 * were added.
 */
public class ReportCallback extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public void addParam(String key, long value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putString(String key, Object value) {
        put(key, value == null ? "" : String.valueOf(value));
    }
}
