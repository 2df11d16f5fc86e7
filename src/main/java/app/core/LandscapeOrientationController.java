/*
 * Orientation controller for a landscape-first screen. One SimpleSensorListener, created with the
 * activity, switches between landscape and reverse landscape. A PORTRAIT request turns that
 * listener off, and any other request turns it on; either way the controller then asks the
 * activity for the orientation.
 */
package app.core;

import android.view.OrientationEventListener;

import com.duowan.kiwipad.ui.KiwiActivity;

public class LandscapeOrientationController extends BaseOrientationController {
    private OrientationEventListener sensorListener;
    /**
     * This initializer runs after the base constructor's bindActivity. sensorListener has no
     * initializer, so the listener created there survives.
     */
    int requestedOrientation = LANDSCAPE;
    private boolean autoRotate = false;

    public LandscapeOrientationController(KiwiActivity activity) {
        super(activity);
    }

    @Override
    public void enableAutoRotate() {
        autoRotate = true;
        sensorListener.enable();
    }

    @Override
    public void disableAutoRotate() {
        autoRotate = false;
        sensorListener.disable();
    }

    @Override
    public boolean isAutoRotateEnabled() {
        return autoRotate;
    }

    @Override
    public void setOrientation(int rotation) {
        // Not forced, so the activity only changes when system auto-rotate is on.
        applyOrientation(rotation, false);
    }

    @Override
    public void applyOrientation(int rotation, boolean noMatterSystemOption) {
        // For example, a PORTRAIT request stops the sensor, while LANDSCAPE or REVERSE_LANDSCAPE
        // restart it.
        requestedOrientation = rotation;
        if (PORTRAIT == requestedOrientation) {
            disableAutoRotate();
        } else {
            enableAutoRotate();
        }
        if (activityRef.get() != null) {
            // The flag bypasses the system setting. The requested value is stored and the sensor
            // updated in either case.
            if (noMatterSystemOption || isSystemAutoRotateOn()) {
                activityRef.get().setRequestedOrientation(requestedOrientation);
            }
        }
    }

    @Override
    protected void bindActivity(KiwiActivity activity) {
        super.bindActivity(activity);
        sensorListener = new SimpleSensorListener(this, activity);
        // Starts disabled until enableAutoRotate or a non-portrait request turns it on.
        sensorListener.disable();
    }
}
