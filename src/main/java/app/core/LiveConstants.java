/*
 * Constants shared by the launcher, the category list and report parameters: tag strings, category
 * names and ids, event ids, intent extra keys, YY package and activity names, and the APK
 * location. It also holds the mutable initial category list.
 */
package app.core;

import java.util.List;

public class LiveConstants {

    /**
     * These tags are what ChannelLaunchInfo stores in otherChannelFrom and sends as the
     * other_channel_from extra.
     */
    public final static String LIVE_TAG_GODDESS      = "gamelive_nvshen";            // 女神
    public final static String LIVE_TAG_GOOD_VOICE   = "gamelive_haoshenyin";        // 好声音
    public final static String LIVE_TAG_FUNNY        = "gamelive_gaoxiao";           // 搞笑
    public final static String LIVE_TAG_RECOMMEND    = "gamelive_tuijian";           // 推荐
    public final static String LIVE_TAG_MORE         = "gamelive_more";              // 更多

	/**
	 * ChannelLaunchInfo maps this id to LIVE_TAG_MORE; it is not part of CATEGORY_LIST.
	 */
	public final static String MORE_CATEGORY_ID       = "100000";

    /**
     * Both request codes are 1001, so a result callback cannot tell a channel launch from a main
     * launch by request code alone.
     */
    public final static int    REQUEST_CODE_CHANNEL   = 1001;                        // 跳转到频道的请求码
    public final static int    REQUEST_CODE_MAIN      = 1001;                        // 跳转到主页的请求码
    
    /**
     * Extra keys under which ChannelLaunchInfo's username and password are put on launch intents.
     */
    public final static String KEY_USERNAME           = "username";                  // 登录用户
    public final static String KEY_PASSWORD           = "password";                  // 密码

    public final static String CATEGORY_NAME_GODDESS     = "女神";                     // 女神
    public final static String CATEGORY_NAME_GOOD_VOICE  = "好声音";                   // 好声音
    public final static String CATEGORY_NAME_FUNNY       = "搞笑";                     // 搞笑
    public final static String CATEGORY_NAME_RECOMMEND   = "推荐";                     // 推荐
    public final static String CATEGORY_NAME_MORE        = "更多";                     // 更多

    public final static String EVENT_IN_LIVE   = "yy_moblie_in_gamelive_event";
    public final static String EVENT_APP_START = "yy_moblie_start";                   // 统计启动方式

    public final static String LIVE_APP_ID            = "1001";
    
    /**
     * ChannelLaunchInfo matches channelFrom against these ids. For example, "38" becomes
     * gamelive_gaoxiao.
     */
    public final static String TAG_ID_GODDESS         = "36";                         // 女神
    public final static String TAG_ID_GOOD_VOICE      = "35";                         // 好声音
    public final static String TAG_ID_FUNNY           = "38";                         // 搞笑
    public final static String TAG_ID_RECOMMEND       = "0";                          // 推荐

    public final static String LIVE_LIST_URL          = "http://data.live.example/data/liveList";

    public final static String PLATFORM_ANDROID       = "android";
    /**
     * Sent as yyVersion in every ReportParams, and used by isYyVersionValid as the version the
     * installed YY must exceed.
     */
    public final static String APP_VERSION            = "3.1.0";

    // YY相关
    public final static String YY_PACKAGE             = "com.duowan.mobile";                      // YY包名
    public final static String ACTION_TO_CHANNEL_VIDEO= "com.yy.mobile.ui.toChannelVideo";        // 可跳转到频道action
    public final static String YY_MAIN_ACTIVITY       = "com.yy.mobile.ui.home.MainActivity";     // YY主Activity,action不能跳转时跳转

    public final static String YY_APK_URL             = "https://download.live.example/m/iyy100.apk";// YY安装包地址
    public final static String YY_APK_FILE_NAME       = "iyy100.apk";                         // YY安装包文件名

    /**
     * Extra keys put on every launch intent, in both the action attempt and the explicit-component
     * attempt.
     */
    public final static String EXTRA_CHANNEL_SID      = "channel_sid";
    public final static String EXTRA_CHANNEL_SSID     = "channel_ssid";
    public final static String EXTRA_OTHER_CHANNEL_FROM = "other_channel_from";

    public final static String EXTRA_MAIN_FLAG        = "mainflag";
    public final static String MAIN_FLAG_VALUE        = "gamelive";

    // 初始分类信息
    public static List<ChannelEntry> CATEGORY_LIST    = new ChannelTypeList();
}
