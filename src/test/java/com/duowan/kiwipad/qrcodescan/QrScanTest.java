package com.duowan.kiwipad.qrcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.popdialog.PopActivityDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    private static final int SIZE = 240;

    /** The scanner opened from Homepage's settings decodes the app's scan link in front of the camera and opens that channel fullscreen. */
    @Test
    public void scanLinkOpensChannelFullscreen() throws Exception {
        CaptureActivity capture = openScanner();
        show("http://scan.example/d?sid=123&subsid=456&gameid=7&utm_source=poster");
        Intent next = waitForStart(capture);
        assertEquals(ChannelPage.class.getName(), next.getComponent().getClassName());
        assertEquals(123L, next.getLongExtra("sid", 0));
        assertEquals(456L, next.getLongExtra("sub_sid", 0));
        assertEquals(7, next.getIntExtra("game_id", 0));
        assertTrue(next.getBooleanExtra("fullscreen", false));
        assertTrue(next.getBooleanExtra("qr_code", false));
        assertTrue(capture.isFinishing());
    }

    /**
     * Frames without a code are passed over until one shows; a scan link without its ids and any
     * other text open a view intent of the text.
     */
    @Test
    public void otherTextOpensViewIntent() throws Exception {
        CaptureActivity capture = openScanner();
        byte[] blank = new byte[SIZE * SIZE];
        java.util.Arrays.fill(blank, (byte) 255);
        CameraManager.showFrame(blank, SIZE, SIZE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(capture).getNextStartedActivity());
        show("http://scan.example/d?sid=123&gameid=7");
        Intent next = waitForStart(capture);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://scan.example/d?sid=123&gameid=7", next.getDataString());

        capture = openScanner();
        show("https://www.example.org/page?x=1");
        next = waitForStart(capture);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.example.org/page?x=1", next.getDataString());
        assertTrue(capture.isFinishing());
    }

    private static CaptureActivity openScanner() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        AndroidHost.runServices(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CameraManager.showFrame(null, 0, 0);
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        home.findViewById(R.id.setting_bt).performClick();
        PopActivityDialog settings = Robolectric.buildActivity(PopActivityDialog.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.scan_bt).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, next).setup().get();
        // the system creates the preview surface
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return capture;
    }

    /** Puts the text's QR code in front of the camera, as a grey-scale frame. */
    private static void show(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] frame = new byte[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                frame[y * SIZE + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        CameraManager.showFrame(frame, SIZE, SIZE);
    }

    private static Intent waitForStart(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }
}
