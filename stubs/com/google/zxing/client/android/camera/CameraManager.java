// Stands in for the camera driver of the ZXing Barcode Scanner app (com.google.zxing.client.android,
// not served as a library with this API). The camera is a device this stand-in doesn't have:
// opening the driver fails with an IOException, as on a device without a usable camera.
package com.google.zxing.client.android.camera;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
    private boolean open;

    public CameraManager(Context context, Activity activity) {
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("No camera available");
    }

    public synchronized void closeDriver() {
        open = false;
    }
}
