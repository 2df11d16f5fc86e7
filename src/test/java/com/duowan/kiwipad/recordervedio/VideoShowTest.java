package com.duowan.kiwipad.recordervedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.homepage.HomeScreen;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoShowTest {

    /**
     * Discovery's video show lists the videos; on a 3G network play asks first, then the row plays
     * and its fullscreen button opens the player with the video's url, title, id and subscribe state.
     */
    @Test
    public void videoListPlaysAndGoesFullscreen() throws Exception {
        HomeScreen.signedOut();
        Application app = HomeScreen.prepare();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));
        Homepage host = HomeScreen.homepage();
        HomeScreen.clickableParent(HomeScreen.waitForText(HomeScreen.discovery(host), "Video show")).performClick();
        ActivityController<VideoShowActivity> shown = Robolectric.buildActivity(VideoShowActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final VideoShowActivity show = shown.get();
        View root = show.getWindow().getDecorView();
        HomeScreen.waitForText(root, "Triple kill");
        final ListView list = listIn(root);
        View row = rowOf(list, "Triple kill");
        row.findViewById(R.id.video_item_play).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertNotNull(question);
        question.findViewById(R.id.sure).performClick();
        assertFalse(question.isShowing());

        rowOf(list, "Triple kill").findViewById(R.id.video_item_play).performClick();
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(list, "Triple kill").findViewById(R.id.video_fullscreen) != null;
            }
        });
        rowOf(list, "Triple kill").findViewById(R.id.video_fullscreen).performClick();
        Intent play = shadowOf(show).getNextStartedActivity();
        assertEquals(VideoPlayActivty.class.getName(), play.getComponent().getClassName());
        assertEquals("http://images.example/media/video_v301.mp4", play.getStringExtra("videoview_url"));
        assertEquals("Triple kill", play.getStringExtra("videoview_title"));
        assertEquals("7001", play.getStringExtra("videoview_aid"));
        assertFalse(play.getBooleanExtra("videoview_subscribe", true));

        // Back in the player hands its position and subscribe state back to the list
        VideoPlayActivty player = Robolectric.buildActivity(VideoPlayActivty.class, play).setup().get();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        Intent back = shadowOf(player).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertTrue(back.hasExtra("videoview_currentposition"));
        assertFalse(back.getBooleanExtra("videoview_subscribe", true));
        final Object before = VideoShowActivity.getVideoViewHelp();
        shadowOf(show).receiveResult(play, Activity.RESULT_OK, back);
        // the list plays the video again from the returned position
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VideoShowActivity.getVideoViewHelp() != before;
            }
        });
        shown.pause().stop().destroy();
    }

    /** Subscribing asks a signed-out user to log in; signed in, the list's login gets a session id and the subscription is sent with it. */
    @Test
    public void subscribeNeedsLoginAndSession() throws Exception {
        HomeScreen.signedOut();
        ActivityController<VideoShowActivity> first = Robolectric.buildActivity(VideoShowActivity.class).setup();
        VideoShowActivity show = first.get();
        final ListView list = listIn(show.getWindow().getDecorView());
        HomeScreen.waitForText(show.getWindow().getDecorView(), "Triple kill");
        rowOf(list, "Triple kill").findViewById(R.id.subscrible_iv).performClick();
        Intent login = shadowOf(show).getNextStartedActivity();
        assertEquals(com.duowan.kiwipad.popdialog.PopActivityDialog.class.getName(), login.getComponent().getClassName());
        assertEquals("poplogin", login.getStringExtra("poptype"));

        app.core.ViewBinder.newInstance(com.duowan.biz.login.LoginModel.class).userLogin("aster", "aster-pass-3");
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.core.BizFacade.isUserLoggedIn();
            }
        });
        first.pause().stop().destroy();
        ActivityController<VideoShowActivity> second = Robolectric.buildActivity(VideoShowActivity.class).setup();
        final VideoShowActivity signedInShow = second.get();
        final VideoShowModel model = app.core.ViewBinder.newInstance(VideoShowModel.class);
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !android.text.TextUtils.isEmpty(model.getSessionId());
            }
        });
        final ListView signedIn = listIn(signedInShow.getWindow().getDecorView());
        HomeScreen.waitForText(signedInShow.getWindow().getDecorView(), "Triple kill");
        assertFalse(signedInShow.getVsf().getItem(0).subscribe_state);
        rowOf(signedIn, "Triple kill").findViewById(R.id.subscrible_iv).performClick();
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signedInShow.getVsf().getItem(0).subscribe_state;
            }
        });
        assertEquals("Triple kill", signedInShow.getVsf().getItem(0).video_title);
        second.pause().stop().destroy();
    }

    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = listIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View rowOf(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (HomeScreen.findText(row, title) != null) {
                return row;
            }
        }
        throw new AssertionError(title + " not in the list");
    }
}
