package app.core;

import android.util.SparseArray;

import java.util.ArrayList;

//control session of the channel
public class ProtoChannel implements TransferChannel {
    ProtoDispatcher packetDispatcher;
    int sessionId;
    int channelMode;
    int subId;

    private int savedSessionId;
    private int savedMode;

    Boolean connected;
    ProtoSdkManager config;
    ArrayList<ChannelListener> listeners;

    ChannelHolder holder;

    EventHub eventHub;

    ArrayList<Integer> userList;


    public ProtoChannel(ProtoSdkManager manager) {
        this.config = manager;
        this.packetDispatcher = new ProtoDispatcher(this);
        this.listeners = new ArrayList<ChannelListener>();
        this.holder = new ChannelHolder(this);
        // Must come after listeners is assigned, because resetState clears that list and builds
        // the EventHub.
        this.resetState();
    }

    //reset the state of the channel
    public void resetState() {
        this.connected = false;
        this.sessionId = 0;
        this.channelMode = 0;
        this.subId = 0;

        this.savedSessionId = 0;
        this.savedMode = 0;

        // Every registered listener is dropped here, so after leaveSession or reset, callers must
        // add their listeners again.
        this.listeners.clear();
        this.eventHub = new EventHub(this);
    }

    @Override
    public void addCallback(ChannelListener listener) {
        synchronized (this) {
            if (listener != null && !this.listeners.contains(listener))
                this.listeners.add(listener);
        }
    }

    @Override
    public void removeCallback(ChannelListener listener) {
        synchronized (this) {
            if (listener != null && this.listeners.contains(listener))
                this.listeners.remove(listener);
        }
    }

    public void dispatchEvent(SdkEvent event) {
        synchronized (this) {
            // Listeners run while holding this lock. The lock is reentrant, so adding or removing
            // a listener from onEvent would change the list mid-iteration.
            for (ChannelListener listener : listeners) {
                listener.onEvent(event);
            }
        }
    }

    @Override
    public void dispatch(int sessionId, int mode, ArrayList<Integer> memberList, SparseArray<byte[]> params, byte[] notice) {
        //leave the previous session if the session or the mode changed
        if (this.connected) {
            // Reads as (the new id differs from both sessionId and subId) or (the mode changed). A
            // new id equal to subId keeps the session unless the mode differs.
            if (sessionId != this.sessionId && sessionId != this.subId || mode != this.channelMode) {
                // leaveSession resets all state, so channelMode stays 0 afterwards; dispatch
                // stores mode only in savedMode.
                this.leaveSession(sessionId);
            }
        }
        this.sessionId = sessionId;

        this.connected = true;

        //update cached userList
        this.userList = memberList;
        this.savedSessionId = sessionId;
        this.savedMode = mode;

        // The session id fills both of the first two fields.
        RequestPackets.PairMapReq req = new RequestPackets.PairMapReq(sessionId, sessionId, mode);

        if (params != null) {
            int size = params.size();
            for (int i = 0; i < size; i++) {
                int type = params.keyAt(i);
                byte[] paramList = params.get(type);
                req.putBytes(type, paramList);
            }

        }
        if (notice != null) {
            // new String(byte[]) decodes with the platform default charset.
            req.setExtra(new String(notice));
        }
        this.sendRequest(req);

        ConnectionFacade.getInstance().getListener().setTrackIds(memberList);
    }

    @Override
    public void reset() {
        this.leaveSession(this.sessionId);
    }

    public void leaveSession(int sessionId) {
        this.connected = false;
        this.sendRequest(new RequestPackets.IntRequest4(sessionId));
        this.resetState();
    }

    @Override
    public int sendRequest(ProtoRequest request) {
        // A null request returns -1 and never reaches the manager.
        if (request == null) return -1;
        return this.config.sendRequest(request);
    }

    @Override
    public Boolean isReady() {
        synchronized (this) {
            return this.connected;
        }
    }

    @Override
    public int getStatus() {
        return this.sessionId;
    }

    @Override
    public int getCount() {
        return this.channelMode;
    }

    public int getSavedSessionId() {
        return savedSessionId;
    }

    public int getSavedMode() {
        return savedMode;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setChannelMode(int mode) {
        this.channelMode = mode;
    }

    public void setConnected(Boolean working) {
        this.connected = working;
    }

    @Override
    public void setIds(ArrayList<Integer> join) {
        this.userList = join;
    }

    //packet dispatcher of this channel
    public void onPacket(int opcode, int subcode, byte[] data) {
        // Every packet reaches the EventHub after the dispatcher, even when the dispatcher ignored
        // the subcode.
        this.packetDispatcher.dispatchPacket(opcode, subcode, data);
        this.eventHub.onPacket(subcode, data);
    }

    //send the request once per member, or once with 0 when there are no members
    public void sendUserAction(int userId, int action) {

        // userList is set only by dispatch and setIds, so calling this before either throws
        // NullPointerException.
        if (this.userList.size() == 0) {
            this.sendRequest(new RequestPackets.QuadRequest(userId, action, 0, 2));
        } else {
            for (Integer uid : userList) {
                this.sendRequest(new RequestPackets.QuadRequest(userId, action, uid.intValue(), 2));
            }
        }
    }

    //send current session id and channel mode
    public void sendSessionInfo() {
        RequestPackets.PairRequest3 req = new RequestPackets.PairRequest3(this.sessionId, this.channelMode);
        this.sendRequest(req);
    }

    public void updateSession(int sessionId, int subId) {
        this.sessionId = sessionId;
        this.subId = subId;
        this.eventHub.setSession(sessionId, subId);
    }

    @Override
    public void setValues(int[] input) {
        this.eventHub.setValues(input);
    }

    @Override
    public void setValues(int[] input, Boolean reg) {
        this.eventHub.setValues(input, reg);
    }

}
