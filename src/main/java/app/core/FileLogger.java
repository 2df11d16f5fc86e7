package app.core;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Where the log files go: logDir is a directory below the external storage root (AppEnvironment
 * sets it from ark.config), and write appends text to a file there.
 */
public class FileLogger {

    public static String logDir = "/kiwipad/logs";

    /**
     * The log directory's absolute path.
     */
    public static String getLogDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + logDir;
    }

    /**
     * The SDK log file's path below the external storage root.
     */
    public static String getLogFileName() {
        return logDir + File.separator + Logger.logFileName;
    }

    /**
     * Appends text and a line break to dir/fileName, creating the directory as needed.
     */
    public static synchronized void write(Object dir, String fileName, String text) throws IOException {
        File folder = new File(String.valueOf(dir));
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("can't create " + folder);
        }
        Writer writer = new FileWriter(new File(folder, fileName), true);
        try {
            writer.write(text);
            writer.write('\n');
        } finally {
            writer.close();
        }
    }
}
