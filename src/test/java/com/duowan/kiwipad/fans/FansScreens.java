package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.discovery.Discovery;
import com.duowan.kiwipad.homepage.HomeScreen;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import app.core.BizFacade;
import app.core.DynamicActivityState;
import app.core.ViewBinder;

/** What the fans tests share: a user logged in as the login screen does it, the fans home opened from Discovery. */
final class FansScreens {

    private FansScreens() {
    }

    /** Logs in through LoginModel.userLogin and waits until the fans session knows the user type. */
    static Application logIn(String account, String password, final FansModel.UserType type) throws Exception {
        Application app = HomeScreen.prepare();
        LoginModel login = ViewBinder.newInstance(LoginModel.class);
        if (BizFacade.isUserLoggedIn()) {
            login.logOut();
            HomeScreen.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !BizFacade.isUserLoggedIn()
                            && DynamicActivityState.fansUserType.getValue() == FansModel.UserType.Anonymity;
                }
            });
        }
        login.userLogin(account, password);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DynamicActivityState.fansUserType.getValue() == type;
            }
        });
        return app;
    }

    /** Discovery's fans item (id 1), as a user taps it; returns the screen that opens. */
    static FansHome openFansHome() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new Discovery()).commitNow();
        final ListView list = (ListView) host.findViewById(android.R.id.list);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return position(list) >= 0;
            }
        });
        int i = position(list);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return follow(host, FansHome.class);
    }

    private static int position(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Model.DiscoveryInfo && ((Model.DiscoveryInfo) item).id == 1) {
                return i;
            }
        }
        return -1;
    }

    /** The screen the activity started last, built with the app's intent. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, next).setup().get();
        AndroidHost.runServices((Application) from.getApplicationContext());
        HomeScreen.idle();
        return shown;
    }

    /** What the fans server holds now, read through its own API (GET, JSON). */
    static String server(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://m.fans.example" + path).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The list row (the child of the list) that shows the text. */
    static View row(Activity activity, String text) throws Exception {
        View view = text(activity, text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void waitForToast(final String text) throws Exception {
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.shadows.ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits until a visible text under the activity shows the text. */
    static View text(Activity activity, String text) throws Exception {
        return HomeScreen.waitForText(activity.getWindow().getDecorView(), text);
    }
}
