/*
 * Pairs a view with the animator meant to run on it, so both can be queued and handed on as one
 * item; both fields start null and can be replaced later through the setters.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

public class AnimationItem {
	private View view = null;
	private Animator animator = null;

	public AnimationItem(View view, Animator animator) {
		this.view = view;
		this.animator = animator;
	}

	public void setView(View view) {
		this.view = view;
	}

	public View getView() {
		return this.view;
	}

	public Animator getAnimator() {
		return this.animator;
	}

	public void setAnimator(Animator animator) {
		this.animator = animator;
	}
}
