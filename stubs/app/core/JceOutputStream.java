// Stands in for JceOutputStream of the JCE/TAF serialisation library (com.qq.taf.jce), which no
// registry serves. Writes tagged fields in this project's own format (see JceType); JceInputStream
// reads them back.
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream(128);
    private final DataOutputStream out = new DataOutputStream(bytes);

    public JceOutputStream() {
    }

    void writeHead(int type, int tag) {
        try {
            if (tag < 15) {
                out.writeByte((tag << 4) | type);
            } else {
                out.writeByte((15 << 4) | type);
                out.writeByte(tag);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(int value, int tag) {
        writeHead(JceType.INT, tag);
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(long value, int tag) {
        writeHead(JceType.LONG, tag);
        try {
            out.writeLong(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(String value, int tag) {
        write(value.getBytes(StandardCharsets.UTF_8), tag, JceType.STRING);
    }

    public void write(byte[] value, int tag) {
        write(value, tag, JceType.BYTES);
    }

    private void write(byte[] value, int tag, int type) {
        writeHead(type, tag);
        try {
            out.writeInt(value.length);
            out.write(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(JceStruct value, int tag) {
        writeHead(JceType.STRUCT_BEGIN, tag);
        value.writeTo(this);
        writeHead(JceType.STRUCT_END, 0);
    }

    public void write(Collection<?> value, int tag) {
        writeHead(JceType.LIST, tag);
        writeCount(value.size());
        for (Object element : value) {
            write(element, 0);
        }
    }

    public void write(Map<?, ?> value, int tag) {
        writeHead(JceType.MAP, tag);
        writeCount(value.size());
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            write(entry.getKey(), 0);
            write(entry.getValue(), 1);
        }
    }

    /**
     * Writes a value of any supported type: Integer (and Short, Byte), Long, Boolean (as an int
     * 0/1), String, byte[], JceStruct, Collection or Map. Anything else throws.
     */
    public void write(Object value, int tag) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            write(((Number) value).intValue(), tag);
        } else if (value instanceof Long) {
            write(((Long) value).longValue(), tag);
        } else if (value instanceof Boolean) {
            write(((Boolean) value) ? 1 : 0, tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else {
            throw new IllegalArgumentException("can not write " + (value == null ? "null" : value.getClass().getName()) + " at tag " + tag);
        }
    }

    private void writeCount(int count) {
        try {
            out.writeInt(count);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
