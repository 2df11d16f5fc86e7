package app.core;

import java.io.File;

/**
 * Name of a finished voice file: the recording's file name without directory and extension, or
 * null when the file is missing.
 */
public class VoiceFileNamer {

    public static String nameFor(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
