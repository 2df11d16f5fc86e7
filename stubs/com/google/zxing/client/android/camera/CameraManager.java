// Stands in for the camera driver of the ZXing Barcode Scanner app (com.google.zxing.client.android,
// not served as a library with this API). The camera is a device: this stand-in opens a camera
// whose lens sees what was last put in front of it (showFrame, a grey-scale frame), and hands a
// preview frame to the handler that asked for one once something is in view.
package com.google.zxing.client.android.camera;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;
import java.io.IOException;

public class CameraManager {
    private static byte[] frame;
    private static int frameWidth;
    private static int frameHeight;
    private static CameraManager previewing;

    private boolean open;
    private Handler previewHandler;
    private int previewMessage;

    public CameraManager(Context context, Activity activity) {
    }

    /** What the lens sees from now on: a frame of width x height luminance bytes. */
    public static void showFrame(byte[] luminance, int width, int height) {
        CameraManager camera;
        synchronized (CameraManager.class) {
            frame = luminance;
            frameWidth = width;
            frameHeight = height;
            camera = previewing;
        }
        if (camera != null) {
            camera.deliver();
        }
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public synchronized void closeDriver() {
        open = false;
        previewHandler = null;
        synchronized (CameraManager.class) {
            if (previewing == this) {
                previewing = null;
            }
        }
    }

    public synchronized void startPreview() {
        synchronized (CameraManager.class) {
            previewing = this;
        }
    }

    /** The next preview frame goes to handler as message (arg1 width, arg2 height, obj the frame). */
    public void requestPreviewFrame(Handler handler, int message) {
        synchronized (this) {
            previewHandler = handler;
            previewMessage = message;
        }
        deliver();
    }

    private void deliver() {
        Handler handler;
        byte[] data;
        int width;
        int height;
        synchronized (CameraManager.class) {
            data = frame;
            width = frameWidth;
            height = frameHeight;
        }
        synchronized (this) {
            handler = open && data != null ? previewHandler : null;
            if (handler != null) {
                previewHandler = null;
            }
        }
        if (handler != null) {
            handler.obtainMessage(previewMessage, width, height, data).sendToTarget();
        }
    }
}
