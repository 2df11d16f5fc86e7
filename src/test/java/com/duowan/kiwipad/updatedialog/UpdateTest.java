package com.duowan.kiwipad.updatedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.sdk.def.E_Interface_Biz;
import com.duowan.sdk.net.UpdateModule;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AutoDownloadInstaller;
import app.core.BizFacade;
import app.core.UpdateCheckCallback;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    static final String PROFILE = "{\"updateType\": \"DestUpdate\", \"promptTime\": \"3\", \"strength\": \"Normal\","
            + " \"recent_ver\": {\"major\": 1, \"minor\": 1, \"build\": 0},"
            + " \"dest_ver_scope\": {\"major_min\": 0, \"minor_min\": 0, \"build_min\": 0, \"major_max\": 2, \"minor_max\": 0, \"build_max\": 0},"
            + " \"exclude_ver_scope\": {\"major_min\": 0, \"minor_min\": 0, \"build_min\": 0, \"major_max\": 0, \"minor_max\": 0, \"build_max\": 0},"
            + " \"url\": \"http://downloads.example/apk/live.apk\", \"md5\": \"90aaca04046ecbab902109a574247800\","
            + " \"patchNoteUrl\": \"http://127.0.0.1:18080/update/notes.txt\"}";

    private Application app;

    private Intent waitForStarted(final String className, final String type) throws Exception {
        final Intent[] found = new Intent[1];
        for (int i = 0; i < 250 && found[0] == null; i++) {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (className != null && next.getComponent() != null && className.equals(next.getComponent().getClassName())
                        || type != null && type.equals(next.getType())) {
                    found[0] = next;
                }
            }
            AndroidHost.runServices(app);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return found[0];
    }

    /**
     * Job 5: Homepage's check finds a newer version in the update profile; the notice's broadcast
     * opens DialogActivity with url, MD5 and note; "update now" downloads, checks the MD5 and
     * hands the file to the installer.
     */
    @Test
    public void updateFromNotice() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        File[] profiles = {new File(StandIns.dataDir(), "update/profile.json"), new File(StandIns.dataDir(), "update/profile_daily.json")};
        byte[] kept = Files.readAllBytes(profiles[0].toPath());
        try {
            for (File profile : profiles) {
                Files.write(profile.toPath(), PROFILE.getBytes("UTF-8"));
            }
            AndroidHost.runServices(app);
            Robolectric.buildActivity(Homepage.class).setup();
            for (int i = 0; i < 250 && BizFacade.callInterface(E_Interface_Biz.E_updateResult) != UpdateModule.UpdateResult.GotNewVersionNormal; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertEquals(UpdateModule.UpdateResult.GotNewVersionNormal, BizFacade.callInterface(E_Interface_Biz.E_updateResult));

            app.sendBroadcast(new Intent("com.duowan.kiwi.updateDialog"));
            Intent open = waitForStarted(DialogActivity.class.getName(), null);
            assertEquals("http://downloads.example/apk/live.apk", open.getStringExtra("update_apk_url"));
            assertEquals("90aaca04046ecbab902109a574247800", open.getStringExtra("update_apk_md5"));

            DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            UpdateDialog shown = (UpdateDialog) dialog.getFragmentManager().findFragmentByTag("updateDialog");
            assertEquals("No changes.", ((TextView) shown.getView().findViewById(R.id.update_info_Prompts)).getText().toString().trim());
            shown.getView().findViewById(R.id.update_now).performClick();
            Intent install = waitForStarted(null, "application/vnd.android.package-archive");
            File apk = new File(install.getData().getPath());
            assertEquals(new String(Files.readAllBytes(new File(StandIns.dataDir(), "apk/live.apk").toPath())),
                    new String(Files.readAllBytes(apk.toPath())));
        } finally {
            for (File profile : profiles) {
                Files.write(profile.toPath(), kept);
            }
        }
    }

    private static String profile(String type, String promptTime, String recent, String dest, String exclude) {
        return "{\"updateType\": \"" + type + "\", \"promptTime\": \"" + promptTime + "\", \"strength\": \"Normal\","
                + " \"recent_ver\": {" + version(recent, "") + "}, \"dest_ver_scope\": {" + scope(dest) + "},"
                + " \"exclude_ver_scope\": {" + scope(exclude) + "}, \"url\": \"\", \"md5\": \"\", \"patchNoteUrl\": \"\"}";
    }

    private static String version(String dotted, String suffix) {
        String[] v = dotted.split("\\.");
        return "\"major" + suffix + "\": " + v[0] + ", \"minor" + suffix + "\": " + v[1] + ", \"build" + suffix + "\": " + v[2];
    }

    private static String scope(String range) {
        String[] ends = range.split("-");
        return version(ends[0], "_min") + ", " + version(ends[1], "_max");
    }

    private static boolean needed(UpdateModule module, String json) throws Exception {
        UpdateModule.getUpdateInfo(module).reset();
        UpdateModule.handleUpdateJson(module, json.getBytes("UTF-8"));
        return UpdateModule.checkUpdateNeeded(module);
    }

    /**
     * The profile's rules for the installed 1.0: DestUpdate needs a newer version, a dest scope
     * holding 1.0 and an exclude scope without it; EntireUpdate only a newer version; FORCEUPDATE
     * only the scopes. A version the user ignored is not offered again when the profile prompts once.
     */
    @Test
    public void updateRules() throws Exception {
        ApplicationProvider.getApplicationContext();
        UpdateModule module = new UpdateModule();
        assertTrue(needed(module, profile("DestUpdate", "PromptEveryTime", "1.1.0", "0.0.0-2.0.0", "0.0.0-0.0.0")));
        assertFalse(needed(module, profile("DestUpdate", "PromptEveryTime", "1.0.0", "0.0.0-2.0.0", "0.0.0-0.0.0")));
        assertFalse(needed(module, profile("DestUpdate", "PromptEveryTime", "1.1.0", "1.0.0-2.0.0", "0.0.0-0.0.0")));
        assertFalse(needed(module, profile("DestUpdate", "PromptEveryTime", "1.1.0", "0.0.0-2.0.0", "0.9.0-1.0.1")));
        assertTrue(needed(module, profile("EntireUpdate", "PromptEveryTime", "1.1.0", "0.0.0-0.0.0", "0.0.0-0.0.0")));
        assertTrue(needed(module, profile("FORCEUPDATE", "PromptEveryTime", "0.9.0", "0.0.0-2.0.0", "0.0.0-0.0.0")));
        assertFalse(needed(module, profile("FORCEUPDATE", "PromptEveryTime", "1.1.0", "1.0.0-2.0.0", "0.0.0-0.0.0")));

        String once = profile("DestUpdate", "PromptOnce", "1.0.0", "0.0.0-2.0.0", "0.0.0-0.0.0");
        UpdateModule.handleUpdateJson(module, once.getBytes("UTF-8"));
        module.ignore();
        UpdateModule.applyUpdateResult(module, UpdateModule.UpdateResult.Check);
        new UpdateCheckCallback(module).onSuccess(once.getBytes("UTF-8"), "profile");
        assertEquals(UpdateModule.UpdateResult.Check, module.getUpdateResult());
        new UpdateCheckCallback(module).onSuccess(profile("DestUpdate", "PromptEveryTime", "1.0.0", "0.0.0-2.0.0", "0.0.0-0.0.0").getBytes("UTF-8"), "profile");
        assertEquals(UpdateModule.UpdateResult.Recent, module.getUpdateResult());
    }

    /** A downloaded package whose MD5 differs from the profile's is reported as failed and never handed to the installer. */
    @Test
    public void md5Mismatch() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        final Throwable[] failed = new Throwable[1];
        int state = AutoDownloadInstaller.startDownload("/apk/mismatch.apk", "00000000000000000000000000000000",
                "http://downloads.example/apk/live.apk", 9, R.drawable.app_icon, "update", new AutoDownloadInstaller.DownloadListener2() {
                    public void onSuccess() {
                    }

                    public void onFailure(Throwable error, File file, String msg) {
                        failed[0] = error;
                    }
                });
        assertEquals(AutoDownloadInstaller.RESULT_DOWNLOADING, state);
        for (int i = 0; i < 250 && failed[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals("md5 mismatch", failed[0].getMessage());
        assertFalse(AutoDownloadInstaller.isPending(9));
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse("application/vnd.android.package-archive".equals(next.getType()));
        }
    }

    public static class ExitWatcher {
        int exits;

        public void onExit() {
            exits++;
        }
    }

    /** Closing the dialog of a forced update (FORCEUPDATE) leaves the channel page; a normal one doesn't. */
    @Test
    public void forcedUpdateCancelExits() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        UpdateModule module = (UpdateModule) ModuleCenter.findModule("yy.net.update");
        ExitWatcher watcher = new ExitWatcher();
        Event_Axn.ExitChannelPage.register(watcher, "onExit");
        try {
            UpdateModule.handleUpdateJson(module, profile("DestUpdate", "PromptEveryTime", "1.1.0", "0.0.0-2.0.0", "0.0.0-0.0.0").getBytes("UTF-8"));
            UpdateModule.applyUpdateResult(module, UpdateModule.UpdateResult.GotNewVersionUrgent);
            Intent open = new Intent(app, DialogActivity.class).putExtra("update_apk_note", "note");
            DialogActivity normal = Robolectric.buildActivity(DialogActivity.class, open).setup().get();
            UpdateDialog shown = (UpdateDialog) normal.getFragmentManager().findFragmentByTag("updateDialog");
            shown.onCancel(shown.getDialog());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, watcher.exits);

            UpdateModule.handleUpdateJson(module, profile("FORCEUPDATE", "PromptEveryTime", "1.1.0", "0.0.0-2.0.0", "0.0.0-0.0.0").getBytes("UTF-8"));
            DialogActivity forced = Robolectric.buildActivity(DialogActivity.class, open).setup().get();
            shown = (UpdateDialog) forced.getFragmentManager().findFragmentByTag("updateDialog");
            shown.onCancel(shown.getDialog());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, watcher.exits);
        } finally {
            Event_Axn.ExitChannelPage.unregister(watcher, "onExit");
            UpdateModule.getUpdateInfo(module).reset();
        }
    }
}
