package com.duowan.kiwipad.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;

import com.duowan.kiwipad.AndroidHost;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.data.DataModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.BizFacade;
import app.core.ChannelNavigator;
import app.core.DataLoader;
import app.core.ViewBinder;
import app.core.ItemRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests of the home tabs share: the stand-ins, a pad-sized screen, Homepage started as
 * SplashNavigationTask starts it once the guidance was seen (need_guidance=NO), and waits that run the main looper.
 */
public final class HomeScreen {

    private HomeScreen() {
    }

    /** Starts the stand-ins and the app's services, as a fresh process would have them. */
    public static Application prepare() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // the app's log in the test output
        StandIns.start();
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land-mdpi");
        Application app = ApplicationProvider.getApplicationContext();
        // statics of the app that a new process starts without
        ReflectionHelpers.setStaticField(ItemRouter.class, "sInstance", null);
        ChannelNavigator.lastChannelOpenTime = -1000L; // no open within the last second
        // requests left in flight by an earlier test of this JVM would block the same type's next load
        DataModel.accessModelCache(ViewBinder.newInstance(DataModel.class)).clear();
        // Robolectric closes the databases after each test: the app opens its own again, as at a start
        ReflectionHelpers.setStaticField(DataLoader.class, "sInstance", null);
        AndroidHost.runServices(app);
        return app;
    }

    /** Signs out through LoginModel if an earlier test of this JVM left a user signed in. */
    public static void signedOut() throws Exception {
        prepare();
        if (BizFacade.isUserLoggedIn()) {
            ViewBinder.newInstance(LoginModel.class).logOut();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !BizFacade.isUserLoggedIn();
                }
            });
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        Application app = prepare();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AndroidHost.runServices(app);
        idle();
        return activity;
    }

    public static Homepage homepage() throws Exception {
        return start(Homepage.class, null);
    }

    /** Homepage's Discovery column. */
    public static View discovery(Homepage home) {
        return home.getFragmentManager().findFragmentById(com.duowan.kiwipad.R.id.homepage_discovery).getView();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper (and waits for the stand-ins' threads) until the condition holds, at most 8 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Waits until a visible TextView under root shows the text. */
    public static TextView waitForText(final View root, final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return findText(root, text) != null;
                }
            });
        } catch (AssertionError e) {
            print(root, "");
            throw new AssertionError("\"" + text + "\" not shown in time (screen printed above)");
        }
        return findText(root, text);
    }

    /** Prints the view tree (class, id, size, text) to the test output. */
    public static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    public static TextView findText(View root, String text) {
        for (TextView view : texts(root)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** The visible TextViews under root, in tree order. */
    public static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<TextView>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The nearest clickable view that holds the child, the child included. */
    public static View clickableParent(View child) {
        View view = child;
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the row of the list (AdapterView) that shows the text, as the list's item click does. */
    public static void clickListItem(View root, String text) throws Exception {
        View view = waitForText(root, text);
        View child = view;
        while (!(child.getParent() instanceof android.widget.AdapterView)) {
            child = (View) child.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) child.getParent();
        int position = list.getPositionForView(child);
        list.performItemClick(child, position, list.getItemIdAtPosition(position));
        idle();
    }

    public static void selectTab(Homepage home, String label) throws Exception {
        clickableParent(findText(home.getWindow().getDecorView(), label)).performClick();
        idle();
    }
}
