package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.fragment.FansFragment;
import com.duowan.kiwipad.homepage.HomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FansVoiceTest {

    /**
     * The device's microphone: Robolectric's MediaRecorder writes nothing, so this fills the
     * recorder's output file (AMR-NB, 12.2 kbit/s frames of 20 ms) whenever the app starts it anew.
     */
    static Thread microphone(final File output, final int frames) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    if (output.length() == 0) {
                        try (FileOutputStream out = new FileOutputStream(output)) {
                            out.write("#!AMR\n".getBytes("US-ASCII"));
                            for (int i = 0; i < frames; i++) {
                                byte[] frame = new byte[32];
                                frame[0] = 0x3C;
                                out.write(frame);
                            }
                        } catch (Exception e) {
                            return;
                        }
                    }
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        thread.start();
        return thread;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /**
     * Job 5: the host holds the record button for two seconds, plays the take back and sends it as a
     * voice post; the followed list downloads the post's voice.
     */
    @Test
    public void recordPlayAndSendVoicePost() throws Exception {
        Application app = FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        FansHome home = FansScreens.openFansHome();
        home.findViewById(R.id.new_message_button).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        GridView actions = (GridView) choice.findViewById(R.id.grid_view);
        actions.getAdapter().getView(2, null, actions).findViewById(R.id.imageButton).performClick();
        final FansVoiceInput voice = FansScreens.follow(home, FansVoiceInput.class);

        File take = new File(app.getCacheDir(), "tempaudio.amr");
        Thread microphone = microphone(take, 100);
        try {
            View record = voice.findViewById(R.id.record_button);
            touch(record, MotionEvent.ACTION_DOWN);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // held past 500 ms: recording
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            touch(record, MotionEvent.ACTION_UP);
            HomeScreen.idle();
        } finally {
            microphone.interrupt();
            microphone.join();
        }

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        voice.findViewById(R.id.record_button).performClick(); // play the take back
        assertEquals(Boolean.TRUE, voice.findViewById(R.id.record_button).getTag());

        shadowOf(voice).clickMenuItem(R.id.fans_select_done);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return voice.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());
        String posts = FansScreens.server("/posts");
        assertTrue(posts, posts.contains("\"content\":\"\",\"attachments\":{\"amr\":[\""));
        final int id = Integer.parseInt(posts.replaceAll(".*\"records\":\\[\\{\"id\":(\\d+).*", "$1"));

        // back on the fans home the followed list reloads and downloads the post's voice
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent());
        final File downloaded = new File(app.getCacheDir().getParent(), "files/amr/" + id + ".amr");
        final long size = take.length();
        final FansFragment follow = FansHome.getFansFragment(home);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return downloaded.length() == size && FansHomeTest.posts(follow).indexOf(id) == 0;
            }
        });
        FansScreens.aster("/posts/" + id + "/delete"); // as the data was
    }

    /** Job 5: a touch that the system cancels mid-take (ACTION_CANCEL) ends the take like a release. */
    @Test
    public void cancelledTouchEndsTheTake() throws Exception {
        Application app = FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        FansHome home = FansScreens.openFansHome();
        home.findViewById(R.id.new_message_button).performClick();
        GridView actions = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        actions.getAdapter().getView(2, null, actions).findViewById(R.id.imageButton).performClick();
        FansVoiceInput voice = FansScreens.follow(home, FansVoiceInput.class);
        Thread microphone = microphone(new File(app.getCacheDir(), "tempaudio.amr"), 100);
        try {
            touch(voice.findViewById(R.id.record_button), MotionEvent.ACTION_DOWN);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
            touch(voice.findViewById(R.id.record_button), MotionEvent.ACTION_CANCEL);
            HomeScreen.idle();
        } finally {
            microphone.interrupt();
            microphone.join();
        }
        assertNotNull(HomeScreen.findText(voice.getWindow().getDecorView(), voice.getString(R.string.fans_click_play)));
    }
}
