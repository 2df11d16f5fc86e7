/*
 * Portrait-first controller driven by three OrientationEventListeners. portraitSensor turns the
 * device angle into orientation requests. With auto-rotate on, each request pauses portraitSensor
 * and arms landscapeSensor, which resumes it once the device reaches the requested orientation.
 * tiltTracker updates upsideDown, which can turn a LANDSCAPE request into REVERSE_LANDSCAPE.
 * bindActivity creates all three, with portraitSensor and tiltTracker on.
 */
package app.core;

import android.view.OrientationEventListener;

import com.duowan.kiwipad.ui.KiwiActivity;

public class PortraitOrientationController extends BaseOrientationController {
    /**
     * Package-private so the sensor listeners can toggle each other. These fields have no
     * initializers, so the values bindActivity sets during construction stay.
     */
    OrientationEventListener landscapeSensor;
    OrientationEventListener portraitSensor;
    private OrientationEventListener tiltTracker;
    int requestedOrientation = PORTRAIT;
    /**
     * Matches the start state bindActivity sets up, with portraitSensor enabled.
     */
    private boolean autoRotate = true;
    /**
     * Set by TiltTracker and cleared by disableAutoRotate.
     */
    boolean upsideDown = false;

    public PortraitOrientationController(KiwiActivity activity) {
        super(activity);
    }

    @Override
    public void enableAutoRotate() {
        landscapeSensor.enable();
        portraitSensor.enable();
        // While auto-rotating, tilt is not tracked, so upsideDown keeps its last value until a
        // portrait request turns tracking back on.
        tiltTracker.disable();
        autoRotate = true;
    }

    @Override
    public void disableAutoRotate() {
        landscapeSensor.disable();
        portraitSensor.disable();
        tiltTracker.enable();
        autoRotate = false;
        // Clearing upsideDown stops a stale tilt from reversing a later LANDSCAPE request.
        upsideDown = false;
    }

    @Override
    public void setOrientation(int rotation) {
        applyOrientation(rotation, false);
    }

    @Override
    public void applyOrientation(int rotation, boolean noMatterSystemOption) {
        // Pauses portraitSensor so no further request is made until landscapeSensor sees the
        // device at the new orientation.
        if (autoRotate) {
            landscapeSensor.enable();
            portraitSensor.disable();
        }
        requestedOrientation = rotation;
        if (PORTRAIT == requestedOrientation) {
            tiltTracker.enable();
        } else {
            tiltTracker.disable();
        }
        if (activityRef.get() != null) {
            // For example, with the device tilted to 90, a LANDSCAPE request is stored and sent as
            // REVERSE_LANDSCAPE. The listeners then compare later readings against the reversed
            // value. This swap is skipped when the activity is gone.
            if (upsideDown && (LANDSCAPE == requestedOrientation)) {
                requestedOrientation = REVERSE_LANDSCAPE;
            }

            // Non-forced calls, including those from the sensors, change the activity only when
            // system auto-rotate is on. requestedOrientation is updated either way.
            if (noMatterSystemOption || isSystemAutoRotateOn()) {
                activityRef.get().setRequestedOrientation(requestedOrientation);
            }
        }
    }

    @Override
    public boolean isAutoRotateEnabled() {
        return this.autoRotate;
    }

    @Override
    protected void bindActivity(KiwiActivity activity) {
        super.bindActivity(activity);
        landscapeSensor = new LandscapeSensorListener(this, activity);
        landscapeSensor.disable();
        portraitSensor = new PortraitSensorListener(this, activity);
        portraitSensor.enable();
        tiltTracker = new TiltTracker(this, activity);
        tiltTracker.enable();
    }
}
