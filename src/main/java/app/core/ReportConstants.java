/*
 * Holds the string keys, paths and settings shared by the reporting classes; most entries are
 * field names used when building report messages.
 */
package app.core;

public interface ReportConstants {

    public static final String CRASH_PATH = "error" + "/crash";
    public static final String NUM_KEY = "num";
    /**
     * buildEventMessage sets this as the path of every event it builds.
     */
    public static final String EVENT_PATH = "/event";
    public static final String SESSION_DATA_PATH = "/session_data";

    public static final String ERROR_CODE_KEY = "errorCode";
    /**
     * buildEventMessage stores a parameter with this key, URL-encoded, in the event's content
     * field instead of adding it as a property.
     */
    public static final String CONTENT_KEY = "content";
    /**
     * A parameter with this key goes to the event's contentId field rather than the property list.
     */
    public static final String CONTENT_ID_KEY = "contentId";
    public static final String PAS_KEY = "pas";
    public static final String GAS_KEY = "gas";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final String NET_TYPE_KEY = "net_type";
    public static final String NET_WIFI = "wifi";
    public static final String NET_MOBILE = "mobile";

    /**
     * postData sends the gzipped, serialized cached session to this address as the POST body.
     */
    public static final String DATA_URL = "http://stat.game.example/data.do?__yafm=pbgzip";

    public static final String NEW_LINE = "\n";

    public static final String SDK_VERSION = "2.0.7";

    /*-----------------------上报字段key-------------------------*/
    public static final String ACT_KEY = "act";
    public static final String DTY_KEY = "dty";
    public static final String EVENT_ID_KEY = "eid";
    public static final String SESSION_ID_KEY = "session_id";
    public static final String UID_KEY = "yyuid";
    public static final String ATI_KEY = "ati";
    public static final String MID_KEY ="mid";
    public static final String SRE_KEY = "sre";
    public static final String OS_KEY = "os";
    public static final String MACHINE_KEY = "machine";
    public static final String PRO_KEY = "pro";
    public static final String CHA_KEY = "cha";

    public static final String RSO_KEY = "rso";
    public static final String RSO_DESC_KEY = "rso_desc";
    public static final String IVE_KEY = "ive";
    public static final String DUR_KEY = "dur";
    public static final String COUNTRY_KEY ="country";
    public static final String GAM_KEY ="gam";
    public static final String GSE_KEY ="gse";
    public static final String SESSION_TYPE_KEY ="session_type";
    /**
     * Has the same value as CONTENT_KEY, so a parameter keyed with it is also URL-encoded into the
     * content field.
     */
    public static final String CONTENT_TYPE_KEY = "content";
    public static final String SDK_VER_KEY ="sdk_ver";
    public static final String EVENT_DESC_KEY = "eid_desc";
    public static final String STRATEGY_KEY = "strategy";
    /**
     * HeartBeatReporter uses this as the event id of each heartbeat.
     */
    public static final String HEARTBEAT_KEY ="heartbeat";

}
