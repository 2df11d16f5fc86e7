package app.core;

/**
 * The file-log switch: file logging runs until the "Stop File Log" flag is set.
 */
public class LogConfig {

    public static boolean isFileLogEnabled() {
        return !DebugFlagStore.getInstance().getFlag(AppEnvironment.STOP_FILE_LOG);
    }
}
