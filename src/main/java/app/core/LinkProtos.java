package app.core;

/**
 * Login-service packets that PacketDispatcher forwards raw to the media side (MediaVideoImp.sendData
 * with service 0), in the ByteStreamReader layout.
 */
public class LinkProtos {

    /**
     * Opcode 999: the media channel ids; third is the channel id, first the sub channel id.
     */
    public static class ThreeIntReply extends ByteStreamReader {
        public int first;
        public int second;
        public int third;

        @Override
        public void parse(byte[] data) {
            super.parse(data);
            first = popInt();
            second = popInt();
            third = popInt();
        }
    }

    /**
     * Opcode 10004: sequence carries the service type.
     */
    public static class PingReply extends ByteStreamReader {
        public int sequence;

        public void readBody(byte[] data) {
            load(data);
            sequence = popInt();
        }
    }
}
