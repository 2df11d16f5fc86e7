/*
 * Reads a UTF-8 text config from a fixed path under external storage and returns an empty string
 * when the file is absent or reading fails. Existence is checked through FileUtils before any read
 * is attempted.
 */
package app.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class ConfigLoader {

    private static final String CONFIG_DIR = "/yysdk/";

    private static final String CONFIG_FILE = "config.txt";

    /**
     * The path is the external storage root, then CONFIG_DIR, then CONFIG_FILE; CONFIG_DIR carries
     * both slashes, so the parts join with no separator added.
     */
    public static String loadConfig() {

        String fullFileName = Environment.getExternalStorageDirectory()
                .getPath() + CONFIG_DIR + CONFIG_FILE;
        // Stays empty when the file is missing or any Throwable is thrown, so callers never
        // receive null.
        String result = "";
        if (fileExists(fullFileName)) {
            try {
                result = readFile(fullFileName);
            } catch (Throwable e) {
                Log.e("YYSDK", "loadConfig.readSDFile exception, " + e);
            }
        } else {
            Log.i("YYSDK", "loadConfig.readSDFile file not exist");
        }
        return result;
    }

    public static Boolean fileExists(String fileName) {
        return FileUtils.isFileExist(fileName);
    }

    public static String readFile(String fileName) throws IOException {
        File file = new File(fileName);

        FileInputStream stream = new FileInputStream(file);
        byte[] buffer = new byte[stream.available()];
        stream.read(buffer);
        String res = EncodingUtils.getString(buffer, "UTF-8");
        stream.close();
        return res;
    }

}
