/*
 * Central table of request parameter names, screen extra keys, type tags, response codes and
 * endpoint URLs used across the client. Most values are compile-time constants, but the endpoint
 * URLs are built while the class initializes. API_BASE_URL picks the test or production API root
 * from AppEnvironment.debuggable, and a static block lets initApiHost replace the default
 * API_HOST_BASE before later URLs are built. Java runs static initializers in textual order, so a
 * URL built from API_HOST_BASE below that block sees the override, while one built above it would
 * not.
 */
package app.core;

import com.duowan.biz.KiwiBizApp;

import java.util.List;

public class AppConfig {

    /**
     * Query parameter names put on outgoing requests; GAME_ID_PARAM and GAME_ID_LOWER_PARAM differ
     * only in letter case, so they are different keys.
     */
    public static final String RANDOM_LIVE_PARAM = "randomLive";
    public static final String KEYWORD_PARAM = "keyword";
    public static final String PAGE_PARAM = "page";
    public static final String GAME_ID_PARAM = "gameId";
    public static final String GAME_ID_TOP_PARAM = "gameIdTop";
    public static final String GAME_ID_LOWER_PARAM = "gameid";
    public static final String ID_PARAM = "id";
    public static final String PAGE_SIZE_PARAM = "pageSize";
    public static final String PLATFORM_PARAM = "platform";
    public static final String YYUID_PARAM = "yyuid";
    public static final String WEIGHT_PARAM = "weight";
    public static final String CHANNEL_PARAM = "channel";
    public static final String SUBCHANNEL_PARAM = "subchannel";
    public static final String GID_PARAM = "gid";
    public static final String IMEI_PARAM = "imei";
    public static final String CATEGORY_PARAM = "category";
    public static final String SUBJECT_PARAM = "subject";

    /**
     * Keys for values handed to the video view screen.
     */
    public static final String VIDEOVIEW_URL_KEY = "videoview_url";
    public static final String VIDEOVIEW_POSITION_KEY = "videoview_currentposition";
    public static final String VIDEOVIEW_TITLE_KEY = "videoview_title";
    public static final String VIDEOVIEW_AID_KEY = "videoview_aid";
    public static final String VIDEOVIEW_SUBSCRIBE_KEY = "videoview_subscribe";

    /**
     * These four type tags are also gathered, in this order, into TYPE_NAMES below.
     */
    public static final String NATIVE_TYPE = "native";
    public static final String WEB_TYPE = "web";
    public static final String APP_TYPE = "app";
    public static final String APPWEB_TYPE = "appweb";

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public static final String STAT_LIVE_URL = "http://phone.livehost.example/stat/live";

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_MINUS_ONE = -1;

    public static final int COUNT_NINE = 9;
    public static final int PAGE_LIMIT_200 = 200;
    public static final int PAGE_LIMIT_50 = 50;

    public static final String MESSAGE_URL_KEY = "message_url";
    public static final String MESSAGE_CID_KEY = "message_cid";
    public static final String MESSAGE_ARTICLE_ID_KEY = "message_articleid";
    public static final String MESSAGE_COMMENT_COUNTER_KEY = "message_commentCounter";
    public static final String MESSAGE_COMMENT_KEY = "message_comment";
    public static final String MESSAGE_COMMENT_FLAG_KEY = "message_comment_flag";
    public static final String MESSAGE_DETAIL_FLAG_KEY = "message_detail_flag";

    /**
     * CODE_10000_ALT holds the same value as CODE_10000, so a comparison against either gives the
     * same result.
     */
    public static final int CODE_10000 = 10000;
    public static final int CODE_10000_ALT = 10000;
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_10004 = 10004;

    public static final int CODE_20000 = 20000;

    public static final String KIWI_API_BASE_URL = "http://pad.voicehost.example/api/d/android";
    /**
     * Not final: it starts at the default host and may be rewritten by initApiHost during static
     * initialization, and RegistrationManager reads it when its instance is constructed.
     */
    public static String API_HOST_BASE = "http://phone.livehost.example/api";

    public static final String TEST_SERVER_URL = "http://172.19.104.157:8001";
    public static final String TEST_API_URL = "http://api-test.livehost.example";
    public static final String API_URL = "http://api.livehost.example";
    public static final String HOST_NAME = "phone.livehost.example";

    /**
     * HistoryManager.buildRequestParams picks one entry by the real uid modulo the array length,
     * e.g. uid 7 with three entries gives index 1.
     */
    public static final String[] SERVER_IP_LIST = {"203.0.113.186", "203.0.113.184", "203.0.113.185"};

    public static final String DEFAULT_ID = "1000000";

    /**
     * Type keys; RegistrationManager passes REG_TYPE and INFORM_TYPE, and also RANDOM_LIVE_PARAM,
     * to DataModel.getModelByType.
     */
    public static final String HISTORY_TYPE = "history";
    public static final String SEARCH_TYPE = "search";
    public static final String RECOMMEND_TYPE = "recommend";
    public static final String HOT_TYPE = "hot";
    public static final String SORT_TYPE = "sort";
    public static final String LAST_HISTORY_TYPE = "lastHistroy";
    public static final String MATCH_TYPE = "match";
    public static final String REG_TYPE = "reg";
    public static final String INFORM_TYPE = "inform";
    public static final String GAME_TYPE = "game";
    public static final String GAME_MORE_TYPE = "gameMore";
    public static final String DISCOVERY_TYPE = "discovery";
    public static final String SEARCH_CACHE_TYPE = "searchCache";
    public static final String LIVE_LIST_TYPE = "liveList";
    public static final String QR_SCAN_TYPE = "qrScan";
    public static final String MESSAGE_LIST_TYPE = "messageList";
    public static final String MESSAGE_COMMENT_TYPE = "messageComment";
    public static final String VIDEO_SHOW_LIST_TYPE = "videoshowlist";
    public static final String BANNER_TYPE = "banner";
    public static final String NOTIFY_TYPE = "notify";
    public static final String NO_VIDEO_TYPE = "noVideo";
    public static final String PAD_RECOMMEND_TYPE = "pad_recommend";
    public static final String PAD_ALLGAME_TYPE = "pad_allgame";
    public static final String PAD_ALLCOUNT_PARAM = "pad_allcount";

