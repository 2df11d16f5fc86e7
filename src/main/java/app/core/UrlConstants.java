package app.core;

/**
 * Addresses of the live data the game module polls.
 */
public class UrlConstants {
    /** Online count of a channel; parameters sid and subsid. */
    public static final String onlineCountUrl = AppConfig.API_BASE_URL + "/live/online_count";
}
