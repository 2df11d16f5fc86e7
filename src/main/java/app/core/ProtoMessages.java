package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replies of the channel service (service 1). ProtoDispatcher reads them with unmarshal and hands
 * them to the ChannelListeners; MediaVideoImp reads the same bodies with parse. getType() is the
 * reply's subcode. The bodies use the ByteStreamReader layout.
 */
public class ProtoMessages {

    /**
     * Base of every channel reply: unmarshal, unmarshall and parse all read the whole body.
     */
    public static class ChannelPacket extends SdkEvent {
        private final int type;

        ChannelPacket(int type) {
            this.type = type;
        }

        @Override
        public int a() {
            return type;
        }

        /** module: the channel service */
        @Override
        public int b() {
            return 1;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            readFields();
        }

        /**
         * Reads the reply's own fields, after the body is loaded.
         */
        void readFields() {
        }
    }

    /**
     * Result of joining a channel (subcode 10001). uid is the channel id asked for, topSid the
     * channel joined and subSid its sub channel. The same values under the names other readers
     * use: enabled = success, sid = sessionId = topSid, subId = uid, channelMode = subSid.
     */
    public static class SubChannelNotify extends ChannelPacket {
        public boolean success;
        public int resultCode;
        public int uid;
        public int topSid;
        public int subSid;

        public boolean enabled;
        public int sid;
        public int sessionId;
        public int subId;
        public int channelMode;

        public SubChannelNotify() {
            super(10001);
        }

        @Override
        void readFields() {
            success = popBool();
            resultCode = popInt();
            uid = popInt();
            topSid = popInt();
            subSid = popInt();

            enabled = success;
            sid = topSid;
            sessionId = topSid;
            subId = uid;
            channelMode = subSid;
        }

        @Override
        public String toString() {
            return "SubChannelNotify{success=" + success + ", resultCode=" + resultCode + ", uid=" + uid
                    + ", topSid=" + topSid + ", subSid=" + subSid + "}";
        }
    }

    /**
     * The server moved the user to sub channel sid (subcode 10014); channelMode is the same id.
     */
    public static class ChannelResponse extends ChannelPacket {
        public int sid;
        public int channelMode;

        public ChannelResponse() {
            super(10014);
        }

        @Override
        void readFields() {
            sid = popInt();
            channelMode = sid;
        }
    }

    /**
     * Result of changing sub channel (subcode 39): 200 is success. sid and channelMode are the
     * same id as subChannelId.
     */
    public static class ChannelJoinResponse extends ChannelPacket {
        public int resultCode;
        public int subChannelId;
        public int sid;
        public int channelMode;

        public ChannelJoinResponse() {
            super(39);
        }

        @Override
        void readFields() {
            resultCode = popInt();
            subChannelId = popInt();
            sid = subChannelId;
            channelMode = subChannelId;
        }
    }

    /**
     * A signalling packet for the media engine (subcode 10031).
     */
    public static class SessProtoPacket extends ChannelPacket {
        public int uri;
        public int type;
        public byte[] data;

        public SessProtoPacket() {
            super(10031);
        }

        @Override
        void readFields() {
            uri = popInt();
            type = popInt();
            data = popBytes32();
        }
    }

    /**
     * A user entered the channel (subcode 10016).
     */
    public static class UserEnterMessage extends ChannelPacket {
        public int uid;

        public UserEnterMessage() {
            super(10016);
        }

        @Override
        void readFields() {
            uid = popInt();
        }
    }

    /**
     * The account is in the channel on another client (subcode 10017); data is handed back as
     * the join attribute to kick that client.
     */
    public static class KickNeededMessage extends ChannelPacket {
        public byte[] data;

        public KickNeededMessage() {
            super(10017);
        }

        @Override
        void readFields() {
            data = popBytes32();
        }
    }

    /**
     * The user was kicked out of the channel (subcode 10018).
     */
    public static class KickOutMessage extends ChannelPacket {
        public KickOutMessage() {
            super(10018);
        }
    }

    /**
     * A public chat text (subcode 3).
     */
    public static class PubTextMessage extends ChannelPacket {
        public int senderUid;
        public String sender;
        public String text;

        public PubTextMessage() {
            super(3);
        }

        @Override
        void readFields() {
            senderUid = popInt();
            sender = popString32();
            text = popString32();
        }
    }

    /**
     * One channel's info: byte values under int keys (256 title, 257 sub channel id).
     */
    public static class ChannelInfoEntry {
        private final Map<Integer, byte[]> values = new HashMap<Integer, byte[]>();

        void read(ByteStreamReader in) {
            int count = in.popInt();
            for (int i = 0; i < count; i++) {
                int key = in.popInt();
                values.put(key, in.popBytes32());
            }
        }

        /**
         * null when the entry has no value under key.
         */
        public byte[] getBytes(int key) {
            return values.get(key);
        }
    }

    /**
     * Info of the channel and its sub channels (subcode 10015).
     */
    public static class ChannelInfoMessage extends ChannelPacket {
        public List<ChannelInfoEntry> entries = new ArrayList<ChannelInfoEntry>();

        public ChannelInfoMessage() {
            super(10015);
        }

        @Override
        void readFields() {
            int count = popInt();
            for (int i = 0; i < count; i++) {
                ChannelInfoEntry entry = new ChannelInfoEntry();
                entry.read(this);
                entries.add(entry);
            }
        }
    }

    /**
     * The channel's video changed (subcode 10030); errorCode 0 is no error.
     */
    public static class VideoChangedMessage extends ChannelPacket {
        public int errorCode;

        public VideoChangedMessage() {
            super(10030);
        }

        @Override
        void readFields() {
            errorCode = popInt();
        }
    }
}
