package com.duowan.kiwipad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.simpleactivity.Guidance;
import com.duowan.kiwipad.simpleactivity.SplashActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import app.core.PreferenceStore;
import app.core.PushConstants;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher opens Guidance on a first run; its pages end in Homepage, which later runs open directly. */
    @Test
    public void firstRunGoesThroughGuidanceToHomepage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof KiwiApplication);
        StandIns.start();
        AndroidHost.runServices(app);
        idle(Duration.ofMillis(100));
        // onCreate's steps: ark.config from the assets, modules registered, receivers registered
        assertEquals("kiwipad", BaseApp.gArkConfig.common.path);
        assertNotNull(ModuleCenter.findModule("yy.net.update"));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.duowan.kiwi.updateDialog")));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(PushConstants.guessAction)));

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup().get();
        Intent next = waitForStart(splash);
        assertEquals(Guidance.class.getName(), next.getComponent().getClassName());

        Guidance guidance = Robolectric.buildActivity(Guidance.class, next).setup().get();
        ViewPager pager = (ViewPager) guidance.findViewById(R.id.guide_view_pager);
        ViewGroup dots = (ViewGroup) guidance.findViewById(R.id.guide_dots);
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            idle(Duration.ofMillis(500));
            assertTrue(dots.getChildAt(page).isSelected());
            assertFalse(dots.getChildAt(page - 1).isSelected());
        }
        View last = pager.getChildAt(0);
        for (int i = 1; last.findViewById(R.id.guide_btn).getVisibility() != View.VISIBLE; i++) {
            last = pager.getChildAt(i);
        }
        last.findViewById(R.id.guide_btn).performClick();
        next = waitForStart(guidance);
        assertEquals(Homepage.class.getName(), next.getComponent().getClassName());
        assertEquals("NO", PreferenceStore.getInstance(app).getString("need_guidance", ""));

        splash = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup().get();
        next = waitForStart(splash);
        assertEquals(Homepage.class.getName(), next.getComponent().getClassName());
        Homepage home = Robolectric.buildActivity(Homepage.class, next).setup().get();
        idle(Duration.ofMillis(500));
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabs);
        String[] names = {"Featured", "Categories", "Live", "Me"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.item)).getText().toString());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.avatar).getVisibility());
        assertTrue(home.findViewById(R.id.setting_bt).hasOnClickListeners());

        // Back once warns (a second Back within 2 s ends the process through System.exit, which the
        // shared test JVM can't take)
        home.onBackPressed();
        assertEquals(home.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    private static Intent launcher(Application app) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static Intent waitForStart(Activity activity) throws Exception {
        for (int i = 0; i < 50; i++) {
            idle(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
    }

    private static void idle(Duration duration) throws Exception {
        AndroidHost.runServices((Application) ApplicationProvider.getApplicationContext());
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
