/*
 * Animator listener for a landscape panel that is shown as soon as its animation starts. At the
 * end, the target either stays shown with the status bar requested hidden, or becomes INVISIBLE
 * with the system bars hidden.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

public class PanelHideAnimatorListener extends AnimatorListenerAdapter {

    final LandScapeView landScape;

    final View target;
    final boolean visible;

    public PanelHideAnimatorListener(LandScapeView landScape, View target, boolean visible) {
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
        // The target was already set VISIBLE at the start, so for this case only the status bar is
        // handled here.
        if (visible) {
            SystemUiHelper.requestStatusBarVisible(false);
        }
        else {
            target.setVisibility(View.INVISIBLE);
            SystemUiHelper.setSystemBarsVisible(landScape, false);
        }
    }
}
