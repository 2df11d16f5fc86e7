package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.popdialog.PopActivityDialog;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppConfig;
import app.core.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** Job 1: Homepage's settings button opens the pop-up settings; switches, cache, feedback, version, help. */
    @Test
    public void settingsFromHomepage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        AndroidHost.runServices(app);
        FileOutputStream cached = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"));
        cached.write(new byte[2048]);
        cached.close();

        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.setting_bt).performClick();
        Intent pop = shadowOf(home).getNextStartedActivity();
        assertEquals("popsetting", pop.getStringExtra(PopActivityDialog.POPTYPE));
        PopActivityDialog dialog = Robolectric.buildActivity(PopActivityDialog.class, pop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View notice = dialog.findViewById(R.id.notifications);
        assertTrue(notice.isSelected());
        dialog.onNotificationsClick(notice);
        assertFalse(PreferenceStore.getInstance(app).getBoolean("show_notice", true));

        TextView size = (TextView) dialog.findViewById(R.id.cache_size);
        assertEquals(View.VISIBLE, size.getVisibility());
        dialog.onClearCacheClick(dialog.findViewById(R.id.clear_cache_rl));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, app.getCacheDir().listFiles().length);
        assertEquals(View.GONE, size.getVisibility());

        dialog.onFeedbackClick(dialog.findViewById(R.id.feedback));
        assertEquals(Feedback.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());

        dialog.onFindVersionClick(dialog.findViewById(R.id.version_rl));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getFragmentManager().findFragmentByTag("versionfragment"));

        dialog.findViewById(R.id.faq_bt).performClick();
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, shadowOf(dialog).getNextStartedActivity()).setup().get();
        assertEquals(AppConfig.FAQ_URL, shadowOf((WebView) faq.findViewById(R.id.faq_web)).getLastLoadedUrl());
    }
}
