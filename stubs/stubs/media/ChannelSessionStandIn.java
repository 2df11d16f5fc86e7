// Stand-in for the channel media session of libmedialibrary, the native audio/video engine, which
// can't be had here: stubs/jni/medialibrary.c forwards each native of
// com.duowan.mobile.mediaproxy.ChannelSession to the static method of the same name below. It keeps
// each session's state behind its handle and reports what an engine reports through the app's own
// path, ChannelSession.handleMediaEvent, from the engine's thread: link status on prepare, the
// presenter's stream of a channel the data holds as live (SignalData: lives.json) when the session
// joins its sub channel, streams that publishStream announces, and on opening a stream its start,
// code-rate list, stream info and once a second frame statistics, until it is closed. No audio or
// video is received or decoded.
package stubs.media;

import com.duowan.mobile.mediaproxy.ChannelSession;
import com.google.gson.JsonObject;

import stubs.signal.SignalData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ChannelSessionStandIn {

    // event codes, as in app.core.MediaEvents.MediaEventCodes
    static final int EVENT_VIDEO_META_DATA = 100;
    static final int EVENT_VIDEO_STREAM_INFO = 102;
    static final int EVENT_VIDEO_STREAM_STATS = 103;
    static final int EVENT_AUDIO_LINK_STATUS = 104;
    static final int EVENT_VIDEO_LINK_STATUS = 108;
    static final int EVENT_VIDEO_STREAM_ARRIVED = 109;
    static final int EVENT_VIDEO_STREAM_CLOSED = 110;
    static final int EVENT_VIDEO_LIVE_NOTIFY = 112;
    static final int EVENT_VIDEO_CODE_RATE_LEVELS = 114;
    static final int EVENT_VIDEO_CODE_RATE_CHANGED = 115;
    static final int EVENT_VIDEO_RENDER_STATUS = 117;
    static final int EVENT_VIDEO_STREAM_STARTED = 118;

    /**
     * A stream in the channel: who publishes it and how.
     */
    static final class Published {
        final long groupId;
        final long streamId;
        final int publishId;
        final int streamFlag;

        Published(long groupId, long streamId, int publishId, int streamFlag) {
            this.groupId = groupId;
            this.streamId = streamId;
            this.publishId = publishId;
            this.streamFlag = streamFlag;
        }
    }

    /**
     * A stream the session has opened.
     */
    static final class Open {
        final long groupId;
        final long streamId;
        final MediaEngine.StreamFormat format;
        int bitRate;
        ScheduledFuture<?> stats;

        Open(long groupId, long streamId, MediaEngine.StreamFormat format) {
            this.groupId = groupId;
            this.streamId = streamId;
            this.format = format;
            this.bitRate = format.bitRate;
        }
    }

    static final class Session {
        /**
         * Weak, so the app's ChannelSession can still be collected and its finalize release the
         * handle.
         */
        final WeakReference<ChannelSession> owner;
        boolean prepared = false;
        int uid = 0;
        int topSid = 0;
        int subSid = 0;
        int appId = 0;
        boolean paused = false;
        boolean videoPaused = false;
        boolean voiceEnabled = true;
        boolean micOpened = false;
        boolean live = false;
        final Set<Long> views = new HashSet<Long>();
        final Set<Long> frameBuffers = new HashSet<Long>();
        final Map<String, Open> streams = new LinkedHashMap<String, Open>();

        Session(ChannelSession owner) {
            this.owner = new WeakReference<ChannelSession>(owner);
        }
    }

    private static final Map<Long, Session> sessions = new HashMap<Long, Session>();
    private static final Map<String, Published> published = new LinkedHashMap<String, Published>();

    private static String key(long groupId, long streamId) {
        return groupId + ":" + streamId;
    }

    private static Session session(long context) {
        return sessions.get(context);
    }

    /**
     * Hands the event to the session's ChannelSession on the engine's thread.
     */
    private static void post(Session s, final MediaEngine.Event event) {
        final ChannelSession owner = s.owner.get();
        if (owner == null) {
            return;
        }
        final byte[] bytes = event.bytes();
        MediaEngine.thread.execute(new Runnable() {
            @Override
            public void run() {
                owner.handleMediaEvent(event.type, bytes);
            }
        });
    }

    private static void postArrived(Session s, Published p) {
        post(s, new MediaEngine.Event(EVENT_VIDEO_STREAM_ARRIVED).putLong(p.groupId).putLong(p.streamId)
                .putInt(p.publishId).putInt(p.streamFlag));
    }

    private static void postClosed(Session s, long groupId, long streamId) {
        post(s, new MediaEngine.Event(EVENT_VIDEO_STREAM_CLOSED).putLong(groupId).putLong(streamId));
    }

    /**
     * 0 when an open stream has somewhere to render (render started), 1 when not (render
     * stopped), as the app's VideoRenderNotify.RenderEventType numbers them.
     */
    private static void postRenderStatus(Session s) {
        int state = (!s.streams.isEmpty() && (!s.views.isEmpty() || !s.frameBuffers.isEmpty())) ? 0 : 1;
        post(s, new MediaEngine.Event(EVENT_VIDEO_RENDER_STATUS).putInt(state));
    }

    private static void stopStats(Open open) {
        if (open.stats != null) {
            open.stats.cancel(false);
            open.stats = null;
        }
    }

    private static void closeAll(Session s) {
        for (Open open : s.streams.values()) {
            stopStats(open);
            postClosed(s, open.groupId, open.streamId);
        }
        s.streams.clear();
    }

    // --- entry points for whatever stands in for the media servers ---

    /**
     * Announces a stream in the channel: every prepared session gets a stream-arrived event, and
     * sessions prepared later get it on prepare.
     */
    public static void publishStream(long groupId, long streamId, int publishId, int streamFlag) {
        synchronized (ChannelSessionStandIn.class) {
            Published p = new Published(groupId, streamId, publishId, streamFlag);
            published.put(key(groupId, streamId), p);
            for (Session s : sessions.values()) {
                if (s.prepared) {
                    postArrived(s, p);
                }
            }
        }
    }

    /**
     * Ends a stream: sessions that have it open get a stream-closed event. A live channel's
     * stream of the data ends only for the sessions joined now.
     */
    public static void unpublishStream(long groupId, long streamId) {
        synchronized (ChannelSessionStandIn.class) {
            String k = key(groupId, streamId);
            published.remove(k);
            for (Session s : sessions.values()) {
                Open open = s.streams.remove(k);
                if (open != null) {
                    stopStats(open);
                    postClosed(s, groupId, streamId);
                }
            }
        }
    }

    // --- ChannelSession natives ---

    public static synchronized long Create(ChannelSession self) {
        long context = MediaEngine.newHandle();
        sessions.put(context, new Session(self));
        return context;
    }

    public static synchronized int Release(ChannelSession self, long context) {
        Session s = sessions.remove(context);
        if (s == null) {
            return -1;
        }
        for (Open open : s.streams.values()) {
            stopStats(open);
        }
        return 0;
    }

    public static synchronized int Prepare(ChannelSession self, long context, int uid, int topSid, int subSid, byte[] subSidList, int appId, int version, int[] exceptSidList) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        s.prepared = true;
        s.uid = uid;
        s.topSid = topSid;
        s.subSid = subSid;
        s.appId = appId;
        post(s, new MediaEngine.Event(EVENT_AUDIO_LINK_STATUS).putInt(1));
        post(s, new MediaEngine.Event(EVENT_VIDEO_LINK_STATUS).putInt(appId).putInt(1));
        for (Published p : published.values()) {
            postArrived(s, p);
        }
        // the presenter of a live channel streams in the channel's sub channel: group the top
        // channel, stream id the sub channel
        JsonObject live = SignalData.channel(topSid);
        if (live != null && subSid == SignalData.num(live, "subSid", topSid) && !published.containsKey(key(topSid, subSid))) {
            postArrived(s, new Published(topSid, subSid, (int) SignalData.num(live, "liveUid", 0), 0));
        }
        return 0;
    }

    public static synchronized int UnPrepare(ChannelSession self, long context) {
        Session s = session(context);
        if (s == null || !s.prepared) {
            return -1;
        }
        closeAll(s);
        s.prepared = false;
        s.live = false;
        return 0;
    }

    public static synchronized int Pause(ChannelSession self, long context) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        s.paused = true;
        return 0;
    }

    public static synchronized int Resume(ChannelSession self, long context) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        s.paused = false;
        return 0;
    }

    public static synchronized int ChangeSubChannel(ChannelSession self, long context, int sid, int ssid) {
        Session s = session(context);
        if (s == null || !s.prepared) {
            return -1;
        }
        s.subSid = sid;
        return 0;
    }

    public static synchronized int SwitchVoice(ChannelSession self, long context, boolean voice) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        s.voiceEnabled = voice;
        return 0;
    }

    public static synchronized boolean IsVoiceEnabled(ChannelSession self, long context) {
        Session s = session(context);
        return s != null && s.voiceEnabled;
    }

    public static synchronized int OpenMic(ChannelSession self, long context) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        s.micOpened = true;
        return 0;
    }

    public static synchronized int CloseMic(ChannelSession self, long context) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        s.micOpened = false;
        return 0;
    }

    public static synchronized boolean IsMicOpened(ChannelSession self, long context) {
        Session s = session(context);
        return s != null && s.micOpened;
    }

    public static synchronized int AddView(ChannelSession self, long context, long viewContext) {
        Session s = session(context);
        if (s == null || viewContext == 0) {
            return -1;
        }
        s.views.add(viewContext);
        postRenderStatus(s);
        return 0;
    }

    public static synchronized int RemoveView(ChannelSession self, long context, long viewContext) {
        Session s = session(context);
        if (s == null || !s.views.remove(viewContext)) {
            return -1;
        }
        postRenderStatus(s);
        return 0;
    }

    public static synchronized int AddRenderFrameBuffer(ChannelSession self, long context, long pFrameBuffer) {
        Session s = session(context);
        if (s == null || pFrameBuffer == 0) {
            return -1;
        }
        s.frameBuffers.add(pFrameBuffer);
        postRenderStatus(s);
        return 0;
    }

    public static synchronized int RemoveRenderFrameBuffer(ChannelSession self, long context, long pFrameBuffer) {
        Session s = session(context);
        if (s == null || !s.frameBuffers.remove(pFrameBuffer)) {
            return -1;
        }
        postRenderStatus(s);
        return 0;
    }

    public static synchronized int SetVideoConfig(ChannelSession self, long context, int type, int param1, int param2) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int SetAudioConfig(ChannelSession self, long context, int type, int arg) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int SetCommonConfig(ChannelSession self, long context, int type, int arg) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int SetApplicationsType(ChannelSession self, long context, int type) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int signal2Media(ChannelSession self, long context, int signal, byte[] bytes) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int OnNetworkStateChange(ChannelSession self, long context, int networkType) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int onServiceType(ChannelSession self, long context, int type) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int notifyPlayStatus(ChannelSession self, long context, long subProtoServiceType, long vsid, int resno) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int onProtoLinkConnected(ChannelSession self, long context) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int onServiceLinkConnected(ChannelSession self, long contex) {
        return session(contex) == null ? -1 : 0;
    }

    /**
     * Nothing is received, so nothing is written; the call only needs an open stream.
     */
    public static synchronized int StartVideoRecord(ChannelSession self, long context, long vsid, long vsubsid, byte[] fileName) {
        Session s = session(context);
        return (s == null || !s.streams.containsKey(key(vsid, vsubsid))) ? -1 : 0;
    }

    public static synchronized int StopVideoRecord(ChannelSession self, long context, long vsid, long vsubsid) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int PauseVideoPlay(ChannelSession self, long context) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        s.videoPaused = true;
        return 0;
    }

    public static synchronized int ResumeVideoPlay(ChannelSession self, long context) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        s.videoPaused = false;
        return 0;
    }

    public static synchronized int SetWaterMark(ChannelSession self, long context, byte[] watermark, int waterLen, int gravity, int transparent) {
        return session(context) == null ? -1 : 0;
    }

    /**
     * Switches every open stream to rate when its format lists it (result 1), else reports the
     * change as failed (result 0); index is the app id the change is reported under.
     */
    public static synchronized int changeCodeRate(ChannelSession self, long context, int rate, int index) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        int result = 0;
        for (Open open : s.streams.values()) {
            for (int codeRate : open.format.codeRates) {
                if (codeRate == rate) {
                    open.bitRate = rate;
                    result = 1;
                }
            }
        }
        post(s, new MediaEngine.Event(EVENT_VIDEO_CODE_RATE_CHANGED).putInt(index).putInt(rate).putInt(result));
        return 0;
    }

    /**
     * Opens the stream (group vsid, stream vsubsid) and reports it started with its code-rate
     * list, meta data and stream info; frame statistics follow every second while it is open and
     * neither the session nor its video is paused.
     */
    public static synchronized int OpenStream(ChannelSession self, long context, long vsid, long vsubsid) {
        final Session s = session(context);
        if (s == null || !s.prepared) {
            return -1;
        }
        String k = key(vsid, vsubsid);
        if (s.streams.containsKey(k)) {
            return 0;
        }
        final Open open = new Open(vsid, vsubsid, MediaEngine.formatOf(vsubsid));
        s.streams.put(k, open);
        MediaEngine.StreamFormat f = open.format;
        post(s, new MediaEngine.Event(EVENT_VIDEO_STREAM_STARTED).putLong(vsid).putLong(vsubsid));
        MediaEngine.Event levels = new MediaEngine.Event(EVENT_VIDEO_CODE_RATE_LEVELS).putInt(s.appId).putInt(f.codeRates.length);
        for (int codeRate : f.codeRates) {
            levels.putInt(codeRate);
        }
        post(s, levels);
        post(s, new MediaEngine.Event(EVENT_VIDEO_META_DATA).putLong(vsubsid).putInt(open.bitRate).putInt(f.frameRate));
        post(s, new MediaEngine.Event(EVENT_VIDEO_STREAM_INFO).putLong(vsubsid).putInt(open.bitRate).putInt(f.frameRate)
                .putInt(f.frameRate).putInt(f.width).putInt(f.height));
        if (!s.views.isEmpty() || !s.frameBuffers.isEmpty()) {
            postRenderStatus(s);
        }
        open.stats = MediaEngine.thread.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                synchronized (ChannelSessionStandIn.class) {
                    if (open.stats == null || s.paused || s.videoPaused) {
                        return;
                    }
                    // the frames of the last second: played, lost on the network, none discarded
                    int lost = open.format.lostFrames;
                    post(s, new MediaEngine.Event(EVENT_VIDEO_STREAM_STATS).putLong(open.streamId).putInt(open.bitRate)
                            .putInt(open.format.frameRate).putInt(open.format.frameRate - lost).putInt(lost).putInt(0));
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
        return 0;
    }

    public static synchronized int CloseStream(ChannelSession self, long context, long vsid, long vsubsid) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        Open open = s.streams.remove(key(vsid, vsubsid));
        if (open == null) {
            return -1;
        }
        stopStats(open);
        postClosed(s, vsid, vsubsid);
        return 0;
    }

    public static synchronized int VideoLiveOpen(ChannelSession self, long context, int blockSize) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int VideoLiveClose(ChannelSession self, long context) {
        Session s = session(context);
        if (s == null) {
            return -1;
        }
        s.live = false;
        return 0;
    }

    /**
     * Starts publishing from the camera: the channel is told this sub-channel has video.
     */
    public static synchronized int VideoLiveStart(ChannelSession self, long context, int fd, byte[] picDir, int picDirLen, int quality) {
        Session s = session(context);
        if (s == null || !s.prepared) {
            return -1;
        }
        s.live = true;
        post(s, new MediaEngine.Event(EVENT_VIDEO_LIVE_NOTIFY).putInt(s.appId).putInt(s.subSid).putInt(1));
        return 0;
    }

    public static synchronized int VideoLiveStop(ChannelSession self, long context) {
        Session s = session(context);
        if (s == null || !s.live) {
            return -1;
        }
        s.live = false;
        post(s, new MediaEngine.Event(EVENT_VIDEO_LIVE_NOTIFY).putInt(s.appId).putInt(s.subSid).putInt(0));
        return 0;
    }

    public static synchronized int SwitchCamera(ChannelSession self, long context, boolean front) {
        return session(context) == null ? -1 : 0;
    }

    public static synchronized int SetCameraTouchMode(ChannelSession self, long context, boolean torchMode) {
        return session(context) == null ? -1 : 0;
    }
}
