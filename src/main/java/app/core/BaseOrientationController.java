/*
 * Base for controllers that set an activity's requested orientation. It holds the activity only
 * weakly and reads the system auto-rotate setting. It also sorts raw OrientationEventListener
 * angles into portrait, landscape and reverse-landscape bands, which the subclass listeners
 * consult; angles in the gaps between bands match none. Subclasses supply the request and
 * auto-rotate switching.
 */
package app.core;

import android.content.pm.ActivityInfo;
import android.provider.Settings;

import com.duowan.kiwipad.ui.KiwiActivity;

import java.lang.ref.WeakReference;

public abstract class BaseOrientationController {
    public static int PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    protected static int REVERSE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    /**
     * Weak, so the controller does not keep the activity alive; every use must allow get() to
     * return null.
     */
    protected WeakReference<KiwiActivity> activityRef = null;

    protected BaseOrientationController(KiwiActivity activity) {
        // Calls the overridable bindActivity before subclass field initializers run. Any field
        // assigned there must have no initializer of its own, or the initializer will overwrite
        // it.
        bindActivity(activity);
    }

    protected void bindActivity(KiwiActivity activity) {
        activityRef = new WeakReference<KiwiActivity>(activity);
    }

    protected boolean isSystemAutoRotateOn() {
        // Reads ACCELEROMETER_ROTATION with a default of 0, and any non-zero value counts as on.
        // The activity must still exist, because get() is dereferenced directly.
        return Settings.System.getInt(activityRef.get().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
    }

    protected boolean isNearReverseLandscape(int orientation) {
        return (240 < orientation && orientation < 300);
    }

    protected boolean isNearLandscape(int orientation) {
        return (60 < orientation && orientation < 120);
    }

    protected boolean isNearPortrait(int orientation) {
        // Counts both upright (just above 0 to below 30, or above 330) and upside-down (150 to
        // 210) as portrait. Exactly 0, 30, 330 and the unknown value -1 match nothing.
        return ((orientation > 0 && orientation < 30)
                || (orientation > 330)
                || (150 < orientation && orientation < 210));
    }

    public abstract void applyOrientation(int rotation, boolean force);
    public abstract void enableAutoRotate();
    public abstract void disableAutoRotate();
    public abstract void setOrientation(int rotation);
    public abstract boolean isAutoRotateEnabled();
}
