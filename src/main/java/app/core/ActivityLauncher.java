/*
 * Provides one shared launcher that starts activities, starts them for a result and finishes them.
 * Each call is passed through to an AnimatedLauncher built with the pop-dialog enter and exit
 * animations.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.duowan.kiwipad.R;

public class ActivityLauncher {

    private AnimatedLauncher navigator;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ActivityLauncher instance = new ActivityLauncher();

    private ActivityLauncher() {
        navigator = new AnimatedLauncher(R.anim.pop_dialog_in, R.anim.pop_dialog_out);
    }

    public static ActivityLauncher getInstance() {
        return instance;
    }

    public void start(Activity activity, Intent intent) {
        navigator.start(activity, intent);
    }

    public void startForResult(Activity activity, Intent intent, int requestCode) {
        navigator.startForResult(activity, intent, requestCode);
    }

    public void finish(Activity activity) {
        navigator.finish(activity);
    }
}
