// Stands in for JceInputStream of the JCE/TAF serialisation library (com.qq.taf.jce), which no
// registry serves. Reads the tagged fields that JceOutputStream writes (format in JceType). Fields
// are looked up in ascending tag order, the order the structs write them in: a read skips fields
// with lower tags and stops at a higher tag, the end of the enclosing struct or the end of the data.
package app.core;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final ByteBuffer buf;

    private static final class Head {
        int tag;
        int type;
    }

    public JceInputStream(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    private int peekHead(Head head) {
        int b = buf.get(buf.position()) & 0xff;
        head.type = b & 0x0f;
        head.tag = b >> 4;
        if (head.tag == 15) {
            head.tag = buf.get(buf.position() + 1) & 0xff;
            return 2;
        }
        return 1;
    }

    private void readHead(Head head) {
        buf.position(buf.position() + peekHead(head));
    }

    /**
     * Moves to the header of the field with this tag and returns true, or returns false where the
     * field is absent (a higher tag, the struct's end or the data's end comes first).
     */
    private boolean skipToTag(int tag) {
        Head head = new Head();
        while (buf.hasRemaining()) {
            int length = peekHead(head);
            if (head.type == JceType.STRUCT_END || head.tag > tag) {
                return false;
            }
            if (head.tag == tag) {
                return true;
            }
            buf.position(buf.position() + length);
            skipField(head.type);
        }
        return false;
    }

    private void skipField(int type) {
        switch (type) {
            case JceType.INT:
                buf.position(buf.position() + 4);
                break;
            case JceType.LONG:
                buf.position(buf.position() + 8);
                break;
            case JceType.STRING:
            case JceType.BYTES:
                int length = buf.getInt();
                buf.position(buf.position() + length);
                break;
            case JceType.LIST:
                skipFields(buf.getInt());
                break;
            case JceType.MAP:
                skipFields(2 * buf.getInt());
                break;
            case JceType.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceType.STRUCT_END:
                break;
            default:
                throw new JceDecodeException("unknown type " + type);
        }
    }

    private void skipFields(int count) {
        Head head = new Head();
        for (int i = 0; i < count; i++) {
            readHead(head);
            skipField(head.type);
        }
    }

    private void skipToStructEnd() {
        Head head = new Head();
        do {
            readHead(head);
            skipField(head.type);
        } while (head.type != JceType.STRUCT_END);
    }

    public int read(int value, int tag, boolean required) {
        return number(read((Object) value, tag, required), tag).intValue();
    }

    public long read(long value, int tag, boolean required) {
        return number(read((Object) value, tag, required), tag).longValue();
    }

    private static Number number(Object value, int tag) {
        if (!(value instanceof Number)) {
            throw new JceDecodeException("field " + tag + " is not a number");
        }
        return (Number) value;
    }

    public String read(int tag, boolean required) {
        return readString(tag, required);
    }

    /**
     * Returns null where the field is absent and not required.
     */
    public String readString(int tag, boolean required) {
        Object value = read((Object) "", tag, required);
        if (value != null && !(value instanceof String)) {
            throw new JceDecodeException("field " + tag + " is not a string");
        }
        return (String) value;
    }

    /**
     * Returns a new struct of the prototype's class read from this tag, or null where it is absent
     * and not required.
     */
    public JceStruct read(JceStruct prototype, int tag, boolean required) {
        return (JceStruct) read((Object) prototype, tag, required);
    }

    /**
     * Reads a value of the prototype's type (Integer, Long, Boolean, String, byte[], JceStruct, a
     * List whose first element is the element prototype, or a Map whose first entry is the
     * prototype pair; a null prototype or an empty List/Map reads plain values as they were
     * written). An absent field that is not required gives back the prototype for numbers,
     * booleans and strings ("" gives null), and null for the rest.
     */
    public Object read(Object prototype, int tag, boolean required) {
        try {
            if (!skipToTag(tag)) {
                if (required) {
                    throw new JceDecodeException("required field " + tag + " not found");
                }
                if (prototype instanceof Number || prototype instanceof Boolean
                        || (prototype instanceof String && ((String) prototype).length() > 0)) {
                    return prototype;
                }
                return null;
            }
            Head head = new Head();
            readHead(head);
            return readBody(prototype, head.type, tag);
        } catch (BufferUnderflowException | IndexOutOfBoundsException e) {
            throw new JceDecodeException("data ends inside field " + tag);
        }
    }

    private Object readBody(Object prototype, int type, int tag) {
        switch (type) {
            case JceType.INT: {
                int value = buf.getInt();
                if (prototype instanceof Long) {
                    return (long) value;
                }
                if (prototype instanceof Boolean) {
                    return value != 0;
                }
                return value;
            }
            case JceType.LONG: {
                long value = buf.getLong();
                if (prototype instanceof Integer) {
                    return (int) value;
                }
                return value;
            }
            case JceType.STRING:
                return new String(readBytes(), StandardCharsets.UTF_8);
            case JceType.BYTES:
                return readBytes();
            case JceType.LIST: {
                Object elementPrototype = null;
                if (prototype instanceof List && !((List<?>) prototype).isEmpty()) {
                    elementPrototype = ((List<?>) prototype).get(0);
                }
                int count = buf.getInt();
                ArrayList<Object> list = new ArrayList<Object>(count);
                for (int i = 0; i < count; i++) {
                    list.add(read(elementPrototype, 0, true));
                }
                return list;
            }
            case JceType.MAP: {
                Object keyPrototype = null;
                Object valuePrototype = null;
                if (prototype instanceof Map && !((Map<?, ?>) prototype).isEmpty()) {
                    Map.Entry<?, ?> first = ((Map<?, ?>) prototype).entrySet().iterator().next();
                    keyPrototype = first.getKey();
                    valuePrototype = first.getValue();
                }
                int count = buf.getInt();
                HashMap<Object, Object> map = new HashMap<Object, Object>();
                for (int i = 0; i < count; i++) {
                    Object key = read(keyPrototype, 0, true);
                    map.put(key, read(valuePrototype, 1, true));
                }
                return map;
            }
            case JceType.STRUCT_BEGIN: {
                if (!(prototype instanceof JceStruct)) {
                    throw new JceDecodeException("struct at tag " + tag + " read without a struct prototype");
                }
                JceStruct struct;
                try {
                    struct = (JceStruct) prototype.getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new JceDecodeException("can not create " + prototype.getClass().getName() + ": " + e);
                }
                struct.readFrom(this);
                skipToStructEnd();
                return struct;
            }
            default:
                throw new JceDecodeException("type " + type + " at tag " + tag + " can not be read");
        }
    }

    private byte[] readBytes() {
        byte[] data = new byte[buf.getInt()];
        buf.get(data);
        return data;
    }
}
