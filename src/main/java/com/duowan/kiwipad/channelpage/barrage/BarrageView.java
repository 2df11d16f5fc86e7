/*
 * Scrolls chat messages right to left across two stacked lanes on top of the video surface.
 * Messages wait in mShells. launchShells fills any lane whose locker is clear, and each
 * ShellAnimation locks its lane when it starts. When a shell ends, the lane's
 * ShellAnimationListener starts the next queued message at the same height, or unlocks the lane if
 * the queue is empty. onAnimationUpdate also lets a follower enter a busy lane once the shell
 * ahead has cleared the start edge by KShellSpace. fire and ceaseFire switch the flow through
 * mOnOff, and the event subscriptions that drive it are registered between onStart and onStop.
 */
package com.duowan.kiwipad.channelpage.barrage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.duowan.ark.module.ModuleCenter;
import com.duowan.ark.ui.widget.IconAnimationView;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.widgets.core.NaughtyActivity;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.EventSubscribe2;
import app.core.ActivityLifeCycle;
import app.core.BarrageMessage;
import app.core.BarrageMessageRunnable;
import app.core.BarrageQueue;
import app.core.BarrageRenderer;
import app.core.ChannelConfig;
import app.core.DensityUtil;
import app.core.EventBus2;
import app.core.EventSubscribe;
import app.core.HasLifeCycle;

public class BarrageView extends IconAnimationView implements HasLifeCycle {

	/**
	 * Ties the view to the host activity: event subscriptions exist only between onStart and
	 * onStop, and pausing drops every running shell and queued message.
	 */
	class BarrageLifeCycle extends ActivityLifeCycle {

		public BarrageLifeCycle(NaughtyActivity activity, BarrageView parent) {
			super(activity, parent);
		}

		@Override
		public void onPause() {
			endAllAnimation();
			getShells(BarrageView.this).clear();
		}

		@Override
		public void onResume() {
			// Every lane is marked free on resume so that no lane stays locked by a shell ended in
			// onPause; launchShells never fills a locked lane.
			resetLockers();
		}

		@Override
		public void onStart() {
			EventBus2.registerHierarchy(BarrageView.this, BarrageView.class.getName());
		}

		@Override
		public void onStop() {
			EventBus2.unregisterHierarchy(BarrageView.this, BarrageView.class.getName());
		}

	}

	/**
	 * Animation Listener
	 */
	public class ShellAnimationListener implements IconAnimationView.AnimationListener {

		/**
		 * Each lane has a single listener, and it tracks only the newest shell started in that
		 * lane; the reference is weak so a finished animation is not held.
		 */
		private WeakReference<Animation> shellRef = null;

		public void setAnimation(Animation shell) {

			// Detaching the previous shell means only the latest shell in the lane triggers
			// onAnimationEnd, so a shell and its follower don't both refill the lane.
			if (shellRef != null && shellRef.get() != null) {
				shellRef.get().setListener((IconAnimationView.AnimationListener) null);
			}

			shellRef = new WeakReference<Animation>(shell);
		}

		@Override
		public void onAnimationEnd(IconAnimationView.Animation animation) {

			Animation shell = shellRef.get();

			if (shell == null)
				return;

			// The lane is recovered from the shell's y, with +0.5 rounding the float; e.g. with a
			// 30px margin and 40px rows, y 69.7 gives (70-30)/40 = 1.
			int previousLine = rowOf((int) (shell.getYValues()[0] + 0.5), shell.bitmap.getHeight());
			BarrageMessage nextMessage = getShells(BarrageView.this).dequeue();
			if (null != nextMessage) {
				BarrageRenderer.RenderResult nextShell = mShellBuilder.render(nextMessage);
				// The follow-up reuses the finished shell's y and the same lane listener, so the
				// lane stays locked and keeps draining the queue.
				createShell(nextShell, shell.getYValues()[0]).setListener(mAnimationListenerImpl[previousLine]).start();
			} else {
				mLockers[previousLine].set(false); // If no more gun battle, unlock.
			}

		}

	}

