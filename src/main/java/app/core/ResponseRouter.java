package app.core;

import android.util.SparseArray;

//routes wrapped packets to their parsers by packet type
public class ResponseRouter {

    /**
     * Every handler dispatches to this channel. The inner classes reach it through the outer
     * instance, not through the context argument.
     */
    public ProtoChannel channel;
    /**
     * Keyed by packet type. A second put with the same key replaces the earlier handler.
     */
    SparseArray<ChannelPacketHandler> handlers = new SparseArray<ChannelPacketHandler>();

    //mapping between packet type and packet handler
    public ResponseRouter(ProtoChannel channel) {
        // Types 1 to 23 are each registered once here, with one handler per type. Nothing in this
        // class changes the table afterwards.
        this.channel = channel;
        handlers.put(4, new ChannelLoginHandler());
        handlers.put(5, new ChannelPingHandler());
        handlers.put(11, new ChannelStateHandler());
        handlers.put(10, new ChannelCloseHandler());
        handlers.put(2, new ChannelOpenHandler());
        handlers.put(3, new ChannelReplyHandler());
        handlers.put(6, new ChannelRequestHandler());
        handlers.put(7, new ChannelVolumeHandler());
        handlers.put(12, new ChannelAuthHandler());
        handlers.put(14, new ChannelPresenceHandler());
        handlers.put(8, new ChannelTextHandler());
        handlers.put(9, new ChannelMessageHandler());
        handlers.put(1, new ChannelSyncHandler());
        handlers.put(15, new ChannelJoinHandler());
        handlers.put(16, new ChannelNoticeHandler());
        handlers.put(23, new ChannelAckHandler());
        handlers.put(17, new ChannelMicHandler());
        handlers.put(18, new ChannelUserHandler());
        handlers.put(19, new ChannelRoomHandler());
        handlers.put(20, new ChannelTimeHandler());
        handlers.put(21, new ChannelStatusHandler());
        handlers.put(22, new ChannelInfoHandler());
        handlers.put(13, new ChannelListHandler());
    }

    //based on cmd get corresponding handler
    //and delegate handler to fill packet content with corresponding data
    public void route(int cmd, byte[] paramList) {
        // Types with no entry, such as 0 or anything above 23, are dropped with no log or error.
        ChannelPacketHandler handler = handlers.get(cmd);
        if (handler != null) {
            // The handler runs on the caller's thread, so listeners have been told before route
            // returns.
            handler.onResponse(paramList, this);
        }
    }

    /**
     * Registered under type 23; dispatches a PairPacket.
     */
    class ChannelAckHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.PairPacket packet = new SessionPackets.PairPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 22; dispatches an IntPairPacket.
     */
    class ChannelInfoHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.IntPairPacket packet = new SessionPackets.IntPairPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 21; dispatches a SingleFlagPacket.
     */
    class ChannelStatusHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.SingleFlagPacket packet = new SessionPackets.SingleFlagPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }
    }

    /**
     * Registered under type 20; dispatches a PlainIntPacket.
     */
    class ChannelTimeHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.PlainIntPacket packet = new SessionPackets.PlainIntPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 19; dispatches a FlagBoolPacket2.
     */
    class ChannelRoomHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.FlagBoolPacket2 packet = new SessionPackets.FlagBoolPacket2();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 18; dispatches a FlagBoolPacket.
     */
    class ChannelUserHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.FlagBoolPacket packet = new SessionPackets.FlagBoolPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 17; dispatches an IntFlagPacket.
     */
    class ChannelMicHandler implements ChannelPacketHandler {
        @Override
        public void onResponse(byte[] input, ResponseRouter router) {
            SessionPackets.IntFlagPacket result = new SessionPackets.IntFlagPacket();
            result.unmarshal(input);
            channel.dispatchEvent(result);
        }

    }

    /**
     * Registered under type 16; dispatches an EmptyPacket.
     */
    class ChannelNoticeHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] input, ResponseRouter router) {
            SessionPackets.EmptyPacket result = new SessionPackets.EmptyPacket();
            result.unmarshal(input);
            channel.dispatchEvent(result);
        }

    }

    /**
     * Registered under type 15; dispatches a QuadIntPacket.
     */
    class ChannelJoinHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.QuadIntPacket packet = new SessionPackets.QuadIntPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    class ChannelLeaveHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.SparseMicPacket packet = new SessionPackets.SparseMicPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    class ChannelKickHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.EmptyFlagPacket packet = new SessionPackets.EmptyFlagPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 1; dispatches an EmptyFlagPacket2.
     */
    class ChannelSyncHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.EmptyFlagPacket2 packet = new SessionPackets.EmptyFlagPacket2();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 9; dispatches a SingleIntPacket2.
     */
    class ChannelMessageHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.SingleIntPacket2 packet = new SessionPackets.SingleIntPacket2();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 8; dispatches a PairFlagPacket.
     */
    class ChannelTextHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.PairFlagPacket packet = new SessionPackets.PairFlagPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 14; dispatches an IntBoxedBoolPacket.
     */
    class ChannelPresenceHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.IntBoxedBoolPacket packet = new SessionPackets.IntBoxedBoolPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 12; dispatches a TripleBoolPacket.
     */
    class ChannelAuthHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.TripleBoolPacket packet = new SessionPackets.TripleBoolPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 7; dispatches a TripleIntPacket.
     */
    class ChannelVolumeHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.TripleIntPacket packet = new SessionPackets.TripleIntPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 13; dispatches a SingleFlagPacket2.
     */
    class ChannelListHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.SingleFlagPacket2 packet = new SessionPackets.SingleFlagPacket2();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 6; dispatches a PairFlagPacket2.
     */
    class ChannelRequestHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.PairFlagPacket2 packet = new SessionPackets.PairFlagPacket2();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 3; dispatches an IntListPacket.
     */
    class ChannelReplyHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.IntListPacket packet = new SessionPackets.IntListPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 2; dispatches a SingleFlagPacket3.
     */
    class ChannelOpenHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.SingleFlagPacket3 packet = new SessionPackets.SingleFlagPacket3();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 10; dispatches an IntListPacket2.
     */
    class ChannelCloseHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.IntListPacket2 packet = new SessionPackets.IntListPacket2();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 11; dispatches a PlainPairPacket.
     */
    class ChannelStateHandler implements ChannelPacketHandler {

        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.PlainPairPacket packet = new SessionPackets.PlainPairPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

    /**
     * Registered under type 5; dispatches a BoolPacket.
     */
    class ChannelPingHandler implements ChannelPacketHandler {
        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.BoolPacket packet = new SessionPackets.BoolPacket();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }
    }

    /**
     * Registered under type 4; dispatches an EmptyPacket2.
     */
    class ChannelLoginHandler implements ChannelPacketHandler {
        @Override
        public void onResponse(byte[] paramList, ResponseRouter context) {
            SessionPackets.EmptyPacket2 packet = new SessionPackets.EmptyPacket2();
            packet.unmarshal(paramList);
            channel.dispatchEvent(packet);
        }

    }

}
