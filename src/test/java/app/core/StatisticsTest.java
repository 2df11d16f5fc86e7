package app.core;

import static org.junit.Assert.assertTrue;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.homepage.HomeScreen;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Homepage's page view is recorded for the statistics when it shows; a user login sends event 10033 with the account type. */
    @Test
    public void pageViewAndLoginAreCounted() throws Exception {
        HomeScreen.signedOut();
        HomeScreen.homepage();
        assertTrue(logged("[stats] page resume Homepage"));
        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1");
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return logged("[stats] event 10033 value 0");
            }
        });
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }
}