	public class ShellAnimation extends IconAnimationView.Animation {

		/**
		 * Set once a follower has been queued behind this shell, so onAnimationUpdate schedules at
		 * most one follower per shell.
		 */
		private boolean placed = false;

		private ShellAnimation(Bitmap shellBmp) {
			super(shellBmp);
		}

		@Override
		public Animation setListener(AnimationListener listener) {

			// The lane listener is given this animation so that, when it ends, it can read the y
			// to find the lane to refill.
			Animation animation = super.setListener(listener);
			if (listener instanceof ShellAnimationListener) {
				((ShellAnimationListener) listener).setAnimation(animation);
			}

			return animation;
		}

		@Override
		public void start() {
			super.start();
			// setYValues must have been called before start, because the lane to lock is derived
			// from the first y value.
			int line = rowOf((int) (getYValues()[0] + 0.5), bitmap.getHeight());
			mLockers[line].set(true);
		}

	}

	/**
	 * Sentinel y for createShell meaning "leave y unset", used for a cached shell whose lane is
	 * chosen later.
	 */
	private static final float KInValid = -1f;

	/**
	 * Longest own outgoing text kept before it is cut and suffixed with "...".
	 */
	private static final int KMaxTextLength = 20;

	/**
	 * Screen shows at most 2 lines of gun battle
	 */
	private static final int KShellLineCount = 2;

	private static final int KTopMargin = DensityUtil.scaleToPx(KiwiApplication.gContext, 30f);

	/**
	 * Gap in pixels that a shell's tail must leave behind the start x before another shell may
	 * follow it in the same lane.
	 */
	private static final int KShellSpace = DensityUtil.dpToPx(KiwiApplication.gContext, 30f);

	public static BarrageQueue getShells(BarrageView view) {
		return view.mShells;
	}

	/**
	 * Resources to display
	 */
	private BarrageQueue mShells = null;

	/**
	 * Turns a message into a bitmap and a duration; its getLevel() is the x every shell starts
	 * from.
	 */
	private BarrageRenderer mShellBuilder = null;
	
	/**
	 * life cycle 
	 */
	private BarrageLifeCycle mLifeCycleImpl = null;

	/**
	 * Cache a gun battle to wait for unlocking the screen
	 */
	private ShellAnimation mShellCache = null;

	/**
	 * One listener per lane, indexed by lane number.
	 */
	private ShellAnimationListener[] mAnimationListenerImpl = new ShellAnimationListener[KShellLineCount];

	/**
	 * true while a lane has a shell running; cleared when its listener finds the queue empty, or
	 * by resetLockers.
	 */
	private AtomicBoolean[] mLockers = new AtomicBoolean[KShellLineCount];

	/**
	 * Master switch; while false, new messages don't trigger launchShells.
	 */
	private AtomicBoolean mOnOff = new AtomicBoolean(false);

	public BarrageView(Context context) {
		super(context);
		initView(context);
	}

	public BarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Restarts from a clean state: ceaseFire discards running shells and queued messages, then the
	 * switch turns on and free lanes are filled.
	 */
	public void fire() {
		ceaseFire();
		mOnOff.set(true);
		launchShells();
	}

	public void ceaseFire() {
		mOnOff.set(false);
		endAllAnimation();
		mShells.clear();
		resetLockers();
	}

	@Override
	public Animation createAnimation(Bitmap bitmap) {
		return new ShellAnimation(bitmap);
	}

	@Override
	public ActivityLifeCycle getLifeCycle() {
		return this.mLifeCycleImpl;
	}

