package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.homepage.HomeScreen;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.DynamicActivityState;
import app.core.ViewBinder;

@RunWith(RobolectricTestRunner.class)
public class FansSessionTest {

    private static void waitForUnread(final int count) throws Exception {
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DynamicActivityState.fansCount.getValue() == count;
            }
        });
    }

    /**
     * Job 8: a login opens the fans session with the sign-in token: the server tells host from fan;
     * the replies are polled every three minutes; a logout ends the session.
     */
    @Test
    public void sessionUserTypeAndPoll() throws Exception {
        FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        assertEquals(50001, DynamicActivityState.userInfo.getValue().uid);
        FansScreens.logIn("alice", "alice-pass-1", FansModel.UserType.Fans);
        assertEquals(10001, DynamicActivityState.userInfo.getValue().uid);
        int replies = FansHomeTest.replies(); // comments.json has one
        waitForUnread(replies);

        String reply = FansScreens.aster("/posts/801/comments/901?content=polled"); // Aster replies again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        HomeScreen.idle();
        assertEquals(replies, DynamicActivityState.fansCount.getValue().intValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitForUnread(replies + 1);
        FansScreens.aster("/comments/" + reply.replaceAll(".*\\{\"id\":(\\d+).*", "$1") + "/delete");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3)); // the next poll
        waitForUnread(replies);

        ViewBinder.newInstance(LoginModel.class).logOut();
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DynamicActivityState.fansUserType.getValue() == FansModel.UserType.Anonymity;
            }
        });
        assertEquals(0, DynamicActivityState.fansCount.getValue().intValue());
    }
}
