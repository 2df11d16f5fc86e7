package com.duowan.kiwipad;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Touch overlays, masks and containers that stay unseen, and buttons whose word or image the code sets. */
    private static final List<String> UNSEEN = Arrays.asList("touch_view", "mask", "main_layout", "dialog_container",
            "fans_coil", "history_delete", "delete_btn", "setting_login", "login_name", "state", "item", "record_button",
            "imageButton");

    /**
     * Every layout of R.layout inflates in the app's theme, its custom views and fragments created, and
     * shows its placeholders: a plain view with an id has a background, a button (a switch has its on and off) a word,
     * an image button an image.
     */
    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        List<String> failed = new ArrayList<String>();
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            FrameLayout parent = new FrameLayout(activity);
            try {
                unseen(inflater.inflate(id, parent, isMerge(activity, id)), field.getName(), failed);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(field.getName() + ": " + cause);
            }
            // a fragment's id may be used once per activity: drop the ones this layout added
            for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        assertTrue(failed.size() + " layouts fail:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static void unseen(View view, String layout, List<String> failed) {
        if (view.getId() != View.NO_ID && !UNSEEN.contains(view.getResources().getResourceEntryName(view.getId()))
                && (view.getClass() == View.class && view.getBackground() == null
                || view instanceof Button && !(view instanceof Switch) && ((Button) view).getText().length() == 0
                || view instanceof ImageButton && ((ImageButton) view).getDrawable() == null)) {
            failed.add(layout + ": " + view.getResources().getResourceEntryName(view.getId()) + " shows nothing");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            unseen(((ViewGroup) view).getChildAt(i), layout, failed);
        }
    }

    private static boolean isMerge(Activity activity, int id) throws Exception {
        XmlResourceParser parser = activity.getResources().getLayout(id);
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        return "merge".equals(parser.getName());
    }
}