    /**
     * Blank finals with no initializer, so the static block below must assign each of them exactly
     * once.
     */
    public static final String DISCOVERY_URL;
    public static final String KEYWORD_RECOMMEND_URL;

    public static final List<String> TYPE_NAMES = ListUtils.toList(new String[]{NATIVE_TYPE, WEB_TYPE, APP_TYPE, APPWEB_TYPE});

    /**
     * Not final, and extended in the static block when the fans entry flag is on, so it must be
     * declared above that block. With the flag set it holds 2, 10001, 10002, 10003 and then 1.
     */
    public static List<Integer> ALLOWED_CODES = ListUtils.toIntegerList(new int[]{
            2,
            AppConfig.CODE_10001,
            AppConfig.CODE_10002,
            AppConfig.CODE_10003});

    /**
     * One day converted to milliseconds through DateUtils.
     */
    public static final long DEFAULT_TIMEOUT = DateUtils.DaysConverter.toMillis(1);

    /**
     * Chosen once at class load: debuggable builds use the test API root and other builds the
     * production one. Every URL built from API_BASE_URL inherits that choice.
     */
    public static final String API_BASE_URL = AppEnvironment.debuggable ? TEST_API_URL : API_URL;
    static {
        // Runs after every field declared above has been initialized, so ALLOWED_CODES and
        // API_HOST_BASE already hold their values here.
        if(AppConfig3.getInstance().isFansCoilEntry()){
            ALLOWED_CODES.add(1);
        }
        //动态切换数据
        initApiHost();
        // Debuggable builds get a suffixed path, e.g. /discovery_d instead of /discovery.
        DISCOVERY_URL = KIWI_API_BASE_URL + "/discovery" + (AppEnvironment.debuggable ? "_d" : "");
        KEYWORD_RECOMMEND_URL = API_HOST_BASE + "/recommend";
    }

    public static final String LIVE_INDEX_URL = API_BASE_URL + "/live/index/";
    public static final String CATEGORY_LIST_URL = API_BASE_URL + "/category/get_list/";
    public static final String SUBJECT_LIST_URL = API_BASE_URL + "/subject/get_list/";


    /**
     * Declared after the static block, so these URLs use the host chosen by initApiHost.
     */
    public static final String GAME_URL = API_HOST_BASE + "/game";
    public static final String SEARCH_URL = API_HOST_BASE + "/search_v2";
    public static final String LIVE_INFO_URL = API_HOST_BASE + "/liveinfo";
    public static final String BATCH_LIVE_INFO_URL = API_HOST_BASE + "/batchLiveinfo.php";
    public static final String HOT_USER_URL = API_HOST_BASE + "/hotUser.php";
    public static final String RESERVED_URL = API_HOST_BASE + "/acts/reserved";

    public static final String BANNER_URL = API_BASE_URL + "/event/banner.html";
    public static final String NOTICE_URL = API_BASE_URL + "/content/notice.html";
    public static final String INDEX_URL = API_HOST_BASE + "/index";
    public static final String REPORT_PLAY_URL = API_BASE_URL + "/report/play/";

    public static final String LIVE_URL = API_HOST_BASE + "/live";

    public static final String ART_BASE_URL = API_BASE_URL;
    public static final String ART_DETAIL_URL = ART_BASE_URL + "/art/detail/";
    public static final String ART_FEED_URL = ART_BASE_URL + "/art/feed";
    public static final String ART_DIRECTORY_URL = ART_BASE_URL + "/art/directory/";
    public static final String ART_CMTNUM_URL = ART_BASE_URL + "/art/cmtnum/";
    public static final String ART_COMMENT_COUNT_URL = ART_BASE_URL + "/art/cmtnum";

    public static final String FAQ_URL = API_BASE_URL + "/faq/index/";
    public static final String VIDEO_INDEX_URL = API_BASE_URL + "/video/index/";
    public static final String VIDEO_DETAIL_URL = API_BASE_URL + "/video/detail/";
    public static final String LIVE_SUBSCRIBE_URL = API_BASE_URL + "/live/subscribe/";
    public static final String LOGIN_URL = API_BASE_URL + "/user/login//";

    /**
     * First resets API_HOST_BASE to the default. When AppEnvironment.host is set, it then builds
     * the host from the host_ip entry of the extended config JSON. The new value is assigned only
     * after getString returns, so any exception leaves the default in place and is only logged.
     */
    private static void initApiHost(){
        API_HOST_BASE = "http://phone.livehost.example/api";
        if(AppEnvironment.host) {
            try {
                final String s = KiwiBizApp.gArkExtConfig.getJson().getString("host_ip");
                API_HOST_BASE = "http://" + s + "/api";
            } catch (Exception e) {
                Logger4.e("DataModel","add host fail : %s",e);
            }
        }
    }

}
