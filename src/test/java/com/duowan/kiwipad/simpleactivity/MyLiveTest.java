package com.duowan.kiwipad.simpleactivity;

import android.view.View;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

import java.util.concurrent.Callable;

import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.ViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLiveTest {

    /** My tab, signed in: "My reminders" lists the user's reserved lives; cancelling one asks, then tells the server. */
    @Test
    public void reservedLivesAndCancel() throws Exception {
        HomeScreen.signedOut();
        ViewBinder.newInstance(LoginModel.class).userLogin("alice", "alice-pass-1"); // uid 10001, reserved act 9001
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BizFacade.isUserLoggedIn() && AppConfig2.loginState.getValue() == 10001;
            }
        });
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        HomeScreen.selectTab(home, "Me");
        View item = HomeScreen.clickableParent(HomeScreen.waitForText(root, "Spring final"));
        while (item.findViewById(com.duowan.kiwipad.R.id.cancel_reg) == null) {
            item = (View) item.getParent();
        }
        View grid = item;
        while (!(grid instanceof android.widget.AdapterView)) {
            grid = (View) grid.getParent();
        }
        item.findViewById(com.duowan.kiwipad.R.id.cancel_reg).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HomeScreen.waitForText(dialog, "OK").performClick();
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Reminder removed".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        final View page = grid; // the My reminders page
        HomeScreen.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeScreen.findText(page, "Spring final") == null; // gone from the list
            }
        });
    }
}
