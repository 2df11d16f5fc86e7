package app.core;

/**
 * Identity and address the update check uses, filled by the application at start-up.
 */
public class UpdateSettings {
    public static String appId;
    public static int appType;
    public static String productName;
    public static String clientName;
    public static String updateUrl;
}
