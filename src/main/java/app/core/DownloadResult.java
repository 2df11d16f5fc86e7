package app.core;

import java.io.File;

/**
 * Where an update apk was fetched from and the file it was written to (null when nothing was
 * written).
 */
public class DownloadResult {
    public final String url;
    public final File file;

    public DownloadResult(String url, File file) {
        this.url = url;
        this.file = file;
    }
}
