/*
 * Queue consumer that hands each dequeued animation item to the animation view for playback; the
 * view is fixed at construction.
 */
package app.core;

import com.duowan.kiwipad.channelpage.flowcontrolanimation.AnimationView;

public class AnimationViewListener implements BufferedQueue.Consumer<AnimationItem> {
    final AnimationView animationView;

    public AnimationViewListener(AnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void accept(AnimationItem item) {
        AnimationView.playAnimationOf(animationView, item);
    }

}
