/*
 * AnimatorListenerAdapter that removes the given ImageView from the AnimationPanel when the
 * animation ends, so the view does not stay in the panel afterwards.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.duowan.kiwipad.channelpage.AnimationPanel;

public class PanelViewRemoverCopy extends AnimatorListenerAdapter {

    final AnimationPanel panel;

    final ImageView view;
    public PanelViewRemoverCopy(AnimationPanel panel, ImageView view) {
        this.panel = panel;
        this.view = view;
    }

    @Override public void onAnimationStart(Animator animation) { }

    /**
     * Animator.cancel() also calls onAnimationEnd, so a cancelled animation removes the view as
     * well.
     */
    @Override public void onAnimationEnd(Animator animator) {
        panel.removeView(view);
    }
}
