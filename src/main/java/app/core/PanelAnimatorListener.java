/*
 * Animator listener for a landscape panel, which makes the target visible as the animation starts.
 * When a show ends, the live list refreshes if it needs to and the status bar is requested hidden.
 * When a hide ends, the target becomes INVISIBLE and the landscape view's system bars are hidden.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

public class PanelAnimatorListener extends AnimatorListenerAdapter {

    final LandScapeView landScape;

    final View target;
    final boolean visible;

    public PanelAnimatorListener(LandScapeView landScape, View target, boolean visible) {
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
            // The refresh waits until the show animation has finished.
            LandScapeView.getLiveList(landScape).refreshIfNeed();
            SystemUiHelper.requestStatusBarVisible(false);
        }
        else {
            target.setVisibility(View.INVISIBLE);
            SystemUiHelper.setSystemBarsVisible(landScape, false);
        }
    }
}
