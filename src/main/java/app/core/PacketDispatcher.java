/*
 * Decodes each incoming login-protocol packet by operation code into a typed PacketProtocol object
 * and hands it to the owning LoginImpl's notifyEvent, so listeners receive typed events. A few
 * codes take other paths. Code 3 stores a ticket in UAuth, 5 queues an HTTP ping task, and 999 and
 * 10004 forward the raw bytes to the ConnectionFacade listener. Code 1 also reloads LoginInfo and
 * forwards the raw bytes on success. Unknown codes are dropped.
 */
package app.core;

import android.util.Log;

import com.duowan.mobile.uauth.UAuth;

public class PacketDispatcher {

    /**
     * The owner whose notifyEvent and session are used by the handlers.
     */
    private LoginImpl listener;

    public PacketDispatcher(LoginImpl l) {
        listener = l;
    }

    /**
     * Decoding differs per class: codes 14, 22, 23, 25 to 28, 1000 and 10002 use readBody, and the
     * rest use load. A new case must call whichever method its packet class provides.
     */
    public void dispatch(int protoType, int opCode, byte[] stream) {

        // Codes 4, 6, 9, 10, 21 and 24 have no case and fall to the default, doing nothing.
        switch (opCode) {
            case 1:
                handleLoginResult(protoType, opCode, stream);
                break;
            case 2:
                handleEmptyReply(stream);
                break;
            case 3:
                handleTicket(stream);
                break;
            case 5:
                handleUrlPing(stream);
                break;
            case 7:
                handleStatusReply(stream);
                break;
            case 8:
                handleDataReply(stream);
                break;
            case 11:
                handleRecordReply(stream);
                break;
            case 12:
                handlePageInfoReply(stream);
                break;
            case 13:
                handleAckReply(stream);
                break;
            case 14:
                handleSignatureRequest(stream);
                break;
            case 15:
                handleGroupMap(stream);
                break;
            case 16:
                handleExtraDataReply(stream);
                break;
            case 17:
                handleChannelState(stream);
                break;
            case 18:
                handleSessionInfo(stream);
                break;
            case 19:
                handleKeyExchange(stream);
                break;
            case 20:
                handleHandshakeAck(stream);
                break;
            case 22:
                handlePageTable(stream);
                break;
            case 23:
                handleHeartbeatReply(stream);
                break;
            case 25:
                handleTokenReply(stream);
                break;
            case 26:
                handleItemList(stream);
                break;
            case 27:
                handleDeviceSettings(stream);
                break;
            case 28:
                handleProfileUpdate(stream);
                break;
            // The raw bytes pass through undecoded, together with protoType and opCode, to the
            // connection listener; no event is raised.
            case 999:
                ConnectionFacade.getInstance().getListener()
                        .sendData(protoType, opCode, stream);
                break;
            case 1000:
                handleStatusMessage(stream);
                break;
            case 10002:
                handleConfigReply(stream);
                break;
            case 10004:
                ConnectionFacade.getInstance().getListener()
                        .sendData(protoType, opCode, stream);
                break;
            default:
                break;

        }

    }

    /**
     * Each handler builds a fresh packet object per call, so no two packets ever share an event
     * object handed to listeners.
     */
    public void handleHeartbeatReply(byte[] data) {
        PacketProtocol.HeartbeatReply reply = new PacketProtocol.HeartbeatReply();

        reply.readBody(data);
        listener.notifyEvent(reply);
    }

    private void handleAckReply(byte[] data) {

        PacketProtocol.AckReply s = new PacketProtocol.AckReply();

        s.load(data);

        listener.notifyEvent(s);
    }

    private void handleStatusReply(byte[] data) {
        PacketProtocol.StatusReply s = new PacketProtocol.StatusReply();
        s.load(data);
        listener.notifyEvent(s);
    }

    public void handleIntArrayReply(byte[] data) {
        PacketProtocol.IntArrayReply ev = new PacketProtocol.IntArrayReply();
        ev.load(data);
        listener.notifyEvent(ev);
    }

    public void handleRecordListReply(byte[] data) {
        PacketProtocol.RecordListReply ev = new PacketProtocol.RecordListReply();
        ev.load(data);
        listener.notifyEvent(ev);
    }

    /**
     * On result 200 the stored login info is reloaded first, so listeners notified afterwards read
     * the fresh uid, cookie and token. Reporting is then set from the flag and the raw packet is
     * forwarded. An event is raised only when the flag is false, whatever the result; the log
     * labels the flag isAnony.
     */
    public void handleLoginResult(int protoType, int opCode, byte[] data) {
        PacketProtocol.LoginRequest r = new PacketProtocol.LoginRequest();
        r.load(data);

        if (r.result == 200) {
            // read login information from TableImpl and store them in memory
            LoginInfo.getInstance().load();

            // Reporting is enabled exactly when the flag is true.
            listener.session.getReporter().setReportEnabled(r.flag);
            ConnectionFacade.getInstance().getListener()
                    .sendData(protoType, opCode, data);
        }
        Log.i("YYSDK", "loginImpl logineventHandler isAnony=" + r.flag);
        if (!r.flag)
            listener.notifyEvent(r);
    }

