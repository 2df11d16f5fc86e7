package app.core;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;

/**
 * Animation listener that, when a fragment's animation ends, hands the fragment back to the
 * presenter to finish its transition.
 */
class FragmentAnimationListener implements Animation.AnimationListener {
    final ChannelPresenter manager;
    final Fragment fragment;

    FragmentAnimationListener(ChannelPresenter manager, Fragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The field is cleared before performTransition runs, so an end callback that arrives
        // again finds it null and does nothing. The transition is run with 0, 0 and false as its
        // last three arguments.
        if (this.fragment.u != null) {
            this.fragment.u = null;
            this.manager.performTransition(this.fragment, this.fragment.v, 0, 0, false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
