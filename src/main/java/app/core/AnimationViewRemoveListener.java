/*
 * Animator listener that removes one given child from the animation view when its animation ends.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwipad.channelpage.flowcontrolanimation.AnimationView;

public class AnimationViewRemoveListener extends AppUtils2.AnimatorAdapter {
    final AnimationView animationView;
    final View child;

    public AnimationViewRemoveListener(AnimationView view, View child) {
        this.animationView = view;
        this.child = child;
    }

    /**
     * Nothing is needed at start; the child stays in the view until the end callback.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removal happens here rather than when the animation is created, so the child stays on
        // screen for the whole animation.
        animationView.removeView(child);
    }
}
