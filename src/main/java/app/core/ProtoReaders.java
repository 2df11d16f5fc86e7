package app.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Reads the lists and maps that ProtocolWriter writes: a ProtoIntValue count, then the elements
 * (or key/value pairs) in order. Each adds to the collection it is given.
 */
public class ProtoReaders {

    public static <T extends ProtocolWritable> void readList(ProtoReader reader, Collection<T> list, Class<T> type) {
        int count = reader.readIntValue().intValue();
        for (int i = 0; i < count; i++) {
            T item;
            try {
                item = type.newInstance();
            } catch (InstantiationException e) {
                throw new IllegalArgumentException(type.getName(), e);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            item.readFrom(reader);
            list.add(item);
        }
    }

    public static void readIntValues(ProtoReader reader, Collection<ProtoIntValue> list) {
        int count = reader.readIntValue().intValue();
        for (int i = 0; i < count; i++) {
            list.add(reader.readIntValue());
        }
    }

    public static void readStringList(ProtoReader reader, List<String> list) {
        int count = reader.readIntValue().intValue();
        for (int i = 0; i < count; i++) {
            list.add(reader.readString());
        }
    }

    public static void readCodeStringMap(ProtoReader reader, Map<StatusCode, String> map) {
        int count = reader.readIntValue().intValue();
        for (int i = 0; i < count; i++) {
            StatusCode key = reader.readStatusCode();
            map.put(key, reader.readString());
        }
    }

    public static void readMap(ProtoReader reader, Map<ProtoIntValue, ProtoIntValue> map) {
        int count = reader.readIntValue().intValue();
        for (int i = 0; i < count; i++) {
            ProtoIntValue key = reader.readIntValue();
            map.put(key, reader.readIntValue());
        }
    }
}
