/*
 * Caches report events in one serialized file and uploads them. The file holds a single Session
 * made of SessionEvent entries, one per app id. Each entry pairs a ReportSession, enriched with
 * device properties, with its accumulated events. report() appends events to the matching entry or
 * adds a new one, and reportCached() loads the file, gzips it, posts it and deletes the file after
 * an HTTP 200. getInstance() must run before any static method, because it sets the context, cache
 * file, Android id and tip helper those methods use. report(), reportCached() and loadSession()
 * share the class lock, so they never run at the same time.
 */
package app.core;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class ReportManager2 {



    /**
     * Produces 14-digit timestamps, from year down to seconds, for each event's time field.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private static ToastHandler tipHelper;
    private static ReportManager2 instance;
    private static Context context;
    private static File cacheFile;
    private static String androidId;
    private static final String TAG = "ReportManager";

    /**
     * Set through setLongitude and setLatitude; while non-null, attachDeviceInfo adds them as
     * properties.
     */
    private static String longitude=null;
    private static String latitude=null;


    /**
     * Only the first call creates the instance and tip helper; later calls return it and ignore
     * their context argument.
     */
    public static ReportManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager2(context);
            tipHelper = new ToastHandler();
        }
        return instance;
    }

    public ReportManager2(Context context) {
        // These are static fields, so every construction replaces the context, Android id and
        // cache file used by all static methods.
        this.context = context;
        androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        cacheFile = null;
        // Falls back to a file on external storage if the app files directory cannot be resolved.
        try {
            cacheFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "report_pas.db");
        } catch (Exception e) {
            cacheFile = new File("/sdcard/" + File.separator + "report_pas.db");
        }
    }


    /**
     * Uploads the whole cache in one request and returns true only for status 200. It returns
     * false without posting when loadSession() gives null, and on any other status the file stays
     * for the next try. After success the file is deleted and the session text is passed to
     * SdkSwitch.onReportSuccess.
     */
    public synchronized static boolean reportCached() {
        boolean isOK = false;
        ReportProtocol.Session sessions = loadSession();
        if (sessions != null) {
            byte[] data = gzipCompress(sessions.toByteArray());
            if (postData(data) == 200) {
                isOK = true;
            }
            Logger3.debug("report result: %s ", String.valueOf(isOK) + "; content-lenght:" + data.length);
            if (isOK) {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                String str = sessions.toString();

                SdkSwitch.onReportSuccess(str);

                Logger3.debug("remove db file: %s ", String.valueOf(cacheFile.exists()));
            }
        }
        return isOK;
    }


    /**
     * Adds events under the caller's app id. Example: with entries for apps A and B cached, a call
     * for B replaces entry 1's session with the device-enriched info, appends the events and
     * rewrites the file. A call for C goes to createSession, which appends a third entry. With no
     * cache file, a new file with a single entry is written.
     */
    public synchronized static void report(ReportProtocol.ReportSession info, ReportProtocol.ReportEvent... events) {
        ObjectInputStream input = null;
        long st = System.currentTimeMillis();
        Logger3.debug("start times %s ", String.valueOf(st));
        reportMissingFields(info);
        try {
            if (!cacheFile.exists()) {
                createSession(null, info, events);
                return;
            }
            input = new ObjectInputStream(new FileInputStream(cacheFile));
            Object data = null;
            try {
                data = input.readObject();
            } catch (Exception e) {
                createSession(null, info, events);
            }
            long et = System.currentTimeMillis();
            Logger3.debug("duration opration file times %s ", String.valueOf(et - st));
            ReportProtocol.Session sessions = (ReportProtocol.Session) data;
            List<ReportProtocol.SessionEvent> events_l = sessions.getSessionEventsList();
            ReportProtocol.Session.SessionBuilder sessionBuilder = ReportProtocol.Session.newBuilder();
            // Edits go through a builder copy of the loaded session, which is rebuilt after the
            // matching entry is replaced at its index.
            sessionBuilder.mergeFrom(sessions);
            System.out.println("count:".concat(String.valueOf(sessionBuilder.getSessionEventsCount())));
            boolean eventUpdated = false;

            for (int i = 0, len = events_l.size(); i < len; i++) {
                ReportProtocol.SessionEvent.SessionEventBuilder sessionEventBuilder = ReportProtocol.SessionEvent.newBuilder();
                ReportProtocol.SessionEvent sessionEvent = events_l.get(i);
                // Only the first entry with an equal app id is updated; the loop breaks after
                // saving it.
                if (sessionEvent.getReportSession().getAppId().equals(info.getAppId())) {
                    eventUpdated = true;
                    sessionEventBuilder.mergeFrom(sessionEvent);
                    sessionEventBuilder.setReportSession(attachDeviceInfo(info));
                    // A null events array still refreshes the entry's session and device
                    // properties.
                    if (events != null) {
                        sessionEventBuilder.addAllEvents(Arrays.asList(events));
                    }
                    Logger3.debug("after add: %s event size: %s ", sessionEventBuilder.getEventsCount(), events == null ? 0 : events.length);
                    sessionBuilder.setSessionEvents(i, sessionEventBuilder.build());
                    sessions = sessionBuilder.build();
                    saveSession(sessions);
                    Logger3.debug("update session message success.");
                    break;
                }
            }
            // No entry matched, so the loaded session is passed on and a new entry is appended to
            // it.
            if (!eventUpdated) {
                createSession(sessions, info, events);
            }
            Logger3.debug("add a new session message success.");
            Logger3.debug("update session :\n %s", sessions.toString());
            Logger3.debug("duration pbuf times %s ", String.valueOf(System.currentTimeMillis() - et));
            Logger3.debug("duration total times %s ", String.valueOf(System.currentTimeMillis() - st));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns a copy of info with imei, mac and androidId properties, plus longitude and latitude
     * when set. One property builder is reused, and each build() takes the key and value set just
     * before it. It also shows a tip for each empty app id, uid, channel, SDK version or OS field,
     * passing a separate code for each.
     */
    private static ReportProtocol.ReportSession attachDeviceInfo(ReportProtocol.ReportSession info) {
        ReportProtocol.ReportSession.SessionEditor copyBuilder = ReportProtocol.ReportSession.newBuilder();
        copyBuilder.mergeFrom(info);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        ReportProtocol.Property2.PropertyBuilder prop2Builder = ReportProtocol.Property2.newBuilder();
        prop2Builder.setKey("imei");
        prop2Builder.setValue(imei);
        copyBuilder.addProperties(prop2Builder.build());


        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        prop2Builder.setKey("mac");
        prop2Builder.setValue(mac);
        copyBuilder.addProperties(prop2Builder.build());

        prop2Builder.setKey("androidId");
        prop2Builder.setValue(androidId);
        copyBuilder.addProperties(prop2Builder.build());

        if (TextUtils.isEmpty(info.getAppId())) {
            tipHelper.show2(context, 3);
        }
        if (TextUtils.isEmpty(info.getUid())) {
            tipHelper.show2(context, 4);
        }
        if (TextUtils.isEmpty(copyBuilder.getChannel())) {
            tipHelper.show2(context, 1);
        }
        if (TextUtils.isEmpty(copyBuilder.getSdkVersion())) {
            tipHelper.show2(context, 5);
        }

        if (TextUtils.isEmpty(copyBuilder.getOs())) {
            tipHelper.show2(context, 6);
        }

        if(longitude!=null){
            prop2Builder.setKey("longitude");
            prop2Builder.setValue(longitude);
            copyBuilder.addProperties(prop2Builder.build());
        }
        if(latitude!=null){
            prop2Builder.setKey("latitude");
            prop2Builder.setValue(latitude);
            copyBuilder.addProperties(prop2Builder.build());
        }

        return copyBuilder.build();
    }

    /**
     * Writes a Session built from the given one, or from an empty one when it is null, plus one
     * new entry for info and events. The result replaces the whole cache file.
     */
    private static void createSession(ReportProtocol.Session session, ReportProtocol.ReportSession info, ReportProtocol.ReportEvent... events) {
        ObjectOutputStream out = null;
        reportMissingFields(info);
        try {
            ReportProtocol.Session.SessionBuilder builder = ReportProtocol.Session.newBuilder();
            if (session != null) {
                builder.mergeFrom(session);
            }
            ReportProtocol.SessionEvent.SessionEventBuilder eventBuilder = ReportProtocol.SessionEvent.newBuilder();
            eventBuilder.setReportSession(attachDeviceInfo(info));
            if (events != null) {
                eventBuilder.addAllEvents(Arrays.asList(events));
            }
            builder.addSessionEvents(eventBuilder.build());

            ReportProtocol.Session sessions = builder.build();
            // FileOutputStream truncates the file, so everything to keep must already be in
            // sessions.
            out = new ObjectOutputStream(new FileOutputStream(cacheFile));
            out.writeObject(sessions);
            out.flush();
            Logger3.debug("create session :\n %s", sessions.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * When the uid or app id is empty, sends setError to the first callback in the registry's
     * iteration order and stops; with no callbacks registered nothing happens.
     */
    private static void reportMissingFields(ReportProtocol.ReportSession info) {
        if (TextUtils.isEmpty(info.getUid())
                || TextUtils.isEmpty(info.getAppId())) {
            Set<Map.Entry<Integer, ReportApi>> entrySet = CallbackRegistry.getEntries();
            if (entrySet.size() == 0) {
                return;
            }
            for (Map.Entry<Integer, ReportApi> entry : entrySet) {
                ReportApi handler = entry.getValue();
                handler.setError("report error", "上报字段异常", info.toString());
                break;
            }
        }
    }

    /**
     * Overwrites the cache file with session; on failure the exception is printed and the caller
     * is not told.
     */
    private static void saveSession(ReportProtocol.Session session) {
        ObjectOutputStream out = null;
        try {
            try {
                out = new ObjectOutputStream(new FileOutputStream(cacheFile));
                out.writeObject(session);
                out.flush();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or unreadable or holds no entries, so callers test
     * only for null.
     */
    public synchronized static ReportProtocol.Session loadSession() {
        ObjectInputStream input = null;
        ReportProtocol.Session result = null;
        try {
            input = new ObjectInputStream(new FileInputStream(cacheFile));
            Object data = input.readObject();
            if (data != null) {
                ReportProtocol.Session sessions = (ReportProtocol.Session) data;
                result = sessions;
            }
        } catch (Exception e) {
            Logger3.info("no datas left in database.");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (result == null || result.getSessionEventsList() == null || result.getSessionEventsList().size() == 0) {
            return null;
        }
        return result;
    }

    /**
     * Returns the gzip bytes of data, or null if writing fails.
     */
    public static byte[] gzipCompress(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] result = null;
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // close() writes the remaining compressed data and the gzip trailer, so the buffer is
            // read only after it.
            gzip.close();
            result = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts data with a 20 × 1000 = 20000 ms connection timeout and returns the HTTP status code,
     * or -1 if the request throws. A new client is made on each call, and its connection manager
     * is shut down on both paths.
     */
    private static int postData(byte[] data) {
        int result = -1;
        if (SdkSwitch.debugMode) {
            Logger3.debug(TAG, "httpPostRequest content is: %s", data);
        }
        HttpClient client;
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 20 * 1000);
        client = new DefaultHttpClient(httpParameters);
        HttpPost post = new HttpPost(ReportConstants.DATA_URL);
        HttpResponse response;
        try {
            post.setEntity(new ByteArrayEntity(data));
            response = client.execute(post);
        } catch (Exception e) {
            e.printStackTrace();
            client.getConnectionManager().shutdown();
            return result;
        }
        result = response.getStatusLine().getStatusCode();
        client.getConnectionManager().shutdown();
        return result;
    }

    /**
     * Builds one event for info's app id and uid, stamped with the current time and with the given
     * duration as a string. A strategy above zero is stored and triggers tips for an empty event
     * id, app id or uid. Zero, as heartbeats pass, leaves the strategy unset.
     */
    public static ReportProtocol.ReportEvent buildEventMessage(ReportProtocol.ReportSession info,
                                                               Context cxt, String eid, String content, long dur, int strategy, KeyValue... params) {
        reportMissingFields(info);
        ReportProtocol.ReportEvent.EventMessageBuilder msgBuilder = ReportProtocol.ReportEvent.newBuilder();

        msgBuilder.setPath(ReportConstants.EVENT_PATH);
        msgBuilder.setTime(dateFormat.format(new Date()));
        msgBuilder.setUid(info.getUid());
        msgBuilder.setDuration(String.valueOf(dur));
        msgBuilder.setEventId(eid);
        if (!TextUtils.isEmpty(content)) {
            msgBuilder.setEventDesc(content);
        }
        msgBuilder.setAppId(info.getAppId());

        if (strategy > 0) {
            msgBuilder.setStrategy(String.valueOf(strategy));
            if (TextUtils.isEmpty(eid)) {
                tipHelper.show2(context, 2);
            }
            if (TextUtils.isEmpty(info.getAppId())) {
                tipHelper.show2(context, 3);
            }
            if (TextUtils.isEmpty(info.getUid())) {
                tipHelper.show2(context, 4);
            }
        }

        if (params != null) {
            for (KeyValue kv : params) {
                if (kv.getKey().equals(ReportConstants.CONTENT_KEY)) {
                    try {
                        // Content values are URL-encoded as UTF-8, so "a b&c" is stored as
                        // "a+b%26c".
                        msgBuilder.setContent(URLEncoder.encode(kv.getValue(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                if (kv.getKey().equals(ReportConstants.CONTENT_ID_KEY)) {
                    msgBuilder.setContentId(kv.getValue());
                    continue;
                }

                // Other pairs become properties only if both key and value are non-empty; the rest
                // are dropped.
                ReportProtocol.Property2.PropertyBuilder builder = ReportProtocol.Property2.newBuilder();
                if (!TextUtils.isEmpty(kv.getValue()) && !TextUtils.isEmpty(kv.getKey())) {
                    builder.setKey(kv.getKey());
                    builder.setValue(kv.getValue());
                    msgBuilder.addProperties(builder.build());
                }
            }
        }
        return msgBuilder.build();
    }

    /**
     * Applies to every session enriched after the call; passing null stops adding the property.
     */
    public static void setLongitude(String longitude){
        ReportManager2.longitude = longitude;
    }

    public static void setLatitude(String latitude){
        ReportManager2.latitude = latitude;
    }



    //---------------------debug---------------------
    public static void loadDebugConfig() {
        // Reads only the first line of config.txt on external storage. A missing or unreadable
        // file only logs a hint, and an empty line leaves the mode unchanged.
        File file = new File("/sdcard/" + File.separator + "config.txt");
        if (!file.exists() || !file.canRead()) {
            Log.d("debug", file.getAbsolutePath() + " not exist. " +
                    "you can write a string of 'true' to this file, " +
                    "then use the command of adb to push the file " +
                    "into the root dir of '/sdcard/' to open debug mode.");
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new FileReader(file));
            String value = reader.readLine().trim();
            Log.d("debug", "debug value ->" + value);
            if (!TextUtils.isEmpty(value)) {
                // The line is trimmed first, so "true" and " true " both enable debug mode; any
                // non-empty line without "true" disables it, and Logger3 follows the same setting.
                SdkSwitch.debugMode = value.contains("true");
                Logger3.setDebug(SdkSwitch.debugMode);
                Log.d("debug", "debug value set : " + SdkSwitch.debugMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
