/*
 * Writes collections and maps through a ProtoWriter in a count-prefixed layout. Every method first
 * writes the element or entry count as a ProtoIntValue, then the items: list elements in iteration
 * order, and map entries as key then value in keySet order. A reader must consume the same count
 * and item types in the same order. Entry order comes from the map implementation, so unordered
 * maps encode their entries in no fixed order. An empty collection writes only a count of 0.
 */
package app.core;

import java.util.Collection;
import java.util.Map;

public class ProtocolWriter
{
/////////////////////////////////////////////////////////////////////////////////////////////
// KeyTypeList
/////////////////////////////////////////////////////////////////////////////////////////////
    public static void writeKeyTypeList(ProtoWriter writer, Collection<ProtocolKeyType> list) {
        // The count comes first so a reader knows how many key types follow; each element then
        // goes through writeKeyType.
        writer.writeIntValue(new ProtoIntValue(list.size()));
        for (ProtocolKeyType val : list) {
            writer.writeKeyType(val);
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////
// StatusCodeList
/////////////////////////////////////////////////////////////////////////////////////////////
    public static void writeStatusCodeList(ProtoWriter writer, Collection<StatusCode> list) {
        // Same layout with StatusCode elements, e.g. two codes encode as count 2, then each code
        // via writeStatusCode.
        writer.writeIntValue(new ProtoIntValue(list.size()));
        for (StatusCode val : list) {
            writer.writeStatusCode(val);
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////
// IntValueList
/////////////////////////////////////////////////////////////////////////////////////////////
    public static void writeIntValueList(ProtoWriter writer, Collection<ProtoIntValue> list) {
        // Both the count and the elements are ProtoIntValues, so n elements produce n+1 int
        // values.
        writer.writeIntValue(new ProtoIntValue(list.size()));
        for (ProtoIntValue val : list) {
            writer.writeIntValue(val);
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////
// FieldTypeList
/////////////////////////////////////////////////////////////////////////////////////////////
    public static void writeFieldTypeList(ProtoWriter writer, Collection<ProtocolFieldType> list) {
        // Each ProtocolFieldType is written by writeFieldType after the count; a null list fails
        // at size() before anything is written.
        writer.writeIntValue(new ProtoIntValue(list.size()));
        for (ProtocolFieldType val : list) {
            writer.writeFieldType(val);
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////
// StringList
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeStringList(ProtoWriter writer, Collection<String> list) {
		// The strings are written one by one with writeString after the count.
		writer.writeIntValue(new ProtoIntValue(list.size()));
		for (String val : list) {
			writer.writeString(val);
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////
// BytesList
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeBytesList(ProtoWriter writer, Collection<byte[]> list) {
		// Each array is passed whole to writeBytes; the count is the number of arrays, not their
		// total length.
		writer.writeIntValue(new ProtoIntValue(list.size()));
		for (byte[] val : list) {
			writer.writeBytes(val);
		}
	}


/////////////////////////////////////////////////////////////////////////////////////////////
// WritableList
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeWritableList(ProtoWriter writer, Collection<? extends ProtocolWritable> list) {
		// Each element writes itself through its own writeTo, so the layout after the count
		// depends on the element type; a reader rebuilds them with readFrom in the same order.
		writer.writeIntValue(new ProtoIntValue(list.size()));
		for (ProtocolWritable val : list) {
			val.writeTo(writer);
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////
// StringMapList
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeStringMapList(ProtoWriter writer, Collection<Map<String, String>> list) {
		// Nested layout: the outer count, then each map as its own count and key-value pairs, e.g.
		// a list holding one map {a=b} gives 1, 1, a, b.
		writer.writeIntValue(new ProtoIntValue(list.size()));
		for (Map<String, String> val : list) {
			writeStringMap(writer, val);
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////
// IntValueStringMapList
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeIntValueStringMapList(ProtoWriter writer, Collection<Map<ProtoIntValue, String>> list) {
		// Like writeStringMapList, but each inner map goes through writeIntValueStringMap.
		writer.writeIntValue(new ProtoIntValue(list.size()));
		for (Map<ProtoIntValue, String> val : list) {
			writeIntValueStringMap(writer, val);
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////
// KeyTypeIntValueMap
/////////////////////////////////////////////////////////////////////////////////////////////
    public static void writeKeyTypeIntValueMap(ProtoWriter writer, Map<ProtocolKeyType, ProtoIntValue> map) {
        // For each key, the key type is written, then the value looked up with get, so every entry
        // stays paired.
        writer.writeIntValue(new ProtoIntValue(map.size()));
        for (ProtocolKeyType key : map.keySet()) {
            writer.writeKeyType(key);
            writer.writeIntValue(map.get(key));
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////
// StatusCodeIntValueMap
/////////////////////////////////////////////////////////////////////////////////////////////
    public static void writeStatusCodeIntValueMap(ProtoWriter writer, Map<StatusCode, ProtoIntValue> map) {
        // Each entry is a StatusCode followed by its ProtoIntValue, in map.keySet() order.
        writer.writeIntValue(new ProtoIntValue(map.size()));
        for (StatusCode key : map.keySet()) {
            writer.writeStatusCode(key);
            writer.writeIntValue(map.get(key));
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////
// IntValueIntValueMap
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeIntValueIntValueMap(ProtoWriter writer, Map<ProtoIntValue, ProtoIntValue> map) {
		// Both halves of every entry are ProtoIntValues, giving 1 + 2n int values for n entries.
		writer.writeIntValue(new ProtoIntValue(map.size()));
		for (ProtoIntValue key : map.keySet()) {
			writer.writeIntValue(key);
			writer.writeIntValue(map.get(key));
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////
// IntValueStringMap
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeIntValueStringMap(ProtoWriter writer, Map<ProtoIntValue, String> map) {
		// Each entry is an int key followed by its string value.
		writer.writeIntValue(new ProtoIntValue(map.size()));
		for (ProtoIntValue key : map.keySet()) {
			writer.writeIntValue(key);
			writer.writeString(map.get(key));
		}
	}


/////////////////////////////////////////////////////////////////////////////////////////////
// StatusCodeStringMap
/////////////////////////////////////////////////////////////////////////////////////////////
    public static void writeStatusCodeStringMap(ProtoWriter writer, Map<StatusCode, String> map) {
        // Each entry is a status code followed by its string.
        writer.writeIntValue(new ProtoIntValue(map.size()));
        for (StatusCode key : map.keySet()) {
            writer.writeStatusCode(key);
            writer.writeString(map.get(key));
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////
// IntValueBytesMap
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeIntValueBytesMap(ProtoWriter writer, Map<ProtoIntValue, byte[]> map) {
		// Each entry is an int key followed by its byte array, written with writeBytes.
		writer.writeIntValue(new ProtoIntValue(map.size()));
		for (ProtoIntValue key : map.keySet()) {
			writer.writeIntValue(key);
			writer.writeBytes(map.get(key));
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////
// StringMap
/////////////////////////////////////////////////////////////////////////////////////////////
    public static void writeStringMap(ProtoWriter writer, Map<String, String> map) {
        // Key and value strings alternate after the count, e.g. {x=y} writes 1, x, y.
        writer.writeIntValue(new ProtoIntValue(map.size()));
        for (String key : map.keySet()) {
            writer.writeString(key);
            writer.writeString(map.get(key));
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////
// BytesMap
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeBytesMap(ProtoWriter writer, Map<byte[], byte[]> map) {
		// Arrays use identity equals and hashCode, so in a hash-based map two arrays with equal
		// contents are separate entries, and both are written.
		writer.writeIntValue(new ProtoIntValue(map.size()));
		for (byte[] key : map.keySet()) {
			writer.writeBytes(key);
			writer.writeBytes(map.get(key));
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////
// StringIntValueMap
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeStringIntValueMap(ProtoWriter writer, Map<String, ProtoIntValue> map) {
		// Each entry is a string key followed by its int value.
		writer.writeIntValue(new ProtoIntValue(map.size()));
		for (String key : map.keySet()) {
			writer.writeString(key);
			writer.writeIntValue(map.get(key));
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////
// BytesIntValueMap
/////////////////////////////////////////////////////////////////////////////////////////////
	public static void writeBytesIntValueMap(ProtoWriter writer, Map<byte[], ProtoIntValue> map) {
		// Each entry is a byte-array key, written with writeBytes, followed by its int value.
		writer.writeIntValue(new ProtoIntValue(map.size()));
		for (byte[] key : map.keySet()) {
			writer.writeBytes(key);
			writer.writeIntValue(map.get(key));
		}
	}
}
