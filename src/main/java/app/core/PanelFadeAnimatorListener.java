/*
 * Animator listener that shows its target at the start of an animation. At the end it either keeps
 * the target shown and requests the status bar hidden, or sets it INVISIBLE and hides the system
 * bars for the landscape view.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

/**
 * Used for both showing and hiding a landscape panel.
 */
public class PanelFadeAnimatorListener extends AnimatorListenerAdapter {

    final LandScapeView landScape;

    final View target;
    final boolean visible;

    public PanelFadeAnimatorListener(LandScapeView landScape, View target, boolean visible) {
        this.landScape = landScape;
        this.target = target;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (visible) {
            SystemUiHelper.requestStatusBarVisible(false);
        }
        else {
            // The target stays visible through the whole animation and is hidden only after it
            // ends, so the fade out can be seen.
            target.setVisibility(View.INVISIBLE);
            SystemUiHelper.setSystemBarsVisible(landScape, false);
        }
    }
}
