package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    /**
     * Job 6: the "Miner" row (native 10002) of Homepage's Discovery column, with the companion app
     * missing, checks for its package;
     * on Wi-Fi the package is downloaded in the background, and the next tap hands it to the installer.
     */
    @Test
    public void companionDownloadOnWifi() throws Exception {
        Application app = HomeScreen.prepare();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        HomeScreen.clickListItem(HomeScreen.discovery(home), "Miner");

        File expected = new File(StandIns.dataDir(), "m/mobile.apk");
        File apk = null;
        for (int i = 0; i < 250 && (apk == null || apk.length() != expected.length()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            if (UpdateManager.apkUrl != null && !UpdateManager.apkUrl.isEmpty()) {
                apk = new File(ApkDownloadDialog.getLocalFilePath(UpdateManager.apkUrl));
            }
        }
        assertEquals("http://downloads.example/m/mobile.apk", UpdateManager.apkUrl);
        assertEquals(new String(Files.readAllBytes(expected.toPath())), new String(Files.readAllBytes(apk.toPath())));

        HomeScreen.clickListItem(HomeScreen.discovery(home), "Miner");
        Intent install = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(next.getType())) {
                install = next;
            }
        }
        assertNotNull(install);
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }
}
