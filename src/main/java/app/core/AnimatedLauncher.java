package app.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts and finishes activities with a pair of window animations: the started activity comes in
 * with enterAnim, and a finished one goes out with exitAnim.
 */
public class AnimatedLauncher {
    private final int enterAnim;
    private final int exitAnim;

    public AnimatedLauncher(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, 0);
    }

    public void startForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(enterAnim, 0);
    }

    public void finish(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, exitAnim);
    }
}
