/*
 * Animator listener that makes the target visible when the animation starts, so it can be seen
 * while it animates. When the animation ends, the target stays visible or is set INVISIBLE,
 * according to the flag given at construction.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

public class FadeInAnimatorListener extends AnimatorListenerAdapter {

    final LandScapeView landScape;
    final View target;
    final boolean visible;

    public FadeInAnimatorListener(LandScapeView landScape, View target, boolean visible) {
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
            target.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            target.setVisibility(View.INVISIBLE);
        }
    }
}
