/*
 * Drives a JNI protocol SDK and routes its traffic to one handler object per service. The
 * constructor builds the native bridge (passing itself to it), starts a traffic sampler's timers
 * and creates the login, channel, report, session and media handlers. init or initFromRaw then
 * stores credential bytes, binds the application context, starts YYSdkService, sets debug mode,
 * opens the "lbscache" preferences and submits a session packet through the login handler.
 * Outgoing requests use the static YYSdk.sendRequest call, incoming packets are routed by service
 * id, and the SdkHost overrides hand out the login token and read or write Base64-encoded blobs in
 * those preferences. deinit stops everything and drops the handlers, which the getters later
 * recreate on demand.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.dw.android.itna.DwItna;
import com.bratevik.base.YYSdkService;
import com.bratevik.jni.YYSdk;

public class ProtoSdkManager implements SdkHost {
    /**
     * Static, so it is shared by every instance; it stays null until init or initFromRaw assigns
     * it, and deinit, transformBytes and getContext all read it.
     */
    private static Context appContext = null;

    /**
     * Each holds a private copy made by its setter; because the setters ignore null or empty
     * input, a later init with no data keeps the earlier bytes.
     */
    private byte[] authBytes;
    private byte[] ticketBytes;
    private int sessionId;

    private ProtoChannel channel = null;
    private LoginImpl core = null;
    private ServiceChannel session = null;
    private ReportImpl reporter = null;
    private MediaVideoImp hub = null;

    private YYSdk sdk;
    private byte[] extraBytes = null;
    private boolean initialized = false;
    private TrafficSampler lifecycle;

    private long seqNo = 0;

    /**
     * Entries build up across init calls through mergeBlobs, and deinit leaves them in place.
     */
    private SparseArray<byte[]> extraBlobs = new SparseArray();

    /**
     * The sampler's timers start here, before init, and initialized stays false until an init
     * method runs.
     */
    public ProtoSdkManager() {
        initialized = false;
        sdk = new YYSdk(this);
        lifecycle = new TrafficSampler(this);
        lifecycle.startTimers();
        core = new LoginImpl(this);
        channel = new ProtoChannel(this);
        reporter = new ReportImpl(this);
        session = new ServiceChannel(this);
        hub = new MediaVideoImp(this);
    }

    /**
     * The background service stops first, then the timers, the native SDK and the media handler,
     * while every reference is still set; only afterwards are the fields nulled. Clearing them
     * under the lock used by getCore, getCoreState and setCoreLevel means those methods see either
     * the live handler or null. A second call only logs.
     */
    public void deinit() {
        if (!initialized) {
            Logger.info("YYSDK", "deInit error, ProtoSDKMgrImpl is not initialized!!");
        } else {
            initialized = false;
            Intent svcIntent = new Intent(appContext, YYSdkService.class);
            appContext.stopService(svcIntent);
            lifecycle.stopTimers();
            YYSdk.DeInitSDK();
            hub.deinit();
            synchronized (this) {
                Logger.info("YYSDK", "jni deInit");
                core = null;
                channel = null;
                hub = null;
                reporter = null;
                session = null;
                lifecycle = null;
                sdk = null;
            }
            Logger.info("YYSDK", "protoMgrImp deinit success");
        }
    }

    /**
     * Assigned only in init and initFromRaw, so the save and load methods below need one of those
     * to have run first.
     */
    private SharedPreferences prefs;

    /**
     * Returns false for every tag.
     */
    public Boolean isFeatureEnabled(final int tag) {
        return false;
    }

    /**
     * Locks this, like deinit, so it cannot hand out a handler that deinit is clearing at the same
     * moment; after deinit it builds a fresh one.
     */
    public LoginService getCore() {
        synchronized (this) {
            if (core == null) {
                core = new LoginImpl(this);
            }
            return core;
        }
    }

    /**
     * Creates the handler on first use or again after deinit nulled it; getReporter, getSession
     * and getHub follow the same pattern.
     */
    public TransferChannel getChannel() {
        if (channel == null)
            channel = new ProtoChannel(this);
        return channel;
    }

    public ReportImpl getReporter() {
        if (reporter == null)
            reporter = new ReportImpl(this);
        return reporter;
    }

    public PacketHandler getSession() {
        if (session == null) {
            session = new ServiceChannel(this);
        }
        return session;
    }

    public MediaController getHub() {
        if (hub == null) {
            hub = new MediaVideoImp(this);
        }
        return hub;
    }

    @Override
    public byte[] getCoreState() {
        synchronized (this) {
            // With no login handler (after deinit), it returns a zero-length array from the empty
            // string.
            byte[] result = core != null ? core.getToken() : "".getBytes();
            return result;
        }
    }

    @Override
    public void setCoreLevel(int level) {
        synchronized (this) {
            if (core != null) {
                // After deinit the level is dropped.
                core.syncServerTime(level);
            }
        }
    }

    @Override
    public byte[] transformBytes(byte[] data) {
        // Relies on the static context, so it needs init to have run.
        return DwItna.exec(appContext, data);
    }

    @Override
    @TargetApi(9)
    public void saveLbsIp(int appId, byte[] lbsIpData) {
        // The key is the decimal app id, e.g. appId 42 is stored under "42". apply writes
        // asynchronously on API 9 and later; older devices use the blocking commit.
        String key = appId + "";
        String value = Base64.encodeToString(lbsIpData, Base64.DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            Log.i("YYSDK", "build version " + android.os.Build.VERSION.SDK_INT + " apply");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value).apply();
        } else {
            Log.i("YYSDK", "build version " + android.os.Build.VERSION.SDK_INT + " commit");
            prefs.edit().putString(key, value).commit();
        }
    }

    @Override
    public byte[] loadLbsIp(int appId) {
        Log.i("YYSDK", "getLbsIp appId=" + appId);
        String key = appId + "";
        // Reads the same decimal key that saveLbsIp wrote and reverses its Base64 encoding.
        String value = prefs.getString(key, "");
        byte[] lbsIpData = Base64.decode(value, Base64.DEFAULT);
        return lbsIpData;
    }

    @Override
    @TargetApi(9)
    public void saveDynDefaultLbs(byte[] lbsDefaultData) {
        // Uses one fixed key, so each save replaces the previous default whatever app it came
        // from.
        String value = Base64.encodeToString(lbsDefaultData, Base64.DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            Log.i("YYSDK", "build version " + android.os.Build.VERSION.SDK_INT + " apply");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("lbsDynDefaultLbs", value).apply();
        } else {
            Log.i("YYSDK", "build version " + android.os.Build.VERSION.SDK_INT + " commit");
            prefs.edit().putString("lbsDynDefaultLbs", value).commit();
        }

    }

    @Override
    public byte[] loadDynDefaultLbs() {
        String value = prefs.getString("lbsDynDefaultLbs", "");
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        Log.i("YYSDK", "getDynDefLbs data size=" + data.length);
        return data;
    }

    @Override
    @TargetApi(9)
    public void saveClientConfig(byte[] cliConfData) {
        // Same apply-or-commit choice as saveLbsIp, under the fixed key "clientConfig".
        String value = Base64.encodeToString(cliConfData, Base64.DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            Log.i("YYSDK", "build version " + android.os.Build.VERSION.SDK_INT + " apply");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("clientConfig", value).apply();
        } else {
            Log.i("YYSDK", "build version " + android.os.Build.VERSION.SDK_INT + " commit");
            prefs.edit().putString("clientConfig", value).commit();
        }
    }

    @Override
    public byte[] loadClientConfig() {
        String value = prefs.getString("clientConfig", "");
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        Log.i("YYSDK", "getCliConfig data size=" + data.length);
        return data;
    }

    /**
     * Copies the config fields before any handler exists. The cast is needed because getCore
     * returns the LoginService interface. appContext is set before hub.init and the service start,
     * sdk is rebuilt if an earlier deinit nulled it, and prefs is opened before core.initSystem
     * and the session packet are sent. A null loginData still submits a packet, with two empty
     * strings.
     */
    public void init(Context context, ProtoSdkConstants.ByteBlobHolder config, ProtoSdkConstants.StringBlobHolder loginData) {
        setAuthBytes(config.dataA);
        setTicketBytes(config.dataB);
        setSessionId(config.size);
        mergeBlobs(config.items);
        setSeqNo(config.offset);
        setExtraBytes(config.dataC);
        initialized = true;
        core = (LoginImpl) getCore();
        getChannel();
        getHub();

        appContext = context;
        hub.init();
        Intent svcIntent = new Intent(appContext, YYSdkService.class);
        appContext.startService(svcIntent);
        if (sdk == null) {
            sdk = new YYSdk(this);
        }
        sdk.setDebugMode(isDebugMode(context));
        prefs = context.getSharedPreferences("lbscache", Context.MODE_PRIVATE);
        core.initSystem();
        sendDebugConfig();

        if (loginData == null) {
            Messages2.SessionPacket packet = new Messages2.SessionPacket("", "");
            getCore().submit(packet);
        } else {
            Messages2.SessionPacket packet = new Messages2.SessionPacket(loginData.textA, loginData.textB);
            packet.setFlags(loginData.code);
            // Copies each key/value pair into the packet, e.g. blobs with keys 3 and 7 give two
            // putExtra calls.
            if (loginData.blobs.size() > 0) {
                int idx = 0;
                for (; idx < loginData.blobs.size(); idx++) {
                    packet.putExtra(loginData.blobs.keyAt(idx), loginData.blobs.get(loginData.blobs.keyAt(idx)));
                }
            }
            getCore().submit(packet);
        }
        Logger.info("YYSDK", "protoMgrImp init success");
    }

    /**
     * Runs the same sequence as init with the values passed in directly, but skips mergeBlobs, so
     * extraBlobs keeps whatever an earlier init merged.
     */
    public void initFromRaw(Context context, byte[] auth, byte[] ticket, int uid, byte[] extra, long seq, ProtoSdkConstants.StringBlobHolder creds) {
        setAuthBytes(auth);
        setTicketBytes(ticket);
        setSessionId(uid);
        setSeqNo(seq);
        setExtraBytes(extra);
        initialized = true;
        core = (LoginImpl) getCore();
        getChannel();
        getHub();

        appContext = context;
        hub.init();
        Intent svcIntent = new Intent(appContext, YYSdkService.class);
        appContext.startService(svcIntent);
        if (sdk == null) {
            sdk = new YYSdk(this);
        }
        sdk.setDebugMode(isDebugMode(context));
        prefs = context.getSharedPreferences("lbscache", Context.MODE_PRIVATE);
        core.initSystem();
        sendDebugConfig();

        if (creds == null) {
            Messages2.SessionPacket packet = new Messages2.SessionPacket("", "");
            getCore().submit(packet);
        } else {
            Messages2.SessionPacket packet = new Messages2.SessionPacket(creds.textA, creds.textB);
            packet.setFlags(creds.code);
            if (creds.blobs.size() > 0) {
                int idx = 0;
                for (; idx < creds.blobs.size(); idx++) {
                    packet.putExtra(creds.blobs.keyAt(idx), creds.blobs.get(creds.blobs.keyAt(idx)));
                }
            }
            getCore().submit(packet);
        }
        Logger.info("YYSDK", "protoMgrImp init success");
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Returns -1 without calling the SDK when the request is null, targets service 10001 or has
     * command id -1; otherwise it returns the native call's result.
     */
    public int sendRequest(ProtoRequest request) {
        if (request == null || request.getServiceId() == 10001 || request.getCommandId() == -1)
            return -1;
        int result = YYSdk.sendRequest(request.getServiceId(), request.getCommandId(), request.encode());
        return result;
    }

    @Override
    public void dispatchPacket(int serviceId, int commandId, byte[] message) {
        if (serviceId == 10001)
            return;

        if (core != null && serviceId == 0) {
            core.onPacket(serviceId, commandId, message);
        } else if (channel != null && serviceId == 1) {
            channel.onPacket(serviceId, commandId, message);
        } else if (reporter != null && serviceId == 3) {
            reporter.dispatchReport(serviceId, commandId, message);
        } else if (session != null && serviceId == 4) {
            session.onPacket(serviceId, commandId, message);
        }
    }

    public byte[] getAuthBytes() {
        return this.authBytes;
    }

    /**
     * The copy keeps later changes to the caller's array from reaching the stored bytes;
     * getAuthBytes returns the stored array itself.
     */
    void setAuthBytes(byte[] data) {
        if (data != null && data.length > 0) {
            int size = data.length;
            byte[] copy = new byte[size];
            System.arraycopy(data, 0, copy, 0, size);
            authBytes = copy;
        }
    }

    void setSeqNo(long value) {
        seqNo = value;
    }

    public long getSeqNo() {
        return seqNo;
    }

    /**
     * Null or empty input leaves any earlier value in place.
     */
    void setExtraBytes(byte[] data) {
        if (data != null && data.length > 0) {
            int size = data.length;
            byte[] copy = new byte[size];
            System.arraycopy(data, 0, copy, 0, size);
            extraBytes = copy;
        }
    }

    public byte[] getExtraBytes() {
        return extraBytes;
    }

    public byte[] getTicketBytes() {
        return ticketBytes;
    }

    /**
     * Same copy rule as setAuthBytes.
     */
    void setTicketBytes(byte[] data) {
        if (data != null && data.length > 0) {
            int size = data.length;
            byte[] copy = new byte[size];
            System.arraycopy(data, 0, copy, 0, size);
            ticketBytes = copy;
        }
    }

    public int getSessionId() {
        return sessionId;
    }

    private void setSessionId(int value) {
        this.sessionId = value;
    }

    public SparseArray<byte[]> getExtraBlobs() {
        return extraBlobs;
    }

    /**
     * Null values are skipped and equal keys overwrite, e.g. existing {1:a} merged with {1:b,
     * 2:null} gives {1:b}.
     */
    private void mergeBlobs(SparseArray<byte[]> additional) {
        int idx;
        int key;
        for (idx = 0; idx < additional.size(); idx++) {
            key = additional.keyAt(idx);
            if (additional.get(key) != null) {
                extraBlobs.put(key, additional.get(key));
            }
        }
    }

    /**
     * Each config line is split on colons into name, first value and second value. A name
     * containing "signal" sets mode 1 and one containing "svc" sets mode 2, so "svc:A:B" calls
     * setBuffers(2, A's bytes, B's bytes). An empty config sends nothing.
     */
    private void sendDebugConfig() {
        String config = ConfigLoader.loadConfig();
        if (!config.equals("")) {
            Messages2.DualBufferPacket dualBuffer = new Messages2.DualBufferPacket();
            String[] entries = config.split("\n");
            int idx;
            String[] parts;
            for (idx = 0; idx < entries.length; idx++) {
                parts = entries[idx].split(":");
                if (parts[0].contains("signal")) {
                    dualBuffer.setBuffers((byte) 1, parts[1].getBytes(), parts[2].getBytes());
                }
                if (parts[0].contains("svc")) {
                    dualBuffer.setBuffers((byte) 2, parts[1].getBytes(), parts[2].getBytes());
                }
            }
            Log.i("YYSDK", "send ConfigDbgAPReq mode " + (int) dualBuffer.flags + " signal ip " + new String(dualBuffer.bufferA) + "signal port " + new String(dualBuffer.bufferB) + " svc ip " + new String(dualBuffer.bufferC) + "svc port " + new String(dualBuffer.bufferD));
            getCore().submit(dualBuffer);
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the app's ApplicationInfo; if the package lookup fails, it logs
     * the error and reports false.
     */
    public static boolean isDebugMode(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("isDebugMode", "error!!");
            e.printStackTrace();
        }
        if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            Log.i("Utils", "isDebugMode debuggable: " + true);
            return true;
        }
        Log.i("Utils", "isDebugMode debuggable: " + false);
        return false;
    }
}
