/*
 * Process-wide, reference-counted partial wake lock: the first acquire takes the system lock and
 * the last matching release frees it, so the CPU stays awake until every nested holder is done.
 */
package app.core;

import android.content.Context;
import android.os.PowerManager;

import com.duowan.ark.app.BaseApp;

public class WakeLockManager {
    private static final String TAG = "KiwiPush_" + WakeLockManager.class.getSimpleName();
    private static WakeLockManager INSTANCE = new WakeLockManager();

    private int refCount;
    private  PowerManager.WakeLock wakeLock;

    public static WakeLockManager getInstance() {
        return INSTANCE;
    }

    public synchronized void acquire() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager)BaseApp.gContext.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        }
        // Only the 0 to 1 step takes the system lock. For example, acquire, acquire, release
        // leaves it held with refCount 1.
        if (refCount == 0) {
            wakeLock.acquire();
        }
        refCount++;
    }

    public synchronized void release() {
        if(wakeLock != null) {
            // Releases beyond the number of acquires are ignored.
            if (refCount > 0) {
                refCount--;
                if (refCount == 0) {
                    wakeLock.release();
                }
            }
        }
    }
}
