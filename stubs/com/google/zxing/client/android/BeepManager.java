// Stands in for BeepManager of the ZXing Barcode Scanner app (com.google.zxing.client.android,
// not served as a library with this API). Speaker and vibrator are devices: a scan makes no sound
// and no vibration here.
package com.google.zxing.client.android;

import android.app.Activity;

public final class BeepManager {
    public BeepManager(Activity activity) {
    }

    public synchronized void updatePrefs() {
    }

    public synchronized void playBeepSoundAndVibrate() {
    }

    public synchronized void close() {
    }
}
