/*
 * Animator listener for a media area view. The target is shown when the animation begins, so it
 * stays visible for the whole run. When the animation ends, the target remains visible or becomes
 * INVISIBLE, according to the flag.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwipad.channelpage.mediaarea.MediaArea;

public class MediaAreaAnimatorListener extends AnimatorListenerAdapter {

    final MediaArea area;

    final View target;
    final boolean visible;

    public MediaAreaAnimatorListener(MediaArea area, View target, boolean visible) {
        this.area = area;
        this.target = target;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With the flag false, the view is hidden only after the animation has fully played.
        if (visible) {
            target.setVisibility(View.VISIBLE);
        }
        else {
            target.setVisibility(View.INVISIBLE);
        }
    }
}
