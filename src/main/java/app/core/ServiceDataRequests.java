package app.core;

import android.util.SparseArray;

import java.io.UnsupportedEncodingException;

public class ServiceDataRequests {
    public static final int PROTOCOL_VERSION = 4;

    // --- 消息基类 ---
    public static class NamedMessage extends ProtoRequest {
        protected String value = "";

        @Override
        public int getServiceId() {
            return 4;
        }

        @Override
        public byte[] encode() {
            writeString(value);
            return super.encode();
        }

        public void setValue(String v) {
            value = v;
        }
    }

    // --- 命令ID定义 ---
    public static class MessageTypes {
        static final int TYPE_1 = 1;
        static final int TYPE_2 = 2;
        static final int TYPE_3 = 3;
        static final int TYPE_4 = 4;
        static final int TYPE_5 = 5;
        static final int TYPE_6 = 6;
        static final int TYPE_7 = 7;
    }

    // --- 具体消息定义 ---
    public static class ByteBlobMessage extends NamedMessage {
        public static final int COMMAND_ID = MessageTypes.TYPE_1;

        public int kind;
        public int status;
        public int code;
        public byte[] payload;

        public ByteBlobMessage(int kind, int status, byte[] payload) {
            this.kind = kind;
            this.status = status;
            this.code = 0;
            this.payload = payload;
        }

        public ByteBlobMessage(int kind, int status, int code, byte[] payload) {
            this.kind = kind;
            this.status = status;
            this.code = code;
            this.payload = payload;
        }

        @Override
        public int getCommandId() {
            return COMMAND_ID;
        }

        @Override
        public byte[] encode() {
            writeInt(kind);
            writeInt(status);
            writeInt(code);
            writeBytes(payload);
            return super.encode();
        }
    }

    public static class IntListMessage extends NamedMessage {
        public static final int COMMAND_ID = MessageTypes.TYPE_2;

        public int[] values;

        public IntListMessage(int[] vals) {
            values = vals;
        }

        @Override
        public int getCommandId() {
            return COMMAND_ID;
        }

        @Override
        public byte[] encode() {
            writeIntArray(values);
            return super.encode();
        }
    }

    public static class AppInfoMessage extends NamedMessage {
        public static final int COMMAND_ID = MessageTypes.TYPE_4;
        public static final int DEFAULT_FLAG = 1;

        public int appId;
        public int platform;
        public int sdkVersion;
        public int buildNumber;
        public String appName;
        public SparseArray<byte[]> shortKeyBlobs = new SparseArray();
        public SparseArray<byte[]> intKeyBlobs = new SparseArray();

        public AppInfoMessage(int aid, int bid, int cid, int did, String name) {
            appId = aid;
            platform = bid;
            sdkVersion = cid;
            buildNumber = did;
            appName = name;
        }

        @Override
        public int getCommandId() {
            return COMMAND_ID;
        }

        public void putShortKeyBlob(int idx, byte[] data) {
            if (data != null)
                shortKeyBlobs.put(idx, data);
        }

        public void putIntKeyBlob(int idx, byte[] data) {
            if (data != null)
                intKeyBlobs.put(idx, data);
        }

        @Override
        public byte[] encode() {
            writeInt(appId);
            writeInt(platform);
            writeInt(sdkVersion);
            writeInt(buildNumber);

            try {
                writeBytes(appName.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int dataSize = shortKeyBlobs.size();
            writeInt(dataSize);
            int idx = 0, key;
            byte[] blob;
            while (idx < dataSize) {
                key = shortKeyBlobs.keyAt(idx);
                short k = (short) key;
                writeShort(k);
                blob = shortKeyBlobs.get(key);
                writeBlob(blob);
                ++idx;
            }

            dataSize = intKeyBlobs.size();
            writeInt(dataSize);
            idx = 0;
            while (idx < dataSize) {
                key = intKeyBlobs.keyAt(idx);
                writeInt(key);
                blob = intKeyBlobs.get(key);
                writeBlob(blob);
                ++idx;
            }

            return super.encode();
        }
    }

    public static class PairArrayMessage extends NamedMessage {
        public static final int COMMAND_ID = MessageTypes.TYPE_6;

        public PairArrayMessage(LongPair[] data) {
            pairs = data;
        }

        @Override
        public int getCommandId() {
            return COMMAND_ID;
        }

        public LongPair[] pairs = null;

        @Override
        public byte[] encode() {
            int elementCount = 0;
            int i = 0;
            if (pairs != null) {
                elementCount = pairs.length;
            }

            writeInt(elementCount);
            for (i = 0; i < elementCount; i++) {
                if (pairs[i] == null) {
                    writeLong(1L);
                    writeLong(1L);
                } else {
                    writeLong(pairs[i].first);
                    writeLong(pairs[i].second);
                }
            }

            return super.encode();
        }
    }

    public static class PairArrayAckMessage extends NamedMessage {
        public static final int COMMAND_ID = MessageTypes.TYPE_5;

        public PairArrayAckMessage(LongPair[] data) {
            pairs = data;
        }

        @Override
        public int getCommandId() {
            return COMMAND_ID;
        }

        public LongPair[] pairs = null;

        @Override
        public byte[] encode() {
            int elementCount = 0;
            int i = 0;
            if (pairs != null) {
                elementCount = pairs.length;
            }

            writeInt(elementCount);
            for (i = 0; i < elementCount; i++) {
                if (pairs[i] == null) {
                    writeLong(1L);
                    writeLong(1L);
                } else {
                    writeLong(pairs[i].first);
                    writeLong(pairs[i].second);
                }
            }

            return super.encode();
        }
    }

    public static class LongPair {
        public long first;
        public long second;
    }

    public static class IntListAckMessage extends NamedMessage {
        public static final int COMMAND_ID = MessageTypes.TYPE_2;

        public int[] values;

        public IntListAckMessage(int[] vals) {
            values = vals;
        }

        @Override
        public int getCommandId() {
            return COMMAND_ID;
        }

        @Override
        public byte[] encode() {
            writeIntArray(values);
            return super.encode();
        }
    }

    public static class BlobMapMessage extends NamedMessage {
        public static final int COMMAND_ID = MessageTypes.TYPE_7;

        @Override
        public int getCommandId() {
            return COMMAND_ID;
        }

        public SparseArray<byte[]> blobs = new SparseArray();

        public void putBlob(int idx, byte[] data) {
            if (data != null)
                blobs.put(idx, data);
        }

        @Override
        public byte[] encode() {
            int i = 0;
            int dataSize = blobs.size();
            writeInt(dataSize);
            while (i < dataSize) {
                int key = blobs.keyAt(i);
                writeShort((short) key);
                byte[] blob = blobs.get(key);
                writeBlob(blob);
                ++i;
            }

            return super.encode();
        }
    }
}
