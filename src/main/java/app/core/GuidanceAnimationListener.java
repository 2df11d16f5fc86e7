/*
 * Closes the guidance screen once its exit animation ends: it opens the homepage, switches with a
 * fade, finishes the guidance activity and records that guidance has been seen.
 */
package app.core;

import android.animation.Animator;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.simpleactivity.Guidance;

public class GuidanceAnimationListener implements Animator.AnimatorListener {

    final Guidance guidance;

    public GuidanceAnimationListener(Guidance guidance)
    {
        this.guidance = guidance;
    }

    @Override
    public void onAnimationStart(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        ChannelNavigator.openHomepage(guidance, false);
        guidance.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Writing "NO" under need_guidance is what makes SplashNavigationTask open the homepage
        // instead of guidance on later launches.
        guidance.finish();

        // the guidance is not shown again
        PreferenceStore.getInstance(BaseApp.gContext).putString("need_guidance", "NO");
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }
}
