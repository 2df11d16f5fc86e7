package app.core;

/**
 * Variables that cached in SharedPreference or broadcast to components from service
 */
public class PushConstants {

    /**
     * These are SharedPreferences keys shared by writers and listeners. Changing a value orphans
     * anything already stored under the old key.
     */
    public static String loginState = "login_state";

    public static String showNotice = "show_notice";

    public static String showGuess = "show_guess";

    public static String userId = "user_id";

    /**
     * Login user's subSid on current channel
     */
    public static String channelSubId = "chennel_subid";

    /**
     * True if there are any unread inform messages
     */
    public static String hasUnreadInform = "has_unread_inform";

    /**
     * Action strings must match the filters of the receivers that listen for them.
     */
    public static String unreadAction = "com.duowan.kiwi.informunread";

    public static String informMessage = "inform_message";

    public static String guessAction = "com.duowan.kiwi.pad.guess";

    public static String notifyClickAction = "com.duowan.kiwi.pad.notify_click";

    public static String pushTag = "push message Tag";
}
