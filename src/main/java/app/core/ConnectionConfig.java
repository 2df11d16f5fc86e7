package app.core;

/**
 * Settings that ConnectionFacade.connect starts the signalling SDK with.
 */
public class ConnectionConfig {
    public static String appKey = "kiwipad";
    public static int extra = 0;
}
