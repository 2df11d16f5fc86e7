package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the report SDK: a Session holds SessionEvents, each a ReportSession (who and on what
 * device) with its ReportEvents; Property2 is a key/value pair. Messages are built with their
 * builders (newBuilder, mergeFrom, set..., build) and are Serializable, so ReportManager2 can keep
 * unsent sessions in its cache file. toByteArray is the session as UTF-8 JSON.
 */
public class ReportProtocol {

    static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    static JSONArray toJson(List<Property2> properties) throws JSONException {
        JSONArray array = new JSONArray();
        for (Property2 p : properties) {
            array.put(p.toJson());
        }
        return array;
    }

    public static class Property2 implements Serializable {
        private static final long serialVersionUID = 1L;
        String key = "";
        String value = "";

        public static PropertyBuilder newBuilder() {
            return new PropertyBuilder();
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("key", key);
            o.put("value", value);
            return o;
        }

        /**
         * Can be built again after a set; each build gives a new Property2.
         */
        public static class PropertyBuilder {
            private String key = "";
            private String value = "";

            public PropertyBuilder setKey(String key) {
                this.key = orEmpty(key);
                return this;
            }

            public PropertyBuilder setValue(String value) {
                this.value = orEmpty(value);
                return this;
            }

            public Property2 build() {
                Property2 p = new Property2();
                p.key = key;
                p.value = value;
                return p;
            }
        }
    }

    public static class ReportEvent implements Serializable {
        private static final long serialVersionUID = 1L;
        String path = "";
        String time = "";
        String uid = "";
        String duration = "";
        String eventId = "";
        String eventDesc = "";
        String appId = "";
        String strategy = "";
        String content = "";
        String contentId = "";
        List<Property2> properties = new ArrayList<Property2>();

        public static EventMessageBuilder newBuilder() {
            return new EventMessageBuilder();
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("path", path);
            o.put("time", time);
            o.put("uid", uid);
            o.put("duration", duration);
            o.put("eventId", eventId);
            o.put("eventDesc", eventDesc);
            o.put("appId", appId);
            o.put("strategy", strategy);
            o.put("content", content);
            o.put("contentId", contentId);
            o.put("properties", ReportProtocol.toJson(properties));
            return o;
        }

        public static class EventMessageBuilder {
            private final ReportEvent e = new ReportEvent();

            public EventMessageBuilder setPath(String v) {
                e.path = orEmpty(v);
                return this;
            }

            public EventMessageBuilder setTime(String v) {
                e.time = orEmpty(v);
                return this;
            }

            public EventMessageBuilder setUid(String v) {
                e.uid = orEmpty(v);
                return this;
            }

            public EventMessageBuilder setDuration(String v) {
                e.duration = orEmpty(v);
                return this;
            }

            public EventMessageBuilder setEventId(String v) {
                e.eventId = orEmpty(v);
                return this;
            }

            public EventMessageBuilder setEventDesc(String v) {
                e.eventDesc = orEmpty(v);
                return this;
            }

            public EventMessageBuilder setAppId(String v) {
                e.appId = orEmpty(v);
                return this;
            }

            public EventMessageBuilder setStrategy(String v) {
                e.strategy = orEmpty(v);
                return this;
            }

            public EventMessageBuilder setContent(String v) {
                e.content = orEmpty(v);
                return this;
            }

            public EventMessageBuilder setContentId(String v) {
                e.contentId = orEmpty(v);
                return this;
            }

            public EventMessageBuilder addProperties(Property2 p) {
                e.properties.add(p);
                return this;
            }

            public ReportEvent build() {
                ReportEvent out = new ReportEvent();
                out.path = e.path;
                out.time = e.time;
                out.uid = e.uid;
                out.duration = e.duration;
                out.eventId = e.eventId;
                out.eventDesc = e.eventDesc;
                out.appId = e.appId;
                out.strategy = e.strategy;
                out.content = e.content;
                out.contentId = e.contentId;
                out.properties = new ArrayList<Property2>(e.properties);
                return out;
            }
        }
    }

