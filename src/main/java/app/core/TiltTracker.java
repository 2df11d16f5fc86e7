/*
 * Keeps PortraitOrientationController.upsideDown current. It is true while the sensor angle is
 * strictly between 30 and 150, and false otherwise, including for the unknown reading -1. For
 * example, 90 sets it, while 0 or 200 clear it.
 */
package app.core;

import android.content.Context;
import android.view.OrientationEventListener;

class TiltTracker extends OrientationEventListener {
    final PortraitOrientationController owner;

    TiltTracker(PortraitOrientationController owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if ((30 < orientation) && (150 > orientation)) {
            owner.upsideDown = true;
        } else {
            owner.upsideDown = false;
        }
    }
}
