// Stands in for JceDisplayer of the JCE/TAF serialisation library (com.qq.taf.jce), which no
// registry serves: writes a struct's fields as readable "name: value" lines, nested values one
// level deeper. append is the same as display.
package app.core;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void name(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    public JceDisplayer display(int value, String fieldName) {
        name(fieldName);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer display(long value, String fieldName) {
        name(fieldName);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer display(Object value, String fieldName) {
        name(fieldName);
        if (value == null) {
            sb.append("null\n");
        } else if (value instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) value).display(sb, level + 1);
            name(null);
            sb.append("}\n");
        } else if (value instanceof Collection) {
            sb.append(((Collection<?>) value).size()).append(", [\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Object element : (Collection<?>) value) {
                inner.display(element, null);
            }
            name(null);
            sb.append("]\n");
        } else if (value instanceof Map) {
            sb.append(((Map<?, ?>) value).size()).append(", {\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                inner.display(entry.getKey(), null);
                inner.display(entry.getValue(), null);
            }
            name(null);
            sb.append("}\n");
        } else if (value instanceof byte[]) {
            sb.append(((byte[]) value).length).append(" bytes\n");
        } else {
            sb.append(value).append('\n');
        }
        return this;
    }

    public JceDisplayer append(int value, String fieldName) {
        return display(value, fieldName);
    }

    public JceDisplayer append(long value, String fieldName) {
        return display(value, fieldName);
    }

    public JceDisplayer append(Object value, String fieldName) {
        return display(value, fieldName);
    }
}