	/**
	 * Runs for every frame of every animation, but only a ShellAnimation can pull in a follower. A
	 * shell moves from x = getLevel() to -width, so with level 1280, width 300 and space 45,
	 * nothing happens until x < 935.
	 */
	@Override
	protected void onAnimationUpdate(Animation animation, AnimationFrame value) {

		if (!(animation instanceof ShellAnimation))
			return;

		ShellAnimation sAnimation = (ShellAnimation) animation;

		if (mShellBuilder.getLevel() - sAnimation.bitmap.getWidth() <= value.x + KShellSpace) {
			return;
		}

		if (sAnimation.placed)
			return;

		// The next message is rendered once and held in mShellCache across frames until a lane or
		// a follower slot takes it, so it is not dequeued twice.
		if (mShellCache == null) {
			BarrageMessage shellRes = mShells.dequeue();
			if (shellRes != null) {
				mShellCache = createShell(mShellBuilder.render(shellRes), KInValid);
			}
		}

		if (mShellCache == null)
			return;

		final int count = mLockers.length;
		// A free lane wins over following: the cached shell starts at the top of the first
		// unlocked lane.
		for (int i = 0; i < count; ++i) {
			if (!mLockers[i].get()) {
				mShellCache.setYValues(new float[] { KTopMargin + i * mShellCache.bitmap.getHeight() }).setListener(mAnimationListenerImpl[i]).start();
				mShellCache = null;
				return;
			}
		}

		// Queue the cached shell behind the current one only if it cannot catch up with it
		if (sAnimation.duration * 1f * (sAnimation.total - sAnimation.current) / sAnimation.total
				< mShellCache.duration * 1f * (mShellBuilder.getLevel() - KShellSpace)
						/ (mShellBuilder.getLevel() + mShellCache.bitmap.getWidth())) {
			// The test above compares the current shell's remaining time with the time the
			// follower needs to cover getLevel()-KShellSpace of its getLevel()+width path; e.g. 2s
			// left against a 6s follower with 1280-45 of 1280+300 px (about 4.7s) places it.
			int ln = rowOf((int) (value.y + 0.5), sAnimation.bitmap.getHeight());
			// Giving the follower the lane listener re-points that listener, so the follower's
			// end, not the current shell's, refills the lane.
			mShellCache.setYValues(value.y).setListener(mAnimationListenerImpl[ln]).start();
			mShellCache = null;
			sAnimation.placed = true;
		}

	}

