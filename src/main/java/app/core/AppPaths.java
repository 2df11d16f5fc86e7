package app.core;

/**
 * The app's directory below the external storage root.
 */
public class AppPaths {
    public static String storageSubDir = "/kiwipad";
}