    public void handleEmptyReply(byte[] data) {

        PacketProtocol.EmptyReply r = new PacketProtocol.EmptyReply();
        r.load(data);
        listener.notifyEvent(r);
    }

    public void handleKeyExchange(byte[] data) {
        PacketProtocol.KeyExchange ev = new PacketProtocol.KeyExchange();
        ev.load(data);

        listener.notifyEvent(ev);
    }

    public void handleConfigReply(byte[] data) {
        PacketProtocol.ConfigReply r = new PacketProtocol.ConfigReply();
        r.readBody(data);
        listener.notifyEvent(r);

    }

    public void handleHandshakeAck(byte[] data) {
        PacketProtocol.HandshakeAck ev = new PacketProtocol.HandshakeAck();
        ev.load(data);
        listener.notifyEvent(ev);
    }

    /**
     * The first two byte arrays become Strings in the default charset, and the third is passed
     * unchanged. No event is raised for tickets.
     */
    public void handleTicket(byte[] data) {

        PacketProtocol.TripleReply ticketRpl = new PacketProtocol.TripleReply();

        ticketRpl.load(data);

        UAuth.setTicket(new String(ticketRpl.first), new String(
                ticketRpl.second), ticketRpl.third);
    }

    /**
     * The ping is handed to TaskExecutor as a UrlPingTask; no event is raised for this code.
     */
    public void handleUrlPing(byte[] data) {
        PacketProtocol.PairReply r = new PacketProtocol.PairReply();
        r.load(data);

        TaskExecutor.getInstance().execute(new UrlPingTask(this, r));
    }

    public void handleDataReply(byte[] data) {
        PacketProtocol.DataReply ev = new PacketProtocol.DataReply();
        ev.load(data);
        listener.notifyEvent(ev);
    }

    public void handlePageInfoReply(byte[] data) {

        PacketProtocol.PageInfoReply ev = new PacketProtocol.PageInfoReply();

        ev.load(data);

        listener.notifyEvent(ev);

    }

    public void handleSignatureRequest(byte[] data) {
        PacketProtocol.SignatureRequest r = new PacketProtocol.SignatureRequest();
        r.readBody(data);
        listener.notifyEvent(r);
    }

    public void handleStatusMessage(byte[] data) {

        PacketProtocol.StatusMessage r = new PacketProtocol.StatusMessage();
        r.readBody(data);
        listener.notifyEvent(r);

    }

    public void handleTokenReply(byte[] data) {

        PacketProtocol.TokenReply r = new PacketProtocol.TokenReply();

        r.readBody(data);

        listener.notifyEvent(r);

    }

    public void handleItemList(byte[] data) {

        PacketProtocol.ItemList r = new PacketProtocol.ItemList();

        r.readBody(data);

        listener.notifyEvent(r);

    }

    public void handleDeviceSettings(byte[] data) {
        PacketProtocol.DeviceSettings r = new PacketProtocol.DeviceSettings();
        r.readBody(data);
        listener.notifyEvent(r);
    }

    public void handlePageTable(byte[] data) {
        PacketProtocol.PageTable r = new PacketProtocol.PageTable();
        r.readBody(data);
        listener.notifyEvent(r);
    }

    public void handleProfileUpdate(byte[] data) {

        PacketProtocol.ProfileUpdate r = new PacketProtocol.ProfileUpdate();

        r.readBody(data);

        listener.notifyEvent(r);

    }

    public void handleGroupMap(byte[] data) {
        PacketProtocol.GroupMap ev = new PacketProtocol.GroupMap();
        ev.load(data);
        listener.notifyEvent(ev);
    }

    public void handleExtraDataReply(byte[] data) {

        PacketProtocol.ExtraDataReply r = new PacketProtocol.ExtraDataReply();
        r.load(data);
        listener.notifyEvent(r);

    }

    public void handleChannelState(byte[] data) {
        PacketProtocol.ChannelState ev = new PacketProtocol.ChannelState();
        ev.load(data);
        listener.notifyEvent(ev);
    }

    public void handleSessionInfo(byte[] data) {
        PacketProtocol.SessionInfo ev = new PacketProtocol.SessionInfo();
        ev.load(data);
        listener.notifyEvent(ev);
    }

    public void handleRecordReply(byte[] data) {
        PacketProtocol.RecordReply ev = new PacketProtocol.RecordReply();
        ev.load(data);
        listener.notifyEvent(ev);
    }
}
