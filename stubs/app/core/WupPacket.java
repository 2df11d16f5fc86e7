// Stands in for the WUP request packet (UniPacket) of the JCE/TAF library, which no registry serves.
// A packet names a servant and a function, carries a request id and a set of named values, each
// JCE-encoded. encode() gives one frame: a 4-byte big-endian length that counts itself, then the
// packet's fields (1 request id, 2 servant name, 3 function name, 4 the named values as a map of
// name to encoded bytes) in this project's JCE format. decode() reads such a frame back.
package app.core;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class WupPacket {
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private HashMap<String, byte[]> values = new HashMap<String, byte[]>();

    /**
     * Empties the packet: no values, request id 0.
     */
    public void init() {
        values.clear();
        requestId = 0;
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

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Stores the value encoded under this name; a null value removes the name.
     */
    public <T> void put(String name, T value) {
        if (value == null) {
            values.remove(name);
            return;
        }
        JceOutputStream os = new JceOutputStream();
        os.write(value, 0);
        values.put(name, os.toByteArray());
    }

    /**
     * The value under this name as it was written (Integer, Long, String, byte[], List, Map), or
     * null where the packet has none. A struct needs get(name, prototype).
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        return (T) get(name, (Object) null);
    }

    /**
     * The value under this name read as the prototype's type, or null where the packet has none.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String name, T prototype) {
        byte[] data = values.get(name);
        if (data == null) {
            return null;
        }
        return (T) new JceInputStream(data).read((Object) prototype, 0, true);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.write(requestId, 1);
        os.write(servantName, 2);
        os.write(funcName, 3);
        os.write(values, 4);
        byte[] body = os.toByteArray();
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    public byte[] toBytes() {
        return encode();
    }

    /**
     * Reads a frame made by encode(), length header included.
     */
    @SuppressWarnings("unchecked")
    public void decode(byte[] frame) {
        int length = ByteBuffer.wrap(frame, 0, 4).getInt();
        if (length < 4 || length > frame.length) {
            throw new JceDecodeException("bad packet length " + length);
        }
        byte[] body = new byte[length - 4];
        System.arraycopy(frame, 4, body, 0, body.length);
        JceInputStream is = new JceInputStream(body);
        requestId = is.read(0, 1, true);
        servantName = is.readString(2, true);
        funcName = is.readString(3, true);
        Map<String, byte[]> prototype = new HashMap<String, byte[]>();
        prototype.put("", new byte[0]);
        values = (HashMap<String, byte[]>) is.read((Object) prototype, 4, true);
    }

    @Override
    public String toString() {
        return "WupPacket[servant=" + servantName + ", func=" + funcName + ", requestId=" + requestId
                + ", names=" + values.keySet() + "]";
    }
}
