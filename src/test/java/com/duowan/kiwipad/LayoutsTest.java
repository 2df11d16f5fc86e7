package com.duowan.kiwipad;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of R.layout inflates in the app's theme, its custom views and fragments created. */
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
                inflater.inflate(id, parent, isMerge(activity, id));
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

    private static boolean isMerge(Activity activity, int id) throws Exception {
        XmlResourceParser parser = activity.getResources().getLayout(id);
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        return "merge".equals(parser.getName());
    }
}
