package app.core;

/**
 * Version of the signalling SDK layer, used in its log file name.
 */
public class SdkInfo {
    public static final String VERSION = "1.0.0";
}
