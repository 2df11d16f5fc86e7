package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.popdialog.PopActivityDialog;
import com.duowan.sdk.upgrade.UpgradeModule;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    /** Job 3: settings' version entry shows the installed version, checks for a newer one, which the page then tells of, and opens the licence. */
    @Test
    public void versionAndLicense() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        AndroidHost.runServices(app);
        Intent pop = new Intent(app, PopActivityDialog.class).putExtra(PopActivityDialog.POPTYPE, PopActivityDialog.POPSETTING);
        PopActivityDialog dialog = Robolectric.buildActivity(PopActivityDialog.class, pop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.onFindVersionClick(dialog.findViewById(R.id.version_rl));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) dialog.findViewById(R.id.current_version)).getText().toString().contains("1.0"));
        assertEquals(View.GONE, dialog.findViewById(R.id.has_new_version).getVisibility());
        dialog.findViewById(R.id.version_update).performClick();
        UpgradeModule upgrade = ServiceLocator.getInstance().getModule(UpgradeModule.class);
        for (int i = 0; i < 250 && !upgrade.needUpgrade(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals("Version 1.1.0: smoother playback.", upgrade.getPatchNote());
        assertFalse(ShadowToast.showedToast(app.getString(R.string.version_is_latest)));
        dialog.findViewById(R.id.version_back).performClick(); // opened again, the page tells of the newer version
        shadowOf(Looper.getMainLooper()).idle();
        dialog.onFindVersionClick(dialog.findViewById(R.id.version_rl));
        shadowOf(Looper.getMainLooper()).idle();
        TextView newer = (TextView) dialog.findViewById(R.id.has_new_version);
        assertEquals(View.VISIBLE, newer.getVisibility());
        assertEquals(app.getString(R.string.has_new_version), newer.getText().toString());

        dialog.findViewById(R.id.version_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getFragmentManager().findFragmentByTag("agreementfragment"));
        assertTrue(((TextView) dialog.findViewById(R.id.license)).getText().length() > 0);
    }

    /** With the newest version installed, the update check ends in "Version is latest", not before. */
    @Test
    public void latestVersionToldAfterTheCheck() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        app.onCreate(); // the app starts with that version installed
        AndroidHost.runServices(app);
        Intent pop = new Intent(app, PopActivityDialog.class).putExtra(PopActivityDialog.POPTYPE, PopActivityDialog.POPSETTING);
        PopActivityDialog dialog = Robolectric.buildActivity(PopActivityDialog.class, pop).setup().get();
        dialog.onFindVersionClick(dialog.findViewById(R.id.version_rl));
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.version_update).performClick();
        String latest = app.getString(R.string.version_is_latest);
        assertFalse(ShadowToast.showedToast(latest));
        for (int i = 0; i < 250 && !ShadowToast.showedToast(latest); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(ShadowToast.showedToast(latest));
        assertFalse(ServiceLocator.getInstance().getModule(UpgradeModule.class).needUpgrade());
    }
}
