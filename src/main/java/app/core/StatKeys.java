/*
 * Holds the event identifiers passed to the statistics calls, such as BizFacade.onEventWithValue.
 * The string value, not the constant name, is what gets recorded, so values must stay unchanged
 * for recorded data to keep lining up. Constants are neither sorted by value nor numbered without
 * gaps, so search by value before adding one to avoid reusing an id.
 */
package app.core;

/**
 * Statistics event ids and values.
 *
 */
public interface StatKeys {


    String STAT_10120 = "10120";
    String STAT_10121 = "10121";
    String STAT_10122 = "10122";

    String STAT_10124 = "10124";

    String STAT_10125 = "10125";

    String STAT_10126 = "10126";

    String STAT_10127 = "10127";
    String STAT_10128 = "10128";

    String STAT_10129 = "10129";

    String STAT_10130 = "10130";

    /**
     * Launching an installed app; the package name is the event value.
     */
    String STAT_10131 = "10131";

    /**
     * Downloaded apk of an app; the package name is the event value.
     */
    String STAT_10132 = "10132";

    /**
     * The ids skip values here and further down, and some skipped numbers appear later out of
     * order, such as STAT_10167 placed before STAT_10138.
     */
    String STAT_10134 = "10134";

    String STAT_10136 = "10136";

    String STAT_10137 = "10137";

    String STAT_10167 = "10167";

    String STAT_10138 = "10138";
    String STAT_10139 = "10139";
    String STAT_10140 = "10140";
    String STAT_10141 = "10141";
    String STAT_10142 = "10142";
    String STAT_10143 = "10143";
    String STAT_10144 = "10144";
    String STAT_10145 = "10145";
    String STAT_10146 = "10146";
    String STAT_10147 = "10147";


    String LANDSCAPE = "landscape";
    String MEDIAALERT_V2 = "mediaalert_v2";
    String MEDIAALERT_FIRST = "mediaalert_first";
    String MEDIAALERT_TOTAL = "mediaalert_total";
    String VIDEO_LOADING = "video_loading";

    String CLEAN_CACHE = "cleancache";
    String FULLSCREEN_CHART = "fullscreenchart";
    String OMX_SWITCH = "omxswitch";

    /**
     * Unlike its neighbours, this value has the form of an OpenGL extension name.
     */
    String GL_OES_EGL_IMAGE_EXTERNAL = "GL_OES_EGL_image_external";


    /**
     * These three values join a word to a number and differ from STAT_10158, STAT_10159 and
     * STAT_10160, so they record separate events.
     */
    String MY_TAB_10158 = "myTab10158";
    String RECHARGE_10159 ="recharge10159";
    String FAQ_10160 = "faq10160";
    String FANS_HTTP = "fanshttp";

    String EX_CLICK = "ex_click";
    String EX_EXCHANGE = "ex_exchange";
    /**
     * The recorded values are spelled ex_fail_reasion and, on the next line, ex_sucess_package;
     * these spellings must be kept as written.
     */
    String EX_FAIL_REASON = "ex_fail_reasion";
    String EX_SUCCESS_PACKAGE = "ex_sucess_package";
    String EX_ENTER_NOT_EXCHANGE = "ex_enter_not_exchange";
    String EX_RECHARGE_BUY_PACKAGE = "ex_recharge_buy_package";
    String EX_NO_MONEY_DIALOG = "ex_no_money_diaglog";
    String EX_FAIL_INFO =  "ex_fail_info";


    String BANNER = "banner";

    String NOTIFY_PAGE_CLICK = "notify_page_click";
    String NOTIFY_PAGE_CLOSE = "notify_page_close";
    String PUSH_FEEDBACK = "push_feedback";
    String PUSH_SUBSCRIBE = "push_subscribe";
    String PUSH_NOTICE_RE = "push_notice_re";

    String STAT_10148 = "10148";
    String STAT_10149 = "10149";
    String STAT_10152 = "10152";
    /**
     * Placed between 10152 and 10154, but its value is 10166 wherever it sits.
     */
    String STAT_10166  = "10166";
    String STAT_10154 = "10154";
    String STAT_10155 = "10155";
    String STAT_10156 = "10156";
    String STAT_10157 = "10157";
    String STAT_10158 = "10158";
    String STAT_10159 = "10159";
    String STAT_10160 = "10160";
    String STAT_10161 = "10161";
    String STAT_10162 = "10162";
    String STAT_10163 = "10163";
    String STAT_10164 = "10164";
    String STAT_10165 = "10165";

    /**
     * Ids 20166 to 20169 form a range separate from the 10xxx ids, so 20166 and 10166 are
     * different events.
     */
    String STAT_20166 = "20166";
    String STAT_20167 = "20167";
    String STAT_20168 = "20168";
    String STAT_20169 = "20169";
    String CPU = "cpu";
    String OPEN_GL="openGL";
    String INSTRUCTION_SET="instructionSet";
    String HARDWARE="hardware";
    String HARDWARE_DETAIL="hardwaredetail";
    String E10001 = "E10001";
    String PORTRAIT = "portrait";

    String PUSH_NOTICE_CL ="push_notice_cl";
    String PUSH_GUESS = "push_guess";
    String PUSH_INFORMATION = "push_information";


    String SLEEP_ON = "sleep_on";
    String SLEEP_OFF = "sleep_off";
    String SLEEP_FINISH = "sleep_finish";
    String SLEEP_SET_TIME = "sleep_set_time";
    String SLEEP_CHANGE_TIME = "sleep_change_time";
    String SLEEP_RESET_TIME = "sleep_reset_time";
    String SLEEP_CANCEL_RESET = "sleep_cancel_reset";
    String SLEEP_PROTECT = "sleep_protect";



    String STAT_10012 ="10012";
	String STAT_10013 = "10013";


    String STAT_10016 ="10016";


	String STAT_10034 = "10034";



    String STAT_10101 = "10101";

    String STAT_10102 = "10102";
    String STAT_10103 = "10103";

    String CLICK_FANS_HOST_LIST = "ClickFansHostList";


    String STAT_10104 = "10104";
    String STAT_10105 = "10105";
    String STAT_10106 = "10106";
    String STAT_10107 = "10107";
    String STAT_10108 = "10108";
    String STAT_10109 = "10109";
    String STAT_10110 = "10110";
    String STAT_10111 = "10111";
    String STAT_10112 = "10112";
    String STAT_10113 = "10113";
    String STAT_10114 = "10114";
    String STAT_10115 = "10115";
    String STAT_10116 = "10116";
    String STAT_10117 = "10117";
    String STAT_10118 = "10118";
    String STAT_10119 = "10119";

}
