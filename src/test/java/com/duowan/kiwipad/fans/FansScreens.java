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
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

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
        try {
            HomeScreen.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return DynamicActivityState.fansUserType.getValue() == type;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("fans user type " + DynamicActivityState.fansUserType.getValue()
                    + ", logged in " + BizFacade.isUserLoggedIn() + ", uid " + BizFacade.getAppId());
        }
        return app;
    }

    /** Discovery's fans item (id 1), as a user taps it; returns the screen that opens. */
    static FansHome openFansHome() throws Exception {
        final Homepage host = HomeScreen.homepage();
        final ListView list = (ListView) HomeScreen.discovery(host).findViewById(android.R.id.list);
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

    /** A request of Aster's to the fans server, as its app would send it. */
    static String aster(String path) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://m.fans.example" + path
                + (path.contains("?") ? "&" : "?") + "token=" + java.util.Base64.getUrlEncoder().encodeToString("web:aster:c:50001:0".getBytes("UTF-8")))
                .openConnection();
        post.setRequestMethod("POST");
        try (java.io.InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The row the list's adapter makes for the item that shows the text (waits for it); its tag is the item. */
    static View item(final com.duowan.biz.ui.PullAbsListFragment<?, ?> list, final String text) throws Exception {
        final View[] row = new View[1];
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.mAdapter.getCount(); i++) {
                    View view = list.mAdapter.getView(i, null, list.mPullView.getView().getRefreshableView());
                    if (HomeScreen.findText(view, text) != null) {
                        view.setTag(list.getItem(i));
                        row[0] = view;
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    /** Taps the item's row as the list would (its position counted after the list's headers). */
    static void tap(com.duowan.biz.ui.PullAbsListFragment<?, ?> list, String text) throws Exception {
        View row = item(list, text);
        ListView view = (ListView) list.mPullView.getView().getRefreshableView();
        int at = ((com.duowan.biz.ui.PullAbsListFragment) list).getPosition(row.getTag()) + view.getHeaderViewsCount();
        view.performItemClick(row, at, at);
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

    /** The screen the app started from its own context, built with the app's intent. */
    static <T extends Activity> T follow(Application app, Class<T> expected) throws Exception {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            HomeScreen.idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, next).setup().get();
        HomeScreen.idle();
        return shown;
    }

    /** Waits until a visible text under the activity shows the text. */
    static View text(Activity activity, String text) throws Exception {
        return HomeScreen.waitForText(activity.getWindow().getDecorView(), text);
    }
}
