// Stands in for the share service of the Umeng social SDK (com.umeng.socialize), which no registry
// serves. No share platform app (WeChat) is on this device, so every share it is asked for starts
// and then ends unshared: listeners hear onStart, then onComplete with code 40000.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    /** Code the listeners get when the platform app is missing. */
    public static final int CODE_PLATFORM_MISSING = 40000;

    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
    private final SocializeEntity entity = new SocializeEntity();

    public synchronized void registerListener(SocializeListeners.SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterListener(SocializeListeners.SnsPostListener listener) {
        listeners.remove(listener);
    }

    /** Shares text and a link on a platform. */
    public void postShare(Activity activity, SHARE_MEDIA platform, String title, String content, String url) {
        List<SocializeListeners.SnsPostListener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<SocializeListeners.SnsPostListener>(listeners);
        }
        for (SocializeListeners.SnsPostListener listener : snapshot) {
            listener.onStart();
        }
        for (SocializeListeners.SnsPostListener listener : snapshot) {
            listener.onComplete(platform, CODE_PLATFORM_MISSING, entity);
        }
    }
}
