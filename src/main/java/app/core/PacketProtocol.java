package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replies of the login service (service 0), read by PacketDispatcher with load or readBody and
 * handed to the LoginService listeners. getType() is the reply's opcode. The bodies use the
 * ByteStreamReader layout.
 */
public class PacketProtocol {

    /**
     * Base of every reply here: load and readBody both read the whole body.
     */
    public static class Reply extends SdkEvent {
        private final int type;

        Reply(int type) {
            this.type = type;
        }

        @Override
        public int a() {
            return type;
        }

        @Override
        public void load(byte[] data) {
            super.load(data);
            readFields();
        }

        public void readBody(byte[] data) {
            load(data);
        }

        /**
         * Reads the reply's own fields, after load has taken the body.
         */
        void readFields() {
        }

        /**
         * An int count and that many 32-bit-length byte arrays.
         */
        List<byte[]> popBytesList() {
            int count = popInt();
            List<byte[]> list = new ArrayList<byte[]>();
            for (int i = 0; i < count; i++) {
                list.add(popBytes32());
            }
            return list;
        }
    }

    /**
     * Login result (opcode 1): result 200 is success; otherwise count is the detail code and
     * token the server's message. flag marks an anonymous login.
     */
    public static class LoginRequest extends Reply {
        public int result;
        public int count;
        public boolean flag;
        public byte[] token;

        public LoginRequest() {
            super(1);
        }

        @Override
        void readFields() {
            result = popInt();
            count = popInt();
            flag = popBool();
            token = popBytes32();
        }
    }

    public static class EmptyReply extends Reply {
        public EmptyReply() {
            super(2);
        }
    }

    /**
     * The ticket (opcode 3), handed to UAuth.setTicket(first, second, third).
     */
    public static class TripleReply extends Reply {
        public byte[] first;
        public byte[] second;
        public int third;

        public TripleReply() {
            super(3);
        }

        @Override
        void readFields() {
            first = popBytes32();
            second = popBytes32();
            third = popInt();
        }
    }

    /**
     * A url ping (opcode 5): the url is first + "?" + second.
     */
    public static class PairReply extends Reply {
        public byte[] first;
        public byte[] second;

        public PairReply() {
            super(5);
        }

        @Override
        void readFields() {
            first = popBytes32();
            second = popBytes32();
        }
    }

    public static class StatusReply extends Reply {
        public StatusReply() {
            super(7);
        }
    }

    public static class DataReply extends Reply {
        public DataReply() {
            super(8);
        }
    }

    /**
     * One user record: int values and byte values, each under an int key.
     */
    public static class RecordData {
        private final Map<Integer, Integer> ints = new HashMap<Integer, Integer>();
        private final Map<Integer, byte[]> bytes = new HashMap<Integer, byte[]>();

        void read(ByteStreamReader in) {
            int count = in.popInt();
            for (int i = 0; i < count; i++) {
                int key = in.popInt();
                ints.put(key, in.popInt());
            }
            count = in.popInt();
            for (int i = 0; i < count; i++) {
                int key = in.popInt();
                bytes.put(key, in.popBytes32());
            }
        }

        /**
         * 0 when the record has no int under key.
         */
        public int getInt(int key) {
            Integer value = ints.get(key);
            return value == null ? 0 : value.intValue();
        }

        /**
         * An empty array when the record has no bytes under key.
         */
        public byte[] getBytes3(int key) {
            byte[] value = bytes.get(key);
            return value == null ? new byte[0] : value;
        }
    }

    /**
     * The user's own record (opcode 11).
     */
    public static class RecordReply extends Reply {
        public RecordData userInfo = new RecordData();

        public RecordReply() {
            super(11);
        }

        @Override
        void readFields() {
            userInfo.read(this);
        }
    }

    public static class PageInfoReply extends Reply {
        public PageInfoReply() {
            super(12);
        }
    }

    public static class AckReply extends Reply {
        public AckReply() {
            super(13);
        }
    }

    /**
     * The server asks for a verification (opcode 14): two keys and a list of images.
     */
    public static class SignatureRequest extends Reply {
        public byte[] keyA;
        public byte[] keyB;
        public List<byte[]> items = new ArrayList<byte[]>();

        public SignatureRequest() {
            super(14);
        }

        @Override
        void readFields() {
            keyA = popBytes32();
            keyB = popBytes32();
            items = popBytesList();
        }
    }

    /**
     * Named byte values; get gives an empty array for a name that is absent.
     */
    public static class StringMap {
        private final Map<String, byte[]> values = new HashMap<String, byte[]>();

        void read(ByteStreamReader in) {
            int count = in.popInt();
            for (int i = 0; i < count; i++) {
                String key = in.popString();
                values.put(key, in.popBytes32());
            }
        }

        public byte[] get(String key) {
            byte[] value = values.get(key);
            return value == null ? new byte[0] : value;
        }
    }

    /**
     * The account's user list (opcode 15), one StringMap per user.
     */
    public static class GroupMap extends Reply {
        public List<StringMap> groups = new ArrayList<StringMap>();

        public GroupMap() {
            super(15);
        }

        @Override
        void readFields() {
            int count = popInt();
            for (int i = 0; i < count; i++) {
                StringMap map = new StringMap();
                map.read(this);
                groups.add(map);
            }
        }
    }

    public static class ExtraDataReply extends Reply {
        public ExtraDataReply() {
            super(16);
        }
    }

    public static class ChannelState extends Reply {
        public ChannelState() {
            super(17);
        }
    }

    public static class SessionInfo extends Reply {
        public SessionInfo() {
            super(18);
        }
    }

    /**
     * Kicked off by the login centre (opcode 19): nonce 0 means a login error with message key.
     */
    public static class KeyExchange extends Reply {
        public int nonce;
        public byte[] key;

        public KeyExchange() {
            super(19);
        }

        @Override
        void readFields() {
            nonce = popInt();
            key = popBytes32();
        }
    }

    public static class HandshakeAck extends Reply {
        public HandshakeAck() {
            super(20);
        }
    }

    public static class PageTable extends Reply {
        public PageTable() {
            super(22);
        }
    }

    public static class HeartbeatReply extends Reply {
        public HeartbeatReply() {
            super(23);
        }
    }

    public static class TokenReply extends Reply {
        public TokenReply() {
            super(25);
        }
    }

    public static class ItemList extends Reply {
        public ItemList() {
            super(26);
        }
    }

    public static class DeviceSettings extends Reply {
        public DeviceSettings() {
            super(27);
        }
    }

    public static class ProfileUpdate extends Reply {
        public ProfileUpdate() {
            super(28);
        }
    }

    public static class StatusMessage extends Reply {
        public StatusMessage() {
            super(1000);
        }
    }

    public static class ConfigReply extends Reply {
        public ConfigReply() {
            super(10002);
        }
    }

    /**
     * IntArrayReply and RecordListReply have no opcode in PacketDispatcher.dispatch; their type is 0.
     */
    public static class IntArrayReply extends Reply {
        public IntArrayReply() {
            super(0);
        }
    }

    public static class RecordListReply extends Reply {
        public RecordListReply() {
            super(0);
        }
    }
}
