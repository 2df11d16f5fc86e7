package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

//parses channel packets and dispatches them to the channel listeners
public class ProtoDispatcher {
    /**
     * Every parsed packet goes to this channel's listeners. Only the ack, status and volume
     * packets also update the channel's session or mode.
     */
    ProtoChannel channel;

    /**
     * Builds the router for wrapped packets on the same channel, so both dispatch paths reach one
     * listener list.
     */
    public ProtoDispatcher(ProtoChannel ce) {
        this.channel = ce;
        this.channelRef = new ResponseRouter(ce);
    }

    //packet routing based on subcode
    public void dispatchPacket(int opcode, int subcode, byte[] payload) {
        // Subcodes with no case are dropped silently, with nothing parsed or dispatched. The order
        // of cases does not matter.
        switch (subcode) {
            case 10006:
                this.handlePing(payload);
                break;
            case 10015:
                this.handleList(payload);
                break;
            case 10014:
                this.handleVolumePacket(opcode, subcode, payload);
                break;
            case 10002:
                this.handleBasePacket(payload);
                break;
            case 10001:
                this.handleAckPacket(opcode, subcode, payload);
                break;
            case 10042:
                this.handleRequest(payload);
                break;
            case 39:
                this.handleStatusPacket(opcode, subcode, payload);
                break;
            case 10040:
                this.handleRoom(payload);
                break;
            case 10030:
                this.handleQuit(payload);
                break;
            case 10031:
                this.handleSyncPacket(opcode, subcode, payload);
                break;
            case 10049:
                this.handleAck(payload);
                break;
            case 36:
                this.handleChannelLogin(payload);
                break;
            case 3:
                this.handleHeartbeat(payload);
                break;
            case 35:
                this.handleChannelSync(payload);
                break;
            case 10050:
                this.handleMessage(payload);
                break;
            case 10051:
                this.handleSession(payload);
                break;
            case 10041:
                this.handleAuth(payload);
                break;
            case 10053:
                this.handleCount(payload);
                break;
            case 10047:
                this.handleTime(payload);
                break;
            case 10007:
                // Only logged; the payload is never parsed and no listener is told.
                Log.i("proto", "rev app add");
                break;
            case 10011:
                this.handleState(payload);
                break;
            case 10012:
                this.handleKick(payload);
                break;
            case 10013:
                this.handleMute(payload);
                break;
            case 10018:
                this.handleNotice(payload);
                break;
            case 10044:
                this.handleUser(payload);
                break;
            case 10045:
                this.handlePresence(payload);
                break;
            case 10017:
                this.handleMic(payload);
                break;
            case 10016:
                this.handleText(payload);
                break;
            case 10043:
                this.handleInfo(payload);
                break;
            case 10046:
                this.handleClose(payload);
                break;
            case 10032:
                this.handleVolumeInfo(payload);
                break;
            case 10048:
                this.handleStatusMsg(payload);
                break;
            case 10052:
                this.handleLeave(payload);
                break;
            default:
                break;
        }
    }

    //handle sub channel notify; on success update session and mode
    public void handleAckPacket(int conType, int sub, byte[] data) {
        ProtoMessages.SubChannelNotify pack = new ProtoMessages.SubChannelNotify();
        pack.unmarshal(data);
        // Listeners get the parsed packet even when success is false. Only the session, sub id,
        // mode and raw forward depend on success.
        if (pack.success) {
            //update session and sub id
            this.channel.updateSession(pack.sessionId, pack.subId);

            //update mode
            this.channel.setChannelMode(pack.channelMode);

            // Runs after the channel holds the new session and mode, so the facade listener sees
            // them already applied.
            ConnectionFacade.getInstance().getListener().sendData(conType, sub, data);
        }
        this.channel.dispatchEvent(pack);
    }

    //handle response carrying a result code
    public void handleStatusPacket(int conType, int sub, byte[] data) {
        ProtoMessages.ChannelJoinResponse resp = new ProtoMessages.ChannelJoinResponse();
        resp.unmarshal(data);
        // Only result code 200 updates the mode and reaches the facade listener. Any other code is
        // still dispatched as an event.
        if (resp.resultCode == 200) {
            //update mode
            this.channel.setChannelMode(resp.channelMode);

            ConnectionFacade.getInstance().getListener().sendData(conType, sub, data);
        }
        this.channel.dispatchEvent(resp);
    }

    //convert shorts to an integer list
    private List<Integer> toIntegerList(short[] src) {
        // Each short is widened with its sign kept, so -1 stays -1. An empty array gives an empty
        // list.
        List<Integer> result = new ArrayList<Integer>();

        for (short i : src) {
            result.add(Integer.valueOf(i));
        }
        return result;
    }

