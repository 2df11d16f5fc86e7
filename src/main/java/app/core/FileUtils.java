package app.core;

import java.io.File;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }
}
