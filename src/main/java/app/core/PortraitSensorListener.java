/*
 * Picks an orientation from the device angle and asks the owner for it through setOrientation
 * whenever it differs from the current request. Each call goes through applyOrientation, which,
 * with auto-rotate on, disables this listener until LandscapeSensorListener sees the device reach
 * the new orientation.
 */
package app.core;

import android.content.Context;
import android.view.OrientationEventListener;

class PortraitSensorListener extends OrientationEventListener {
    final PortraitOrientationController owner;

    PortraitSensorListener(PortraitOrientationController owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // For example, 270 requests LANDSCAPE, 90 requests REVERSE_LANDSCAPE, and 180 or 10
        // request PORTRAIT. Angles in the gaps, such as 45, change nothing.
        if (owner.isNearPortrait(orientation)) {
            if (BaseOrientationController.PORTRAIT != owner.requestedOrientation) {
                owner.setOrientation(BaseOrientationController.PORTRAIT);
            }
        } else if (owner.isNearReverseLandscape(orientation)) {
            if (BaseOrientationController.LANDSCAPE != owner.requestedOrientation) {
                owner.setOrientation(BaseOrientationController.LANDSCAPE);
            }
        } else if (owner.isNearLandscape(orientation)) {
            if (BaseOrientationController.REVERSE_LANDSCAPE != owner.requestedOrientation) {
                owner.setOrientation(BaseOrientationController.REVERSE_LANDSCAPE);
            }
        }
    }
}