    //forward the sync packet to the listener and dispatch it
    public void handleSyncPacket(int con, int sub, byte[] data) {
        ProtoMessages.SessProtoPacket pack = new ProtoMessages.SessProtoPacket();
        pack.unmarshal(data);
        // Unlike the ack and status handlers, this forwards the raw bytes with no condition and
        // leaves session and mode untouched.
        ConnectionFacade.getInstance().getListener().sendData(con, sub, data);
        this.channel.dispatchEvent(pack);
    }

    //route the wrapped packet by its type
    public void handleBasePacket(byte[] data) {
        SessionPackets.BasePacket pack = new SessionPackets.BasePacket();
        pack.unmarshal(data);
        // The wrapper's uid field picks the handler in ResponseRouter.
        int packetType = pack.getUid();
        // The full original bytes are passed on, not a slice, so each handler parses from the
        // start.
        this.channelRef.route(packetType, data);
    }

    //parse the packet and send it to the channel listeners
    public void handleChannelSync(byte[] data) {
        ChannelSyncMsg pack = new ChannelSyncMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    /**
     * The handlers from here on share one pattern: parse into a fresh object, then dispatch it.
     * None of them changes channel state.
     */
    public void handleChannelLogin(byte[] data) {
        ChannelLoginMsg pack = new ChannelLoginMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleHeartbeat(byte[] data) {
        ProtoMessages.PubTextMessage pack = new ProtoMessages.PubTextMessage();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleQuit(byte[] data) {
        ProtoMessages.VideoChangedMessage pack = new ProtoMessages.VideoChangedMessage();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handlePing(byte[] data) {
        ChannelPingMsg pack = new ChannelPingMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleState(byte[] data) {
        ChannelStateMsg pack = new ChannelStateMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleKick(byte[] data) {
        ChannelKickMsg pack = new ChannelKickMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleMute(byte[] data) {
        ChannelMuteMsg pack = new ChannelMuteMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    /**
     * Stores the mode and forwards the raw bytes with no success or result check, unlike the ack
     * and status handlers.
     */
    public void handleVolumePacket(int conType, int sub, byte[] data) {
        ProtoMessages.ChannelResponse pack = new ProtoMessages.ChannelResponse();
        pack.unmarshal(data);
        //update mode
        this.channel.setChannelMode(pack.channelMode);

        ConnectionFacade.getInstance().getListener().sendData(conType, sub, data);
        this.channel.dispatchEvent(pack);
    }

    public void handleVolumeInfo(byte[] data) {
        ChannelVolumeMsg pack = new ChannelVolumeMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleList(byte[] data) {
        ProtoMessages.ChannelInfoMessage pack = new ProtoMessages.ChannelInfoMessage();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleText(byte[] data) {
        ProtoMessages.UserEnterMessage pack = new ProtoMessages.UserEnterMessage();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleMic(byte[] data) {
        ProtoMessages.KickNeededMessage pack = new ProtoMessages.KickNeededMessage();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleNotice(byte[] data) {
        ProtoMessages.KickOutMessage pack = new ProtoMessages.KickOutMessage();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleRoom(byte[] data) {
        ChannelRoomMsg pack = new ChannelRoomMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleAuth(byte[] data) {
        ChannelAuthMsg pack = new ChannelAuthMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleRequest(byte[] data) {
        ChannelRequestMsg pack = new ChannelRequestMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleInfo(byte[] data) {
        ChannelInfoMsg pack = new ChannelInfoMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleUser(byte[] data) {
        ChannelUserMsg pack = new ChannelUserMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handlePresence(byte[] data) {
        ChannelPresenceMsg pack = new ChannelPresenceMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleClose(byte[] data) {
        ChannelCloseMsg pack = new ChannelCloseMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleTime(byte[] data) {
        ChannelTimeMsg pack = new ChannelTimeMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleStatusMsg(byte[] data) {
        ChannelStatusMsg pack = new ChannelStatusMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    //only forwards the raw packet to the listener
    public void forwardPacket(int conType, int sub, byte[] data) {
        // Parses nothing, and leaves session state and the channel listeners untouched.
        ConnectionFacade.getInstance().getListener().sendData(conType, sub, data);
    }

    public void handleAck(byte[] data) {
        ChannelAckMsg pack = new ChannelAckMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleMessage(byte[] data) {
        ChannelMessageMsg pack = new ChannelMessageMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleSession(byte[] data) {
        ChannelSessionMsg pack = new ChannelSessionMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleLeave(byte[] data) {
        ChannelLeaveMsg pack = new ChannelLeaveMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    public void handleCount(byte[] data) {
        ChannelCountMsg pack = new ChannelCountMsg();
        pack.unmarshal(data);
        this.channel.dispatchEvent(pack);
    }

    /**
     * Set once in the constructor; handleBasePacket depends on it being non-null.
     */
    ResponseRouter channelRef;

}
