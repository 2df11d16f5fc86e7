package app.core;

/**
 * Folders the app keeps on external storage, relative to its root.
 */
public class StoragePaths {
    /** Native crash dumps. */
    public static String breakPadDir = "/kiwipad/breakpad";
}
