/*
 * Runnable that leaves the splash screen for either the guidance screen or the homepage, then
 * finishes the splash activity with a fade.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.simpleactivity.SplashActivity;

public class SplashNavigationTask implements Runnable {

    final SplashActivity activity;

    public SplashNavigationTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any stored value other than "NO", including the default used when nothing is stored,
        // opens guidance. GuidanceAnimationListener writes "NO" once guidance ends.
        if (!PreferenceStore.getInstance(BaseApp.gContext).getString("need_guidance", "")
                .equals("NO"))
            ChannelNavigator.openGuidance(activity);
        else
            ChannelNavigator.openHomepage(activity, false);
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