    /**
     * Who reports and from what device; the string fields are "" until set.
     */
    public static class ReportSession implements Serializable {
        private static final long serialVersionUID = 1L;
        String appId = "";
        String uid = "";
        String channel = "";
        String rso = "";
        String product = "";
        String versionName = "";
        String versionCode = "";
        String passport = "";
        String yyuid = "";
        String udbId = "";
        String channelId = "";
        String deviceId = "";
        String resolution = "";
        String osVersion = "";
        String deviceModel = "";
        String sessionId = "";
        String dataPath = "";
        String sdkVersion = "";
        String productType = "";
        String pixelDepth = "";
        String platform = "";
        String language = "";
        List<Property2> properties = new ArrayList<Property2>();

        public static SessionEditor newBuilder() {
            return new SessionEditor();
        }

        public String getAppId() {
            return appId;
        }

        public String getUid() {
            return uid;
        }

        public String getChannel() {
            return channel;
        }

        public String getRso() {
            return rso;
        }

        public String getProduct() {
            return product;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        ReportSession copy() {
            ReportSession s = new ReportSession();
            s.appId = appId;
            s.uid = uid;
            s.channel = channel;
            s.rso = rso;
            s.product = product;
            s.versionName = versionName;
            s.versionCode = versionCode;
            s.passport = passport;
            s.yyuid = yyuid;
            s.udbId = udbId;
            s.channelId = channelId;
            s.deviceId = deviceId;
            s.resolution = resolution;
            s.osVersion = osVersion;
            s.deviceModel = deviceModel;
            s.sessionId = sessionId;
            s.dataPath = dataPath;
            s.sdkVersion = sdkVersion;
            s.productType = productType;
            s.pixelDepth = pixelDepth;
            s.platform = platform;
            s.language = language;
            s.properties = new ArrayList<Property2>(properties);
            return s;
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("appId", appId);
            o.put("uid", uid);
            o.put("channel", channel);
            o.put("rso", rso);
            o.put("product", product);
            o.put("versionName", versionName);
            o.put("versionCode", versionCode);
            o.put("passport", passport);
            o.put("yyuid", yyuid);
            o.put("udbId", udbId);
            o.put("channelId", channelId);
            o.put("deviceId", deviceId);
            o.put("resolution", resolution);
            o.put("osVersion", osVersion);
            o.put("deviceModel", deviceModel);
            o.put("sessionId", sessionId);
            o.put("dataPath", dataPath);
            o.put("sdkVersion", sdkVersion);
            o.put("productType", productType);
            o.put("pixelDepth", pixelDepth);
            o.put("platform", platform);
            o.put("language", language);
            o.put("properties", ReportProtocol.toJson(properties));
            return o;
        }

        @Override
        public String toString() {
            try {
                return toJson().toString();
            } catch (JSONException e) {
                return super.toString();
            }
        }

        /**
         * Builder of a ReportSession; mergeFrom copies every field of another session in.
         */
        public static class SessionEditor {
            private ReportSession s = new ReportSession();

            public SessionEditor mergeFrom(ReportSession other) {
                s = other.copy();
                return this;
            }

            public ReportSession build() {
                return s.copy();
            }

            public String getPassport() {
                return s.passport;
            }

            public String getYyuid() {
                return s.yyuid;
            }

            public String getUdbId() {
                return s.udbId;
            }

            public String getChannel() {
                return s.channel;
            }

            public String getSdkVersion() {
                return s.sdkVersion;
            }

            /** the OS the session reports, as set by setOsVersion */
            public String getOs() {
                return s.osVersion;
            }

            public SessionEditor setAppId(String v) {
                s.appId = orEmpty(v);
                return this;
            }

            public SessionEditor setUid(String v) {
                s.uid = orEmpty(v);
                return this;
            }

            public SessionEditor setPassport(String v) {
                s.passport = orEmpty(v);
                return this;
            }

            public SessionEditor setYyuid(String v) {
                s.yyuid = orEmpty(v);
                return this;
            }

            public SessionEditor setUdbId(String v) {
                s.udbId = orEmpty(v);
                return this;
            }

            public SessionEditor setChannel(String v) {
                s.channel = orEmpty(v);
                return this;
            }

            public SessionEditor setRso(String v) {
                s.rso = orEmpty(v);
                return this;
            }

            public SessionEditor setProduct(String v) {
                s.product = orEmpty(v);
                return this;
            }

            public SessionEditor setChannelId(String v) {
                s.channelId = orEmpty(v);
                return this;
            }

            public SessionEditor setDeviceId(String v) {
                s.deviceId = orEmpty(v);
                return this;
            }

            public SessionEditor setVersionName(String v) {
                s.versionName = orEmpty(v);
                return this;
            }

            public SessionEditor setVersionCode(String v) {
                s.versionCode = orEmpty(v);
                return this;
            }

            public SessionEditor setResolution(String v) {
                s.resolution = orEmpty(v);
                return this;
            }

            public SessionEditor setOsVersion(String v) {
                s.osVersion = orEmpty(v);
                return this;
            }

            public SessionEditor setDeviceModel(String v) {
                s.deviceModel = orEmpty(v);
                return this;
            }

            public SessionEditor setSessionId(String v) {
                s.sessionId = orEmpty(v);
                return this;
            }

            public SessionEditor setDataPath(String v) {
                s.dataPath = orEmpty(v);
                return this;
            }

            public SessionEditor setSdkVersion(String v) {
                s.sdkVersion = orEmpty(v);
                return this;
            }

            public SessionEditor setProductType(String v) {
                s.productType = orEmpty(v);
                return this;
            }

            public SessionEditor setPixelDepth(String v) {
                s.pixelDepth = orEmpty(v);
                return this;
            }

            public SessionEditor setPlatform(String v) {
                s.platform = orEmpty(v);
                return this;
            }

            public SessionEditor setLanguage(String v) {
                s.language = orEmpty(v);
                return this;
            }

            public SessionEditor addProperties(Property2 p) {
                s.properties.add(p);
                return this;
            }
        }
    }

