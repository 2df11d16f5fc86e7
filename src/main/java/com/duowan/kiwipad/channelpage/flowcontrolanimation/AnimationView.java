/*
 * A FrameLayout that queues animation items in a BufferedQueue paired with an
 * AnimationViewListener for this view. Items are played through the static playAnimationOf.
 * Playing runs the onPlayAnimation hook, then adds the item's view as a child, points its animator
 * at that view, attaches an AnimationViewRemoveListener and starts it. pollAnimation peeks at the
 * head and resume removes it. pause is forwarded to the queue, and detaching from the window
 * clears it.
 */
package com.duowan.kiwipad.channelpage.flowcontrolanimation;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwipad.R;

import app.core.AnimationItem;
import app.core.AnimationViewListener;
import app.core.AnimationViewRemoveListener;
import app.core.BufferedQueue;

public class AnimationView extends FrameLayout {

	private BufferedQueue<AnimationItem> mAnimatorQueue = null;
	/**
	 * addAnimation applies this limit in addition to the queue's own capacity.
	 */
	private static final int KMaxCache = 30;

	public AnimationView(Context context) {
		super(context);
		initView(context, null);
	}

	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public AnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public void addAnimation(AnimationItem item) {
		// With 30 items already queued, a 31st is dropped silently even when the queue's capacity
		// is larger.
		if (mAnimatorQueue.size() < KMaxCache) {
			mAnimatorQueue.offer(item);
		}
	}

	public void pause() {
		mAnimatorQueue.pause();
	}
	public void clean(){
		mAnimatorQueue.clear();
	}
	/**
	 * Static entry point to the private playAnimation for code outside this class.
	 */
	public static void playAnimationOf(AnimationView view,AnimationItem item)
	{
		view.playAnimation(item);
	}

	@Override
	public void onDetachedFromWindow() {
		clean();
		super.onDetachedFromWindow();
	}

	protected void onPlayAnimation(AnimationItem item) {}
	/**
	 * Peeks without removing; the head stays queued until resume removes it.
	 */
	protected AnimationItem pollAnimation() {
		return mAnimatorQueue.peek();
	}

	public void resume() {
		mAnimatorQueue.removeFirst();
	}

	/**
	 * The capacity comes from attribute index 0 of the AnimationView styleable and defaults to 500
	 * when there are no attributes or the value is unset.
	 */
	private void initView(Context context, AttributeSet attrs) {
		int maxCache = 500;
		if (attrs != null) {
			TypedArray types = getContext().obtainStyledAttributes(attrs, R.styleable.AnimationView);
			maxCache = types.getInt(0, 500);
			types.recycle();
		}
		mAnimatorQueue = new BufferedQueue<AnimationItem>(maxCache, new AnimationViewListener(this));
	}

	public void startAnimation(AnimationItem item) {
		View view = item.getView();
		Animator animator = item.getAnimator();
		AnimationView.this.addView(view);
		animator.setTarget(view);
		animator.addListener(new AnimationViewRemoveListener(this,view));
		animator.start();
	}

	/**
	 * The hook runs for every item, including items with no view, which are not added or animated.
	 */
	private void playAnimation(AnimationItem item) {
		onPlayAnimation(item);
		if (item.getView() != null) {
			startAnimation(item);
		}
	}
}
