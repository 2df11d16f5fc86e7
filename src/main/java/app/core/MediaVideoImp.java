/*
 * Links signalling packets and app calls to a native media channel session. Each session operation
 * runs as a Runnable on one private HandlerThread, so calls into the session happen one at a time
 * and in post order. init must run first: it loads the native libraries, starts the thread and
 * queues media setup, and until then submitTask drops tasks with a log line. Inbound bytes enter
 * through sendData, are parsed by type and become queued tasks. Task results go out as Messages to
 * every Handler added with setHandler. deinit queues teardown, waits briefly for the terminate
 * flag and then quits the thread.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.duowan.mobile.media.FilePlayer;
import com.duowan.mobile.media.FileRecorder;
import com.duowan.mobile.mediaproxy.ChannelSession;
import com.duowan.mobile.mediaproxy.MediaInterface;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YVideoView;

import java.util.ArrayList;

public class MediaVideoImp implements MediaController {

    /**
     * Handlers that receive broadcast results; guarded by this, and setHandler keeps duplicates
     * out.
     */
    private ArrayList<Handler> addHandlerList = null;
    /**
     * Supplies the Context used for the telephony and audio services, and is passed to the event
     * dispatcher.
     */
    ProtoSdkManager channelAudioOn = null;
    MediaInterface mediaInterface = null;
    /**
     * Session that the queued tasks and the view methods call into; the view methods check it for
     * null, and the tasks shown here do not.
     */
    ChannelSession channelSession = null;
    MediaEventListener sessionCallback = null;

    private HandlerThread workThread = null;
    /**
     * Posts to workThread's looper; it is null until init, and submitTask reads it under the same
     * lock.
     */
    Handler workHandler = null;
    /**
     * Track ids passed to prepare on each join; setTrackIds replaces the list reference.
     */
    private ArrayList<Integer> extraIds = null;

    /**
     * One instance per object, so the LISTEN_NONE call in reset unregisters the same listener that
     * onJoinResult registered.
     */
    private PhoneStateListener phoneListener = new CallStateListener(this);
    /**
     * Polled by waitForTerminate during deinit; read and written only under this.
     */
    private boolean terminateFlag = false;

    /**
     * Set from link packets by setChannelIds and passed to prepare in onJoinResult.
     */
    private int channelId = 0;
    private int subChannelId = 0;

    /**
     * Current file recorder and the path it records to; setSource and startRecording stop the
     * previous recorder on recordPath before replacing it.
     */
    private FileRecorder recorder = null;
    private String recordPath = null;
    private FilePlayer player = null;

    public MediaVideoImp(ProtoSdkManager channel) {
        this.channelAudioOn = channel;
        addHandlerList = new ArrayList<Handler>();
        sessionCallback = new MediaEventDispatcher(channelAudioOn, this);
        extraIds = new ArrayList<Integer>();
    }

    /**
     * events is a PhoneStateListener mask; LISTEN_NONE stops delivery to phoneListener.
     */
    void listenPhoneState(int events) {
        TelephonyManager telephonyManager = (TelephonyManager) channelAudioOn.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, events);
    }

    /**
     * A second call finds workThread set and returns true without reloading anything. If library
     * loading fails, it returns false and no thread is started, so later tasks are dropped.
     */
    public boolean init() {
        boolean result = true;
        synchronized (this) {
            if (workThread != null) {
                Logger.info(this, "[call] mediavideoImp has been Inited");
            } else {
                if (!loadLibraries()) {
                    Logger.info(this, "[call] mediavideoImp LoadLibrarys failed");
                    result = false;
                } else {
                    // The thread must exist before initMedia, because initMedia only posts
                    // InitMediaTask to workHandler.
                    startWorkThread();
                    initMedia();
                    Logger.info(this, "[call] mediavideoImp Init success");
                }
            }
        }

        return result;
    }

    /**
     * UninitMediaTask is queued first, so on the single looper it runs before the
     * SessionEnableTask that stopWorkThread queues.
     */
    public void deinit() {
        deinitMedia();
        stopWorkThread();
        Logger.info(this, "[call] mediavideoImp Deinit success");
        return;
    }

    /**
     * Tries up to three times. A round counts only if both libraries load; an UnsatisfiedLinkError
     * from either one is logged and the round is repeated.
     */
    private boolean loadLibraries() {
        boolean ok = false;
        for (int retry = 0; retry < 3; ++ retry) {
            try {
                System.loadLibrary("yycommonlib");
                System.loadLibrary("medialibrary");
                ok = true;
                break;
            } catch (UnsatisfiedLinkError e) {
                Logger.info(this, "[call] mediavideoImp LoadLibrary failed" + e.getMessage());
            }
        }
        return ok;
    }


    private void startWorkThread() {
        workThread = new HandlerThread("MediaVideoImp");
        workThread.start();
        // The Handler is built on the new thread's looper, so every posted task runs on that
        // thread in order.
        workHandler = new Handler(workThread.getLooper());
    }

    public void setTerminateFlag(boolean value) {
        synchronized (this) {
            Logger.info(this, "MediaVideoImp setTerminateFlag " + value);
            terminateFlag = value;
        }
    }

    public boolean isTerminated() {
        synchronized (this) {
            return terminateFlag;
        }
    }

    private void stopWorkThread() {
        // Queues the release, polls up to 500 ms for the terminate flag, then quits. Quitting the
        // looper stops it without running messages still queued, so the wait is what gives the
        // queued teardown tasks time to run.
        releaseMedia();
        waitForTerminate(500);
        synchronized (this) {
            if (workThread != null) {
                Logger.info(this, "MediaVideoImp DeinitWorkThread");
                workThread.getLooper().quit();
                workThread = null;
            }
        }
    }

    private void releaseMedia() {
        submitTask(new SessionEnableTask(this));
    }

    /**
     * Checks the flag every 5 ms, millis / 5 times: 500 gives 100 checks, about 500 ms at most. An
     * interrupt is logged and the loop goes on. The method returns the same way whether or not the
     * flag was seen.
     */
    private void waitForTerminate(int millis) {
        int count = millis / 5;
        for (int i = 0; i < count; ++ i) {
            if (isTerminated()) {
                Logger.info(this, "waitForThreadTerminate getflag true");
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Logger.info(this, "waitForThreadTerminate error: %s", e.getMessage());
            }
        }
    }

    private void initMedia() {
        submitTask(new InitMediaTask(this));
    }

    private void deinitMedia() {
        submitTask(new UninitMediaTask(this));
    }

    /**
     * The lock keeps the null check and the post in step with init. When no thread was started,
     * the task is logged and dropped and never runs.
     */
    void submitTask(Runnable r) {
        synchronized (this) {
            if (workHandler != null) {
                workHandler.post(r);
            } else {
                Logger.info(this, "bug in func submitTask, mThreadHandler is null");
                return;
            }
        }
    }

    /**
     * Registers a result Handler; null and already-registered handlers are ignored.
     */
    @Override
    public void setHandler(Handler handler) {
        synchronized (this) {
            if (handler != null && !addHandlerList.contains(handler)) {
                addHandlerList.add(handler);
                Logger.info(this, "[call] addMsgHandler %d", addHandlerList.size());
            }
        }
    }

    /**
     * Unregisters a result Handler; null or unknown handlers are ignored.
     */
    @Override
    public void setEventHandler(Handler handler) {
        synchronized (this) {
            if (handler != null && addHandlerList.contains(handler)) {
                addHandlerList.remove(handler);
                Logger.info(this, "[call] removeMsgHandler %d", addHandlerList.size());
            }
        }
    }

    /**
     * Each registered Handler gets its own Message from obtainMessage. With an empty list, the
     * error is logged and nothing is sent. Holding the lock keeps setHandler and setEventHandler
     * from changing the list during the loop.
     */
    public void sendMessageWhat(int what) {
        synchronized (this) {
            if (addHandlerList.isEmpty()) {
                Logger.info(this, "[call] sendMessage 1 error");
            }

            for (Handler handler : addHandlerList) {
                Message message = handler.obtainMessage();
                message.what = what;
                handler.sendMessage(message);
            }
        }
    }

    public void sendMessageWithArg1(int what, int arg1) {
        synchronized (this) {
            if (addHandlerList.isEmpty()) {
                Logger.info(this, "[call] sendMessage 2 error");
            }

            for (Handler handler : addHandlerList) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = arg1;
                handler.sendMessage(message);
            }
        }
    }

    public void sendMessageWithArgs(int what, int arg1, int arg2) {
        synchronized (this) {
            if (addHandlerList.isEmpty()) {
                Logger.info(this, "[call] sendMessage 3 error");
            }

            for (Handler handler : addHandlerList) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = arg1;
                message.arg2 = arg2;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * The same obj instance is set on every handler's Message.
     */
    public void sendMessageWithObj(int what, Object obj) {

        synchronized (this) {
            if (addHandlerList.isEmpty()) {
                Logger.info(this, "[call] sendMessage 4 error");
            }

            for (Handler handler : addHandlerList) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = obj;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Uses the uid and cookie from LoginInfo and passes the stored channelId and subChannelId as
     * prepare's fifth and sixth arguments. It then starts call-state listening so a phone call
     * mutes channel voice.
     */
    public void onJoinResult(int sid, int subsid) {
        LoginInfo loginInfo = LoginInfo.getInstance();
        Logger.info(this, "[call] onJoinRes uid %d sid:%d subsid:%d", loginInfo.getUid(), sid, subsid);
        prepare(loginInfo.getUid(), sid, subsid, loginInfo.getCookie(), channelId, subChannelId, extraIds);
        listenPhoneState(PhoneStateListener.LISTEN_CALL_STATE);
    }



    /**
     * Routes a raw packet first by mType, then by eType, to its parser; pairs not listed are only
     * logged above and otherwise ignored.
     */
    @Override
    public void sendData(int mType, int eType, byte[] data) {
        Logger.info(this, "[call] onSignal2MediaEvent mType: %d, eType:%d", mType, eType);
        if (mType == 0) {
            switch(eType) {
                case 1:
                    onProtoLinkAck(data);
                    break;
                case 999:
                    onLinkPacket(data);
                    break;
                case 10004:
                    onProtoPacket(data);
                    break;
                default:
                    break;
            }
        } else if (mType == 1) {
            switch(eType) {
                case 39:
                    onEnterChannelResponse(data);
                    break;
                case 10001:
                    onSubChannelNotify(data);
                    break;
                case 10014:
                    onChannelResponse(data);
                    break;
                case 10031:
                    onSessProtoBytes(data);
                    break;
                default:
                    break;
            }
        } else if (mType == 4) {
            switch(eType) {
                case 4:
                    onServiceLinkState(data);
                    break;
                default:
                    break;
            }
        }
    }

    public void onEnterChannelResponse(byte []data) {
        ProtoMessages.ChannelJoinResponse joinresp = new ProtoMessages.ChannelJoinResponse();
        joinresp.parse(data);
        if (joinresp.resultCode ==200) {  //set subchannel after ok
            changeSubchannel(joinresp.sid, 0);
        }
    }

    /**
     * Unlike onEnterChannelResponse, no result code is checked; every parsed response switches to
     * subchannel 0.
     */
    public void onChannelResponse(byte []data) {
        ProtoMessages.ChannelResponse changesubres = new ProtoMessages.ChannelResponse();
        changesubres.parse(data);
        changeSubchannel(changesubres.sid, 0);
    }

    /**
     * Only an enabled notify starts the join path of prepare plus call-state listening.
     */
    public void onSubChannelNotify(byte []data) {
        ProtoMessages.SubChannelNotify noitfy = new ProtoMessages.SubChannelNotify();
        noitfy.parse(data);
        if (noitfy.enabled == true) {
            onJoinResult(noitfy.sid, noitfy.subSid);
        }
    }

    public void onSessProtoBytes(byte []data) {
        ProtoMessages.SessProtoPacket proto = new ProtoMessages.SessProtoPacket();
        proto.parse(data);
        onSessProtoPacket(proto);
    }

    /**
     * The reply's third value becomes channelId and its first becomes subChannelId, ready for the
     * next onJoinResult.
     */
    public void onLinkPacket(byte []data) {
        LinkProtos.ThreeIntReply linkpacket = new LinkProtos.ThreeIntReply();
        linkpacket.parse(data);
        setChannelIds(linkpacket.third, linkpacket.first);
    }

    /**
     * Only a result of 200 queues ProtoLinkConnectedTask; any other result is dropped without a
     * log line.
     */
    public void onProtoLinkAck(byte []data) {
        PacketProtocol.LoginRequest loginAck = new PacketProtocol.LoginRequest();
        loginAck.parse(data);
        if (loginAck.result == 200) {
            onProtoLinkConnected();
        }
    }

    /**
     * Reads the body with readBody rather than parse, and passes its sequence field on as the
     * service type.
     */
    public void onProtoPacket(byte []data) {
        LinkProtos.PingReply ping = new LinkProtos.PingReply();
        ping.readBody(data);
        onServiceType(ping.sequence);
        return;
    }

    /**
     * State 2 queues ServiceLinkConnectedTask; any other state is only logged.
     */
    public void onServiceLinkState(byte []data) {
        SyncPackets.SyncStatePacket servicestate = new SyncPackets.SyncStatePacket();
        servicestate.parse(data);
        if (servicestate.state == 2) {
                onServiceLinkConnected();
        } else {
            Logger.info(this, "[call] onServiceLinkState %d", servicestate.state);
        }
    }



    /**
     * Stores the caller's list reference. prepare later logs its size, so it must not be null by
     * then.
     */
    @Override
    public void setTrackIds(ArrayList<Integer> array) {
        this.extraIds = array;
    }

    public void onProtoLinkConnected() {
        Logger.info(this, "[call] onProtoLinkConnected");
        submitTask(new ProtoLinkConnectedTask(this));
    }

    public void onServiceLinkConnected() {
        Logger.info(this, "[call] onServiceLinkConnected");
        submitTask(new ServiceLinkConnectedTask(this));
    }

    public void onSessProtoPacket(ProtoMessages.SessProtoPacket sesspacket) {
        // The log splits uri into the part above the low byte and the low byte: uri 0x1234 logs 18
        // and 52.
        Logger.info(this, "[call] onSessProtoPacket uri:%d %d", sesspacket.uri >> 8, sesspacket.uri& 0xFF);
        submitTask(new Signal2MediaTask(this, sesspacket));
    }

    /**
     * Plain writes with no lock; the values stay until the next link packet replaces them.
     */
    public void setChannelIds(int channelid , int subchannelid) {
        channelId = channelid;
        subChannelId = subchannelid;
    }

    public void onChangeSubchannel(int channelId, int subChannelId) {
        Logger.info(this, "[call] onChangeSubchannel sid:%d subsid:%d", channelId, subChannelId);
        changeSubchannel(channelId, subChannelId);
    }

    /**
     * trackIds1 must be non-null because its size is logged before the task is queued; all
     * arguments go to PrepareTask unchanged.
     */
    public void prepare(int uid, int channelId, int subChannelId, byte[] cookie1, int uid1, int svcType1, ArrayList<Integer> trackIds1) {
        Logger.info(this, "[call] prepare %d %d %d %d", uid, channelId, subChannelId, trackIds1.size());
        submitTask(new PrepareTask(this, uid, channelId, subChannelId, cookie1, uid1, svcType1, trackIds1));
    }

    public void unprepare() {
        Logger.info(this, "[call] unprepare");
        submitTask(new UnprepareTask(this));
    }

    /**
     * isMute is passed as SwitchVoiceTask's enable flag, which goes straight to
     * switchChannelVoice.
     */
    @Override
    public void setMuted(boolean isMute) {
        Logger.info(this, "[call] switchVoice %b", isMute);
        submitTask(new SwitchVoiceTask(this, isMute));
    }

    public void changeSubchannel(int sid, int subsid) {
        Logger.info(this, "[call] channgeSubchannel %d %d", sid, subsid);
        submitTask(new SwitchSubChannelTask(this, sid, subsid));
    }

    @Override
    public void start() {
        Logger.info(this, "[call] open mic");
        submitTask(new OpenMicTask(this));
    }

    @Override
    public void stop() {
        Logger.info(this, "[call] close mic");
        submitTask(new CloseMicTask(this));
    }

    /**
     * Queues a query that broadcasts the current mic state as message 203 without changing it.
     */
    @Override
    public void release() {
        submitTask(new MicStateTask(this));
    }

    /**
     * Both branches set MODE_IN_CALL; the flag only chooses whether the speakerphone is on.
     */
    @Override
    public void setPaused(boolean useSpeaker) {
        AudioManager audioManager = (AudioManager) channelAudioOn.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (useSpeaker) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * Runs on the caller's thread, not the work thread; with no session, the view is not added and
     * nothing is logged.
     */
    @Override
    public void attachView(YVideoView view) {
        if (channelSession != null) {
            Logger.info(this, "[call] addVideoView result %b", channelSession.addVideoView(view));
        }
    }

    @Override
    public void detachView(YVideoView view) {
        if (channelSession != null) {
            Logger.info(this, "[call] removeVideoView result %b", channelSession.removeVideoView(view));
        }
    }

    /**
     * The log narrows uid to int and shows only the high 32 bits of streamid, so
     * 0x0000000500000001 logs 5; the task gets both full values.
     */
    @Override
    public void setRange(long uid, long streamid) {
        Logger.info(this, "[call] start video %d %d", (int)uid, (int)(streamid >> 32));
        submitTask(new OpenVideoStreamTask(this, uid, streamid));
    }

    @Override
    public void setBounds(long uid, long streamid) {
        Logger.info(this, "[call] stop video %d %d", (int)uid, (int)(streamid >> 32));
        submitTask(new CloseVideoStreamTask(this, uid, streamid));
    }

    /**
     * The first argument becomes the task's codeRate and the second its appId.
     */
    @Override
    public void setViewport(int uid, int codeRate) {
        Logger.info(this, "[call] changeCodeRate:%d appid:%d", uid, codeRate);
        submitTask(new ChangeCodeRateTask(this, uid, codeRate));
    }

    /**
     * Reports whether H.264 is available through YVideoView.
     */
    @Override
    public boolean isRunning() {
        return YVideoView.IsH264Available();
    }

    /**
     * Stops call-state callbacks before queueing unprepare, so a call during teardown no longer
     * mutes the session.
     */
    @Override
    public void reset() {
        Logger.info(this, "[call] leave");
        listenPhoneState(PhoneStateListener.LISTEN_NONE);
        unprepare();
    }

    public void videoLivePrepare(int quality) {
        Logger.info(this, "[call] video live prepare");
        submitTask(new VideoLivePrepareTask(this, quality));
    }

    public void videoLiveClose() {
        Logger.info(this, "[call] video live close");
        submitTask(new VideoLiveCloseTask(this));
    }

    public void videoLiveStart(int uid, String desc, int quality) {
        Logger.info(this, "[call] video live start");
        submitTask(new VideoLiveStartTask(this, uid, desc, quality));
    }

    public void videoLiveStop() {
        Logger.info(this, "[call] video live stop");
        submitTask(new VideoLiveStopTask(this));
    }

    @Override
    public void attachFrameBuffer(RenderFrameBuffer buffer) {
        submitTask(new AddRenderBufferTask(this, buffer));
    }

    @Override
    public void detachFrameBuffer(RenderFrameBuffer buffer) {
        submitTask(new RemoveRenderBufferTask(this, buffer));
    }

    /**
     * Runs on the caller's thread without a lock. A null path returns before any recorder is
     * touched. Otherwise the previous recorder is stopped on its old path and a new one starts
     * with no callback.
     */
    @Override
    public void setSource(String path) {
        if (path == null) {
            Logger.info(this, "[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }
        Logger.info(this, "[Audio record and play] startRecorderAudio fileName: " + path);
        if (recorder != null) {
            recorder.stopRecordToFile(recordPath);
        }
        recorder = new FileRecorder();
        recordPath = path;
        recorder.startRecordToFile(0, path, null);
        Logger.info(this, "[Audio record and play] startRecorderAudio ok");
    }

    /**
     * Same steps as setSource, but hands callback to the new recorder.
     */
    @Override
    public void startRecording(String path, FileRecorder.RecordCallback callback) {
        if (path == null) {
            Logger.info(this, "[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }
        Logger.info(this, "[Audio record and play] startRecorderAudio fileName: " + path);
        if (recorder != null) {
            recorder.stopRecordToFile(recordPath);
        }
        recorder = new FileRecorder();
        recordPath = path;
        recorder.startRecordToFile(0, path, callback);
        Logger.info(this, "[Audio record and play] startRecorderAudio ok");
    }

    /**
     * Stops to the path given here, not to recordPath, and clears recorder so the next start does
     * not stop it again; recordPath keeps its old value.
     */
    @Override
    public void setOutputPath(String path) {
        if (path == null) {
            Logger.info(this, "[Audio record and play] stopRecorderAudio error because fileName is null ");
            return;
        }
        if (recorder == null) {
            Logger.info(this, "[Audio record and play] stopRecorderAudio error because mRecorder is null ");
            return;
        }
        Logger.info(this, "[Audio record and play] stopRecorderAudio fileName: " + path);
        recorder.stopRecordToFile(path);
        recorder = null;
        Logger.info(this, "[Audio record and play] stopRecorderAudio ok");
    }

    /**
     * Any earlier player is stopped first; the session callback is attached only after playback
     * has started.
     */
    @Override
    public void setTag(String path) {
        if (path == null) {
            Logger.info(this, "[Audio record and play] startPlayAudio error because fileName is null ");
            return;
        }
        Logger.info(this, "[Audio record and play] startPlayAudio fileName: " + path);
        if (player != null) {
            player.stopPlayback();
        }
        player = new FilePlayer(0);
        player.startPlayback(path);
        player.setChannelSessionCallback(sessionCallback);
        Logger.info(this, "[Audio record and play] startPlayAudio ok");
    }

    /**
     * Stops playback but keeps the player reference, so the next setTag calls stopPlayback on it
     * again before replacing it.
     */
    @Override
    public void flush() {
        if (player == null) {
            Logger.info(this, "[Audio record and play] startPlayAudio error because mPlayer is null ");
            return;
        }
        Logger.info(this, "[Audio record and play] stopPlayAudio ");
        player.stopPlayback();
        Logger.info(this, "[Audio record and play] stopPlayAudio ok");
    }

    /**
     * The config setters from here on only log and queue; their tasks apply the values on the work
     * thread in call order.
     */
    @Override
    public void setSize(int uid, int channelId, int sampleRate) {
        Logger.info(this, "[call] setVideoConfig %d %d %d", uid, channelId, sampleRate);
        submitTask(new SetVideoConfigTask(this, uid, channelId, sampleRate));
    }

    @Override
    public void setScale(int channelCount, int quality) {
        Logger.info(this, "[call] setAudioConfig %d %d", channelCount, quality);
        submitTask(new SetAudioConfigTask(this, channelCount, quality));
    }

    @Override
    public void setOffset(int clientVolumeChg, int serverVolumeChg) {
        Logger.info(this, "[call] setCommonConfig %d %d", clientVolumeChg, serverVolumeChg);
        submitTask(new SetCommonConfigTask(this, clientVolumeChg, serverVolumeChg));
    }

    @Override
    public void setVolume(int applicationsType) {
        Logger.info(this, "[call] setApplicationsType %d ", applicationsType);
        submitTask(new SetApplicationsTypeTask(this, applicationsType));
    }

    @Override
    public void setRotation(int networkStateType) {
        Logger.info(this, "[call] onNetworkStateChange %d", networkStateType);
        submitTask(new NetworkStateChangeTask(this, networkStateType));
    }

    /**
     * Fed by onProtoPacket with the ping sequence as the type.
     */
    public void onServiceType(int type) {
        Logger.info(this, "[call] onServiceType %d", type);
        submitTask(new ServiceTypeTask(this, type));
    }

    /**
     * Queues PlayStatusTask with the ids and status unchanged.
     */
    @Override
    public void setTimeRange(long uid, long streamId, int satus) {
        submitTask(new PlayStatusTask(this, uid, streamId, satus));
    }
}
