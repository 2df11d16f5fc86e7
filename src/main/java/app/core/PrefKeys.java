/*
 * Shared names of persisted preference entries, plus NO_VALUE as a marker for an absent number.
 * Each string is the stored key itself, so renaming a value means data saved under the old key is
 * no longer found.
 */
package app.core;

/**
 * Preference keys and values.
 *
 */
public interface PrefKeys {

    String LRW_KEY = "lrw";
    String NEED_STOP = "need_stop";
    String HOT_LIVE_NOTIFY_CLOSED = "hot_live_notify_closed";
    /**
     * The stored key is spelled need_setting_diaglog, and reads and writes must use it exactly as
     * written.
     */
    String NEED_SETTING_DIALOG = "need_setting_diaglog";


    int NO_VALUE =-1;

    String UPDATE_APK_URL = "update_apk_url";

    String UPDATE_APK_MD5 = "update_apk_md5";

    String UPDATE_APK_NOTE = "update_apk_note";

    String GAME_IDS = "game_ids";

    String GAME_ID_TIME_PREFIX = "game_id_time_";

    String SHOW_NOTICE="show_notice";

    String SHOW_GUESS="show_guess";

    String SEARCH_CACHE = "search_cache";

    String LAST_LIVING_AIDS = "lastLivingAids";

    String READED_AIDS = "readedAids";

    String LAST_SHOW_AD = "LAST_SHOW_AD";

    String DISCOVERY = "discovery";

    String DISCOVERY_TIME = "discovery_time";

    String READED_IDS = "readed_ids";

    String LAST_OPEN_MINER = "last_open_miner";

    String FEEDBACK_TIME = "umeng_feedback_time";
    String MESSAGE = "message";
    String MESSAGE_TIME = "message_time";

    String GOT_YUAN_BAO = "got_yuan_bao";

    String NEED_GUIDANCE = "need_guidance";

    String GET_BEAN_SHOW = "get_bean_show";

    String TEN_BEAN = "ten_bean";

    String GET_BEAN_END = "get_bean_end";

    String INVITE_CODE = "invite_code";

    String SHOW_CJ_DIALOG = "show_cj_dialog";
}
