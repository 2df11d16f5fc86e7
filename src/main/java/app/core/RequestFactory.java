package app.core;

import java.io.File;

/**
 * Builds the request an update check fills in and the later download and install steps read.
 */
public class RequestFactory {

    public static Request create(long k, long v, UpdateConfig config) {
        return new Request(k, v, config);
    }

    /**
     * stage counts the finished steps: 0 new, 1 checked (apkUrl known), 2 apk downloaded.
     */
    public static class Request {
        public final long k;
        public final long v;
        public final UpdateConfig config;
        public int stage = 0;
        public String apkUrl;
        public File apkFile;

        Request(long k, long v, UpdateConfig config) {
            this.k = k;
            this.v = v;
            this.config = config;
        }
    }
}
