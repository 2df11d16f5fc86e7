/*
 * Runs a camera-based QR scan screen and acts on the decoded text. onResume creates a
 * CameraManager and viewfinder and prepares the preview SurfaceView. Once the surface exists, the
 * camera driver opens and a CaptureActivityHandler is created, either at once or from
 * surfaceCreated, and hasSurface records which case applies. handleDecode beeps, then opens a
 * channel page for text that starts with the scan prefix and carries numeric sid and subsid;
 * otherwise it opens the text as a URI, and it finishes the activity for any non-empty result.
 * onPause quits the handler and closes the beep manager and camera driver.
 */
package com.duowan.kiwipad.qrcodescan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseActivity;
import com.duowan.kiwipad.ui.KiwiAlert;
import com.google.zxing.Result;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.CaptureInitTask;
import app.core.CollectionUtil;
import app.core.ActivityHelper2;
import app.core.Logger4;
import app.core.ChannelNavigator;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Decoded text starting with this prefix is treated as a channel link and parsed for its query
     * parameters.
     */
    private static final String PREFIX = "http://scan.example/d?";
    private static final String TAG = CaptureActivity.class.getName();

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists. It is set in surfaceCreated, cleared in
     * surfaceDestroyed, and read to decide whether the camera can open at once.
     */
    private boolean hasSurface;

    private BeepManager mBeepManager;

    public static void triggerSurfaceSetup(CaptureActivity instance) {
        instance.setupPreviewSurface();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        // keep the screen on when scanning
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_capture);

        hasSurface = false;
        mBeepManager = new BeepManager(this);
        // With false, defaults are written only if they were never applied before, so values
        // already stored are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

    }

    @Override
    public void onResume() {
        super.onResume();

        mBeepManager.updatePrefs();

        // A new CameraManager is built on each resume because onPause closed the previous driver.
        // The viewfinder is pointed at it before the camera opens.
        cameraManager = new CameraManager(getApplication(), this);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        setupPreviewSurface();
    }

    @Override
    public void onPause() {
        // The decode handler is quit and nulled first, so initCamera2 builds a fresh one on the
        // next resume.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        mBeepManager.close();
        cameraManager.closeDriver();
        // Without a surface, the callback added by setupPreviewSurface is still waiting. Removing
        // it stops a late surfaceCreated from opening the camera while paused, and onResume adds
        // it again.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the ones in handleDecode, uses a fade transition.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * A barcode has been decoded: opens the channel it points to, or else
     * tries to open its text as a URI.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        String result = rawResult.getText();
        // An empty decode does nothing: no beep, no event, and the activity stays open.
        if (!TextUtils.isEmpty(result)) {
            mBeepManager.playBeepSoundAndVibrate();
            boolean kiwiScan = false;
            if (result.startsWith(PREFIX)) {
                Uri parse = Uri.parse(result);
                // gameid stays -1 when the parameter is missing or is not an integer.
                // Integer.valueOf also throws for null, and that exception is swallowed.
                int gameid = -1;
                try {
                    gameid = Integer.valueOf(parse.getQueryParameter("gameid"));
                } catch (Exception gameException) {
                }
                // sid and subsid are required. If either is missing or is not a long, the error is
                // logged, kiwiScan stays false and the text falls through to the URI path. For
                // example, the prefix plus sid=5&subsid=6 opens sid 5 and subsid 6 with gameid -1.
                try {
                    long sid = Long.valueOf(parse.getQueryParameter("sid"));
                    long ssid = Long.valueOf(parse.getQueryParameter("subsid"));
                    ChannelNavigator.openChannelPage(this, sid, ssid, null, gameid, true,
                            true, "qrScan", 0, true);
                    finish();
                    reportScanResult(parse);
                    kiwiScan = true;
                } catch (Exception e) {
                    Logger4.error(this, "wrong qr code(%s) : %s", result, e);
                }
            }
            if (!kiwiScan) {
                // Non-channel text is tried as an ACTION_VIEW URI, and failure shows an
                // invalid-code toast. Both outcomes finish the activity and report event 10140,
                // with other or invalid.
                try {
                    ActivityHelper2.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri
                            .parse(result)));
                    finish();
                    BizFacade.onEventWithValue("10140", "other");
                } catch (Exception e) {
                    Logger4.error(this, "can not open uri(%s) : %s", result, e);
                    finish();
                    AppUtils2.showToastText(getString(R.string.invaild_qr_code, result));
                    BizFacade.onEventWithValue("10140", "invalid");
                }
            }
        }
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera2 then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Guards against a second callback opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera driver is not closed here; onPause does that.
        hasSurface = false;
    }

    /**
     * Reports the three utm parameters, then a success value for event 10140, matching the other
     * and invalid values that handleDecode sends.
     */
    private void reportScanResult(Uri data) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("utm_source", getQueryParam(data, "utm_source"));
        map.put("utm_medium", getQueryParam(data, "utm_medium"));
        map.put("utm_campaign", getQueryParam(data, "utm_campaign"));
        BizFacade.onEventWithMap("10138", map);
        BizFacade.onEventWithValue("10140", "success");
    }

    private String getQueryParam(Uri data, String param) {
        String value = data.getQueryParameter(param);
        // Values that CollectionUtil.isEmpty counts as empty are replaced by the literal text
        // null, so every utm key is always present in the map.
        if (CollectionUtil.isEmpty((CharSequence) value)) {
            value = "null";
        }
        return value;
    }

    private void runInitTask() {
        // Hands a CaptureInitTask for this activity to KiwiApplication.runAsync.
        KiwiApplication.runAsync(new CaptureInitTask(this));
    }

    private void setupPreviewSurface() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera2(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
    }

    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surface callback can arrive after the camera is already open. Returning here
        // keeps the open driver and the existing handler as they are.
        if (cameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // A handler is created only after openDriver succeeds, so a failed open leaves handler
            // null.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, null, null, null, cameraManager);
            }

        } catch (IOException ioe) {
            Log.w(TAG, "open camera error", ioe);
            // Both failure kinds lead to the same error dialog.
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "init camera error", e);
            showCameraErrorDialog();
        }
    }

    private void showCameraErrorDialog() {
        // One FinishListener serves both the OK button and cancelling, so either way of dismissing
        // the dialog ends the same way.
        FinishListener finishListener = new FinishListener(this);
        new KiwiAlert.Builder(this).setTitle(R.string.tips)
                .setMessage(R.string.msg_camera_framework_bug)
                .setPositiveButton(R.string.button_ok)
                .setOnClickListener(finishListener).setOnCancelListener(finishListener).show();
    }

}