	private void initView(Context context) {

		setZOrderOnTop(false);
		// Media-overlay z-order puts this surface above the video surface but beneath the window's
		// ordinary views.
		setZOrderMediaOverlay(true);
		setUpdateModel(1);

		// For any other context mLifeCycleImpl stays null, so getLifeCycle returns null.
		if (context instanceof NaughtyActivity) {
			mLifeCycleImpl = new BarrageLifeCycle((NaughtyActivity) context, this);
		}

		for (int i = 0; i < KShellLineCount; ++i) {
			mLockers[i] = new AtomicBoolean(false);
			mAnimationListenerImpl[i] = new ShellAnimationListener();
		}
		mShells = new BarrageQueue();
		int w = getResources().getDisplayMetrics().widthPixels;
		int h = getResources().getDisplayMetrics().heightPixels;
		// The longer screen side is used so the start x matches landscape width even if the view
		// is built in portrait.
		mShellBuilder = new BarrageRenderer(w > h ? w : h);
		startIfLandscape();
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {

		if (params == null) {
			throw new NullPointerException("Layout parameters cannot be null");
		}

		// A one-character sample message measures a lane's height; the view is sized to two lanes
		// plus the top margin, e.g. 40px lanes and a 30px margin give 110px. While mShellBuilder
		// is null, params pass through unchanged.
		if (mShellBuilder != null) {
			BarrageRenderer.RenderResult shell = mShellBuilder.render( new BarrageMessage(BarrageMessage.LEVEL_LOW, "A"));
			params.height = shell.bitmap.getHeight() * KShellLineCount + KTopMargin;
		}

		super.setLayoutParams(params);
	}

	private void launchShells() {
		// Fills each unlocked lane with one queued message placed at that lane's top; busy lanes
		// are refilled by their own listeners instead.
		for (int i = 0; i < mLockers.length; ++i) {
			if (!mLockers[i].get()) {
				BarrageMessage nextMessage = mShells.dequeue();
				if (null != nextMessage) {
					BarrageRenderer.RenderResult nextShell = mShellBuilder.render(nextMessage);
					createShell(nextShell, KTopMargin + i * nextShell.bitmap.getHeight()).setListener(mAnimationListenerImpl[i])
							.start();
				}
			}
		}
	}

	private ShellAnimation createShell(BarrageRenderer.RenderResult rec, float y) {

		ShellAnimation animation = (ShellAnimation) createAnimation(rec.bitmap);
		// Each shell travels from x = getLevel() to -width, fully off the left edge, over the
		// duration chosen by the renderer.
		animation.setXValues(mShellBuilder.getLevel(), -rec.bitmap.getWidth()).setDuration(rec.duration);

		if (KInValid != y) {
			animation.setYValues(y);
		}

		return animation;
	}

	private void resetLockers() {
		for (AtomicBoolean locker : mLockers) {
			locker.set(false);
		}
	}

	private int rowOf(int y, int blockHeight) {
		// Integer division maps y to a lane; e.g. with a 30px margin and 40px rows, y 30..69 is
		// lane 0 and 70..109 is lane 1.
		return (y - KTopMargin) / blockHeight;
	}
	
	private void startIfLandscape() {
		if (ChannelConfig.shouldShowBarrage(getResources().getConfiguration().orientation)) {
			fire();
		}
	}

	// *********************EVENT SUBSCRIPTION*********************
	@EventSubscribe(bizType = Event_Biz.PubText, sticky = true)
	public void onPubText(ChannelModule.PubTextMsg text) {

		// The chat message is passed with this view to BarrageMessageRunnable on ModuleCenter's
		// async runner; launchShells below works only from what mShells already holds.
		ModuleCenter.runAsync(new BarrageMessageRunnable(this, text));

		if (mOnOff.get()) {
			// needsReset decides whether running shells are dropped and every lane freed before
			// relaunching.
			if (needsReset()) {
				endAllAnimation();
				resetLockers();
			}
			launchShells();
		}
	}

	@EventSubscribe(bizType = Event_Biz.TextAboutToSend, sticky = true)
	public void onTextAboutToSend(String text) {

		// Own outgoing text is queued at LEVEL_HIGH in orange (ARGB 0xFFFF6600), even while the
		// barrage is off. Text over 20 characters is cut; e.g. 25 characters become the first 20
		// plus "...", 23 in all.
		if (text != null) {
			if (text.length() > KMaxTextLength) {
				text = text.substring(0, KMaxTextLength) + "...";
			}
			BarrageMessage msg = new BarrageMessage(BarrageMessage.LEVEL_HIGH, text);
			msg.color = 0xFFFF6600;
			mShells.enqueue(msg);
			if (mOnOff.get()) {
				if (needsReset()) {
					endAllAnimation();
					resetLockers();
				}
				launchShells();
			}
		}
	}

	@EventSubscribe2(event = Event_Axn.BarrageSwitch)
	public void onBarrageSwitch(Boolean isOpen) {
		// Opening restarts from a clean state through fire; closing stops all shells and empties
		// the queue.
		if (isOpen) {
			fire();
		} else {
			ceaseFire();
		}
	}
	
	@EventSubscribe2(event = Event_Axn.RequireMarqueeInSurface)
	public void onRequireMarqueeInSurface(Bitmap bitmap){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The base createAnimation is used, so the marquee is not a ShellAnimation: it locks no
		// lane, onAnimationUpdate ignores it, and it crosses the screen width in 4 seconds.
		super.createAnimation(bitmap).setDuration(4000L).setXValues(dm.widthPixels, -bitmap.getWidth()).start();
	}

}
