package app.core;

import android.content.Context;

/**
 * The update service's settings as the app builds them: app id, working directory (downloads
 * and the service's log), running version and log sink; the device id and the channel come
 * from the context.
 */
public class AppUpdateConfig extends UpdateConfig {

    public String downloadDir;

    public static class Builder {
        private final AppUpdateConfig config = new AppUpdateConfig();

        public Builder(Context context) {
            config.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            config.deviceId = AppIdentityUtil.getDeviceId(context);
            config.channel = ChannelUtils.getChannelId(context);
            config.uid = "";
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDownloadDir(String dir) {
            config.downloadDir = dir;
            config.logPath = dir;
            return this;
        }

        public Builder setVersion(String version) {
            config.sourceVersion = version;
            return this;
        }

        public Builder setLogger(LogSink logger) {
            config.logDelegate = logger;
            return this;
        }

        public Builder enableDebug() {
            config.isDebug = true;
            return this;
        }

        public AppUpdateConfig build() {
            return config;
        }
    }
}
