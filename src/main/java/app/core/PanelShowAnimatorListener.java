/*
 * Animator listener that leaves view visibility alone and acts only when the animation ends. If
 * the flag is set, it requests the status bar hidden and then shows the landscape view's system
 * bars. Otherwise it hides them.
 */
package app.core;

import android.animation.Animator;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

public class PanelShowAnimatorListener extends AppUtils2.AnimatorAdapter {

    final LandScapeView landScape;
    final boolean visible;

    public PanelShowAnimatorListener(LandScapeView landScape, boolean visible) {
        this.landScape = landScape;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // none
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (visible) {
            SystemUiHelper.requestStatusBarVisible(false);
            SystemUiHelper.setSystemBarsVisible(landScape, true);
        }
        else {
            SystemUiHelper.setSystemBarsVisible(landScape, false);
        }
    }
}
