/*
 * Typed model of the "ark" configuration, with sections for a common storage path, a log tag and
 * httpd port numbers. Each annotation names the key its class or field is stored under. The ports
 * are Integer, so an absent value can stay null.
 */
package app.core;

@ConfigGroup("ark")
public class ArkConfig {

    @ConfigSection("common")
    public CommonConfig common;
    @ConfigSection("log")
    public LogConfig log;
    @ConfigSection("httpd")
    public HttpdConfig httpd;

    @ConfigGroup("httpd")
    public static class HttpdConfig {
        @ConfigField("file_port")
        public Integer filePort;
        @ConfigField("debug_port")
        public Integer debugPort;
    }

    @ConfigGroup("common")
    public static class CommonConfig {
        @ConfigField("path")
        public String path;
    }

    @ConfigGroup("log")
    public static class LogConfig {
        @ConfigField("tag")
        public String tag;
    }
}
