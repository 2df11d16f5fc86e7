package app.core;

import java.io.File;

/**
 * Ends a voice recording's file: a recording of 1200 ms or less is too short to keep and its file
 * is deleted.
 */
public class RecordFileHelper {

    private static final int MIN_DURATION = 1200;

    public static void finish(String path, int duration) {
        if (path == null) {
            return;
        }
        if (duration <= MIN_DURATION) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                Logger4.error("RecordFileHelper", "delete short record fail: " + path);
            }
        }
    }
}
