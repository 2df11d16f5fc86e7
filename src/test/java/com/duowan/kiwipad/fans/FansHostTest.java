package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.ui.PullAbsListFragment;
import com.duowan.kiwipad.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FansHostTest {

    private static void waitForServer(final String path, final String part) throws Exception {
        com.duowan.kiwipad.homepage.HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return FansScreens.server(path).contains(part);
            }
        });
    }

    /** Job 2: a post's avatar opens its host's page; unfollow and follow again, complain, mute and unmute. */
    @Test
    public void hostPageFollowComplainMute() throws Exception {
        FansScreens.logIn("alice", "alice-pass-1", FansModel.UserType.Fans);
        FansHome home = FansScreens.openFansHome();
        FansScreens.row(home, "Final tonight, come cheer!").findViewById(R.id.avatar).performClick();
        FansHost host = FansScreens.follow(home, FansHost.class);
        FansHomeTest.waitForPosts((PullAbsListFragment<?, ?>) host.getFragmentManager()
                .findFragmentById(android.R.id.content), "[801]");
        FansScreens.text(host, "Aster");

        FansScreens.text(host, host.getString(R.string.fans_has_follow));
        host.findViewById(R.id.layout_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick(); // confirm the unfollow
        FansScreens.waitForToast(host.getString(R.string.fans_operate_cancle_follow_success));
        waitForServer("/hosts/50001", "\"isFollowed\":0");
        FansScreens.text(host, host.getString(R.string.fans_has_not_follow));
        host.findViewById(R.id.layout_follow).performClick();
        FansScreens.waitForToast(host.getString(R.string.fans_operate_follow_success));
        waitForServer("/hosts/50001", "\"isFollowed\":1");

        shadowOf(host).clickMenuItem(R.id.fans_detail_more);
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.fans_administrator).performClick(); // complain
        FansScreens.waitForToast(host.getString(R.string.fans_complain_success));
        waitForServer("/complaints", "\"target\":\"50001\"");

        shadowOf(host).clickMenuItem(R.id.fans_detail_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.fans_forbid_comment).performClick(); // mute
        FansScreens.waitForToast(host.getString(R.string.fans_mute_success));
        waitForServer("/hosts/50001", "\"muted\":1");
        shadowOf(host).clickMenuItem(R.id.fans_detail_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.fans_forbid_comment).performClick(); // cancel the mute
        FansScreens.waitForToast(host.getString(R.string.fans_cancle_mute_success));
        waitForServer("/hosts/50001", "\"muted\":0");
        assertTrue(FansScreens.server("/hosts/50001").contains("\"isFollowed\":1"));
    }
}
