package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.biz.ui.PullAbsListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.fragment.FansFragment;
import com.duowan.kiwipad.fans.ui.FansTab;
import com.duowan.kiwipad.homepage.HomeScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.DynamicActivityState;

@RunWith(RobolectricTestRunner.class)
public class FansHomeTest {

    /**
     * Job 1: Discovery's fans item opens the fans home; the square shows the recommended posts, the
     * followed tab all of them with the unread-replies header, a pull reloads; the header opens the replies.
     */
    /** The number of replies the fans server holds (comments.json has one; other tests add some). */
    static int replies() throws Exception {
        return Integer.parseInt(FansScreens.server("/messages2").replaceAll(".*\"newReplies\":(\\d+).*", "$1").trim());
    }

    static List<Integer> posts(PullAbsListFragment<?, ?> list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < list.getItemCount(); i++) {
            if (list.getItem(i) instanceof Common.PostInfoForList) {
                ids.add(((Common.PostInfoForList) list.getItem(i)).id);
            }
        }
        return ids;
    }

    static void waitForPosts(final PullAbsListFragment<?, ?> list, final String ids) throws Exception {
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ids.equals(posts(list).toString());
            }
        });
    }

    @Test
    public void fansHomeShowsSquareAndFollowTabs() throws Exception {
        FansScreens.logIn("alice", "alice-pass-1", FansModel.UserType.Fans);
        FansHome home = FansScreens.openFansHome();
        View root = home.getWindow().getDecorView();
        FansScreens.text(home, "Final tonight, come cheer!");
        assertNull(HomeScreen.findText(root, "New deck list in the room notes")); // not recommended

        FansTab.getRight((FansTab) home.getActionBar().getCustomView().findViewById(R.id.fans_tab)).performClick();
        final FansFragment follow = FansHome.getFansFragment(home);
        waitForPosts(follow, "[801, 802]"); // posts of type 1: all of posts.json
        FansScreens.text(home, home.getString(R.string.fans_newmsg, replies())); // the replies the server holds

        follow.mAdapter.setItems(new ArrayList<Object>());
        follow.mPullView.getView().setRefreshing();
        waitForPosts(follow, "[801, 802]");

        FansScreens.text(home, home.getString(R.string.fans_newmsg, replies())).performClick();
        FansMessageList replies = FansScreens.follow(home, FansMessageList.class);
        FansScreens.text(replies, "Thanks Alice, see you there");
        assertEquals(0, DynamicActivityState.fansCount.getValue().intValue());
    }
}
