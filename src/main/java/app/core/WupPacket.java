package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request/response envelope of the push and report services: servant name, function name, request
 * id and named values. toBytes and encode give one frame, decode reads one:
 * int frame length (big-endian, counting itself), int request id, servant name, function name,
 * int value count, then per value its name, a type byte and the value. Names and strings are an
 * int length and UTF-8 bytes. Types: 0 int, 1 long, 2 boolean, 3 string, 4 bytes, 5 JceStruct
 * (its JceOutputStream bytes, read back with get(name, proto)).
 */
public class WupPacket {
    private static final int TYPE_INT = 0;
    private static final int TYPE_LONG = 1;
    private static final int TYPE_BOOL = 2;
    private static final int TYPE_STRING = 3;
    private static final int TYPE_BYTES = 4;
    private static final int TYPE_STRUCT = 5;

    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private Map<String, Object> values = new LinkedHashMap<String, Object>();
    private Map<String, Integer> types = new LinkedHashMap<String, Integer>();

    /**
     * Clears the names, request id and values, ready for a new request.
     */
    public void init() {
        requestId = 0;
        servantName = "";
        funcName = "";
        values.clear();
        types.clear();
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    /**
     * Stores an int, long, boolean, string, byte array or JceStruct under name; a JceStruct is
     * encoded here. Any other value throws IllegalArgumentException.
     */
    public <T> void put(String name, T value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            store(name, TYPE_INT, Integer.valueOf(((Number) value).intValue()));
        } else if (value instanceof Long) {
            store(name, TYPE_LONG, value);
        } else if (value instanceof Boolean) {
            store(name, TYPE_BOOL, value);
        } else if (value instanceof String) {
            store(name, TYPE_STRING, value);
        } else if (value instanceof byte[]) {
            store(name, TYPE_BYTES, value);
        } else if (value instanceof JceStruct) {
            JceOutputStream os = new JceOutputStream();
            ((JceStruct) value).writeTo(os);
            store(name, TYPE_STRUCT, os.toByteArray());
        } else {
            throw new IllegalArgumentException("unsupported value for " + name + ": " + value);
        }
    }

    private void store(String name, int type, Object value) {
        values.put(name, value);
        types.put(name, Integer.valueOf(type));
    }

    /**
     * The value under name (a JceStruct as its encoded bytes), or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        return (T) values.get(name);
    }

    /**
     * For a JceStruct value, reads it into proto and returns proto; otherwise as get(name).
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String name, T proto) {
        Integer type = types.get(name);
        if (type != null && type.intValue() == TYPE_STRUCT && proto instanceof JceStruct) {
            JceInputStream is = new JceInputStream((byte[]) values.get(name));
            ((JceStruct) proto).readFrom(is);
            return proto;
        }
        return (T) values.get(name);
    }

    public byte[] encode() {
        return toBytes();
    }

    public byte[] toBytes() {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            out.writeInt(requestId);
            writeString(out, servantName);
            writeString(out, funcName);
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                int type = types.get(e.getKey()).intValue();
                writeString(out, e.getKey());
                out.writeByte(type);
                Object v = e.getValue();
                switch (type) {
                    case TYPE_INT:
                        out.writeInt(((Integer) v).intValue());
                        break;
                    case TYPE_LONG:
                        out.writeLong(((Long) v).longValue());
                        break;
                    case TYPE_BOOL:
                        out.writeBoolean(((Boolean) v).booleanValue());
                        break;
                    case TYPE_STRING:
                        writeString(out, (String) v);
                        break;
                    default:
                        byte[] bytes = (byte[]) v;
                        out.writeInt(bytes.length);
                        out.write(bytes);
                        break;
                }
            }
            out.flush();
            byte[] content = body.toByteArray();
            ByteArrayOutputStream frame = new ByteArrayOutputStream(content.length + 4);
            DataOutputStream framed = new DataOutputStream(frame);
            framed.writeInt(content.length + 4);
            framed.write(content);
            framed.flush();
            return frame.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a whole frame, length included, replacing this packet's names, id and values.
     */
    public void decode(byte[] frame) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
            in.readInt();
            init();
            requestId = in.readInt();
            servantName = readString(in);
            funcName = readString(in);
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String name = readString(in);
                int type = in.readByte();
                switch (type) {
                    case TYPE_INT:
                        store(name, type, Integer.valueOf(in.readInt()));
                        break;
                    case TYPE_LONG:
                        store(name, type, Long.valueOf(in.readLong()));
                        break;
                    case TYPE_BOOL:
                        store(name, type, Boolean.valueOf(in.readBoolean()));
                        break;
                    case TYPE_STRING:
                        store(name, type, readString(in));
                        break;
                    default:
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        store(name, type, bytes);
                        break;
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("bad frame", e);
        }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] bytes = (s == null ? "" : s).getBytes("UTF-8");
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, "UTF-8");
    }

    @Override
    public String toString() {
        return "WupPacket{servant=" + servantName + ", func=" + funcName + ", requestId=" + requestId
                + ", names=" + values.keySet() + "}";
    }
}
