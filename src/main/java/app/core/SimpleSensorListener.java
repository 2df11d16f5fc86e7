/*
 * Sensor for LandscapeOrientationController that only switches between LANDSCAPE and
 * REVERSE_LANDSCAPE, so portrait-range angles never trigger a request.
 */
package app.core;

import android.content.Context;
import android.view.OrientationEventListener;

class SimpleSensorListener extends OrientationEventListener {
    final LandscapeOrientationController owner;

    SimpleSensorListener(LandscapeOrientationController owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // A reading of 270 requests LANDSCAPE and 90 requests REVERSE_LANDSCAPE. Repeats are
        // skipped once the request already matches. Neither value is PORTRAIT, so setOrientation
        // keeps this listener enabled.
        if (owner.isNearReverseLandscape(orientation)) {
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
