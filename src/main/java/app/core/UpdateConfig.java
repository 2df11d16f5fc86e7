package app.core;

import android.content.Context;

/**
 * Settings the update service reads at init: who asks (app, device, channel, user), which version
 * runs, where logs go and, in debug builds, which host answers.
 */
public class UpdateConfig {
    public Context context;
    public boolean isDebug;
    public String debugHost;
    public String logPath;
    public Object logDelegate;
    public String sourceVersion;
    public String deviceId;
    public String appId;
    public String channel;
    public String uid;
}
