/*
 * Hand-off listener for PortraitOrientationController. When auto-rotate is on, applyOrientation
 * enables this listener and pauses portraitSensor. This listener waits until the device angle
 * matches the orientation just requested, then resumes portraitSensor and disables itself. As a
 * result, a new request is only made once the device has reached the current one.
 */
package app.core;

import android.content.Context;
import android.view.OrientationEventListener;

class LandscapeSensorListener extends OrientationEventListener {
    final PortraitOrientationController owner;

    LandscapeSensorListener(PortraitOrientationController owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // 设备转到已请求的方向后, 改由 portraitSensor 监听
        if (owner.isNearPortrait(orientation)) {
            if (BaseOrientationController.PORTRAIT == owner.requestedOrientation) {
                owner.portraitSensor.enable();
                owner.landscapeSensor.disable();
            }
        } else if (owner.isNearReverseLandscape(orientation)) {
            if (BaseOrientationController.LANDSCAPE == owner.requestedOrientation) {
                owner.portraitSensor.enable();
                owner.landscapeSensor.disable();
            }
        } else if (owner.isNearLandscape(orientation)) {
            if (BaseOrientationController.REVERSE_LANDSCAPE == owner.requestedOrientation) {
                owner.portraitSensor.enable();
                owner.landscapeSensor.disable();
            }
        }
    }
}
