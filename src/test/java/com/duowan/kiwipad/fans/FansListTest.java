package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Hosts;
import com.duowan.biz.ui.PullAbsListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.HomeScreen;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FansListTest {

    static PullAbsListFragment<?, ?> list(Activity screen) {
        return (PullAbsListFragment<?, ?>) screen.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Job 7: the host's own page opens the fan list: Bob is made admin and back; the search finds
     * him by name; the fans home's divider opens the followed hosts.
     */
    @Test
    public void fanListSearchAndHostList() throws Exception {
        FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        FansHome home = FansScreens.openFansHome();
        home.findViewById(R.id.star_button).performClick(); // the host's own page
        FansHost own = FansScreens.follow(home, FansHost.class);
        FansScreens.text(own, "Aster"); // the page's header
        own.findViewById(R.id.fans_list).performClick();
        FansList fans = FansScreens.follow(own, FansList.class);
        FansScreens.item(list(fans), "Alice");
        FansScreens.tap(list(fans), "Bob");
        ShadowDialog.getLatestDialog().findViewById(R.id.fans_administrator).performClick(); // make admin
        FansDetailsTest.waitForServer("/hosts/50001/fans", "\"admins\":{\"count\":2", true);
        final FansList shown = fans;
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((Hosts.FansInfo) FansScreens.item(list(shown), "Bob").getTag()).isAdmin(); // the list reloaded
            }
        });
        FansScreens.tap(list(fans), "Bob");
        ShadowDialog.getLatestDialog().findViewById(R.id.fans_administrator).performClick(); // and back
        FansDetailsTest.waitForServer("/hosts/50001/fans", "\"admins\":{\"count\":1", true);

        shadowOf(fans).clickMenuItem(R.id.search);
        FansSearch search = FansScreens.follow(fans, FansSearch.class);
        EditText input = (EditText) search.getActionBar().getCustomView().findViewById(R.id.input_edit);
        input.setText("Bob");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        FansScreens.item(list(search), "Bob");
        assertEquals(null, HomeScreen.findText(list(search).mAdapter.getView(0, null, null), "Alice"));

        HomeScreen.findText(home.getWindow().getDecorView(), home.getString(R.string.fans_divider_fans)).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FansHostList.class.getName(), next.getComponent().getClassName());
        // the list's answer may come before the first frame, and so before the menu that frame makes
        ActivityController<FansHostList> hosts = Robolectric.buildActivity(FansHostList.class, next).create().start().resume();
        FansScreens.item(list(hosts.get()), "Aster");
        hosts.visible();
        HomeScreen.idle();
        assertEquals(true, shadowOf(hosts.get()).getOptionsMenu().findItem(R.id.fans_select_done).isVisible());
    }
}