    /**
     * One ReportSession with the events reported under it.
     */
    public static class SessionEvent implements Serializable {
        private static final long serialVersionUID = 1L;
        ReportSession reportSession = new ReportSession();
        List<ReportEvent> events = new ArrayList<ReportEvent>();

        public static SessionEventBuilder newBuilder() {
            return new SessionEventBuilder();
        }

        public ReportSession getReportSession() {
            return reportSession;
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("reportSession", reportSession.toJson());
            JSONArray array = new JSONArray();
            for (ReportEvent e : events) {
                array.put(e.toJson());
            }
            o.put("events", array);
            return o;
        }

        public static class SessionEventBuilder {
            private ReportSession reportSession = new ReportSession();
            private final List<ReportEvent> events = new ArrayList<ReportEvent>();

            public SessionEventBuilder mergeFrom(SessionEvent other) {
                reportSession = other.reportSession;
                events.addAll(other.events);
                return this;
            }

            public SessionEventBuilder setReportSession(ReportSession session) {
                reportSession = session;
                return this;
            }

            public SessionEventBuilder addAllEvents(List<ReportEvent> list) {
                events.addAll(list);
                return this;
            }

            public int getEventsCount() {
                return events.size();
            }

            public SessionEvent build() {
                SessionEvent out = new SessionEvent();
                out.reportSession = reportSession;
                out.events = new ArrayList<ReportEvent>(events);
                return out;
            }
        }
    }

    /**
     * The unsent reports: one SessionEvent per session.
     */
    public static class Session implements Serializable {
        private static final long serialVersionUID = 1L;
        List<SessionEvent> sessionEvents = new ArrayList<SessionEvent>();

        public static SessionBuilder newBuilder() {
            return new SessionBuilder();
        }

        public List<SessionEvent> getSessionEventsList() {
            return new ArrayList<SessionEvent>(sessionEvents);
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            JSONArray array = new JSONArray();
            for (SessionEvent e : sessionEvents) {
                array.put(e.toJson());
            }
            o.put("sessionEvents", array);
            return o;
        }

        public byte[] toByteArray() {
            try {
                return toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return toString().getBytes();
            }
        }

        @Override
        public String toString() {
            try {
                return toJson().toString();
            } catch (JSONException e) {
                return super.toString();
            }
        }

        public static class SessionBuilder {
            private final List<SessionEvent> sessionEvents = new ArrayList<SessionEvent>();

            public SessionBuilder mergeFrom(Session other) {
                sessionEvents.addAll(other.sessionEvents);
                return this;
            }

            public int getSessionEventsCount() {
                return sessionEvents.size();
            }

            public SessionBuilder setSessionEvents(int index, SessionEvent event) {
                sessionEvents.set(index, event);
                return this;
            }

            public SessionBuilder addSessionEvents(SessionEvent event) {
                sessionEvents.add(event);
                return this;
            }

            public Session build() {
                Session out = new Session();
                out.sessionEvents = new ArrayList<SessionEvent>(sessionEvents);
                return out;
            }
        }
    }
}
