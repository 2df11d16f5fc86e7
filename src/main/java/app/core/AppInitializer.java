package app.core;

import android.content.Context;

import com.duowan.biz.keywordsfilter.PubTextRecvFilter;
import com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager;

/**
 * Last step of the application's start: brings up the background service link (KiwiService,
 * which carries push messages and the notice switches) once per process.
 */
public class AppInitializer {

    private static final AppInitializer sInstance = new AppInitializer();

    private boolean mInited = false;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        if (mInited) {
            return;
        }
        mInited = true;
        Logger4.info(this, "init services");
        KiwiServiceManager.instance().init();
        // the channel's incoming chat is filtered by the keyword list kept in the preferences
        PubTextRecvFilter.getInstance().loadKeywords();
    }
}
