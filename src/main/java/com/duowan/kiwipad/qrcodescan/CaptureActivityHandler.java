package com.duowan.kiwipad.qrcodescan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes the scanner's preview frames off the main thread and hands a found code to the
 * activity. The camera driver feeds preview frames on request (or through decodeFrame); decoding runs on its own thread
 * with the given formats and hints (QR code by default), and a result comes back on the main
 * thread. quit() stops decoding.
 */
public class CaptureActivityHandler extends Handler {

    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private volatile boolean running = true;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
            Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE && running) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        activity.drawViewfinder();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** One preview frame (Y plane first, as the camera gives it) to look for a code in. */
    public void decodeFrame(byte[] data, int width, int height) {
        if (running && data != null) {
            decodeHandler.removeMessages(MSG_DECODE);
            decodeHandler.obtainMessage(MSG_DECODE, width, height, data).sendToTarget();
        }
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            Result result = reader.decodeWithState(bitmap);
            obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
        } catch (ReaderException e) {
            // No code in this frame; the next one is tried.
            if (running) {
                cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
            }
        } finally {
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DECODE_SUCCEEDED && running) {
            running = false;
            activity.handleDecode((Result) msg.obj, null, 1f);
        }
    }

    public void quit() {
        running = false;
        decodeHandler.removeCallbacksAndMessages(null);
        decodeThread.quit();
        removeCallbacksAndMessages(null);
    }
}
