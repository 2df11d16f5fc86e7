/*
 * Draws scrolling chat barrage in an OpenGL ES 2.0 surface, with GLBarrageRenderer running on
 * GLSurfaceView's render thread. The constructor picks the EGL settings and sizes the renderer
 * from the longer screen side, and setLayoutParams later caps the view's height. Event handlers
 * either add text to the renderer directly or schedule control runnables on the GL thread through
 * queueEvent. The inner lifecycle class ties event-bus registration to start and stop, and ties
 * render-thread pause and resume to the activity.
 */
package com.duowan.kiwipad.channelpage.glbarrage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.widgets.core.NaughtyActivity;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;

import app.core.ActivityLifeCycle;
import app.core.BarrageClearRunnable;
import app.core.BarrageConfig;
import app.core.BarrageDestroyRunnable;
import app.core.BarrageItem;
import app.core.BarragePauseRunnable;
import app.core.GLBarrageMessageRunnable;
import app.core.GLBarrageRenderer;
import app.core.BarrageResumeRunnable;
import app.core.BitmapDrawRunnable;
import app.core.ChannelConfig;
import app.core.EventBus2;
import app.core.EventSubscribe;
import app.core.EventSubscribe2;
import app.core.HasLifeCycle;
import app.core.SystemUiHelper;

public class GLBarrageView extends GLSurfaceView
		implements HasLifeCycle {
	/**
	 * Forwards activity lifecycle calls to the enclosing view; it is only created when the view's
	 * context is a NaughtyActivity.
	 */
	public class LifeCycleImpl extends ActivityLifeCycle {
		public final GLBarrageView view = GLBarrageView.this;

		public LifeCycleImpl(NaughtyActivity naughtyActivity, GLBarrageView view) {
			super(naughtyActivity, view);
		}

		@Override
		public void onPause() {
			GLBarrageView.this.onPause();
		}

		@Override
		public void onResume() {
			// The render thread is resumed first, so the runnables queued next run on the
			// restarted GL thread, in the order they are queued.
			GLBarrageView.this.onResume();
			GLBarrageView.this.queueEvent(new BarrageDestroyRunnable(this));
			// The barrage is restarted only if ChannelConfig allows it for the current
			// orientation; otherwise only the destroy runnable is queued.
			if (ChannelConfig.shouldShowBarrage(GLBarrageView.this.getResources().getConfiguration().orientation)) {
				startBarrage();
			}
		}

		@Override
		public void onStart() {
			// Registration here pairs with the unregister in onStop, so the subscribed handlers
			// are only wired between start and stop.
			EventBus2.registerHierarchy(GLBarrageView.this, GLBarrageView.class.getName());
		}

		@Override
		public void onStop() {
			EventBus2.unregisterHierarchy(GLBarrageView.this, GLBarrageView.class.getName());

		}

	}

	private static final int KMaxTextLength = 20;

	public static GLBarrageRenderer getRenderer(GLBarrageView view) {
		return view.mRender;
	}

	private GLBarrageRenderer mRender;
	private int mBarrageHeight = 0;
	private LifeCycleImpl mLifeCycleImpl = null;

	public GLBarrageView(Context context) {
		super(context);
		initView(context);
	}

	public GLBarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams lp) {
		if (lp == null) {
			throw new NullPointerException("Layout parameters cannot be null");
		}

		// For example, with mBarrageHeight 40, BASE_HEIGHT 20 and PADDING 2, the height is 200 +
		// 20 + 8 = 228. On a 1080x1920 screen it stays 228, while a result of 1200 would be cut to
		// 1080.
		int barrageHeight = mBarrageHeight * 5 + BarrageConfig.BASE_HEIGHT;

		int padding = BarrageConfig.PADDING * 4;
		padding = padding <= 0 ? 0 : padding;

		barrageHeight += padding;
		int w = getResources().getDisplayMetrics().widthPixels;
		int h = getResources().getDisplayMetrics().heightPixels;

		// height is limited by the shorter screen side
		int maxH = w >= h ? h : w;
		lp.height = barrageHeight >= maxH ? maxH : barrageHeight;

		super.setLayoutParams(lp);
	}

	private void initView(Context context) {
		int screenWidth = 0;
		int h = 0;
		if (context instanceof NaughtyActivity) {
			NaughtyActivity activity = (NaughtyActivity) context;
			mLifeCycleImpl = new LifeCycleImpl(activity, this);
			screenWidth = SystemUiHelper.getScreenWidth(activity);
			h = SystemUiHelper.getScreenHeight(activity);
		}
		// The surface uses a GLES 2 context with an 8-bit RGBA config, a 16-bit depth buffer and
		// no stencil, and a translucent format so the content below shows through. The
		// media-overlay Z order puts it above a plain SurfaceView but below the window.
		setEGLContextClientVersion(2);
		setZOrderOnTop(false);
		setZOrderMediaOverlay(true);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// A zero size, which happens when the context is not a NaughtyActivity or the helper
		// reports 0, falls back to the display metrics.
		final int width = screenWidth == 0 ? getResources().getDisplayMetrics().widthPixels : screenWidth;
		final int height = h == 0 ? getResources().getDisplayMetrics().heightPixels : h;
		final int barragePixelOffset = width <= height ? height : width;

		// The one-element array is handed to the renderer's constructor; a positive value found in
		// it afterwards becomes the line height.
		final int[] viewHeight = new int[1];
		mRender = new GLBarrageRenderer(60, barragePixelOffset, viewHeight);
		if (viewHeight[0] > 0) {
			mBarrageHeight = viewHeight[0];
		} else {
			// Fallback line height when the renderer leaves the array at zero or below.
			mBarrageHeight = BarrageConfig.LINE_HEIGHT + BarrageConfig.LINE_SPACING + 6;
		}
		setRenderer(mRender);
		setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	@Override
	public ActivityLifeCycle getLifeCycle() {
		return mLifeCycleImpl;
	}

	/**
	 * The message is handled off the calling thread, and refreshMarquee then checks the renderer's
	 * items on the caller right away.
	 */
	@EventSubscribe(bizType = Event_Biz.PubText, sticky = true)
	public void onPubText(ChannelModule.PubTextMsg msg) {
		KiwiApplication.runAsync(new GLBarrageMessageRunnable(this, msg));
		refreshMarquee();
	}

	@EventSubscribe(bizType = Event_Biz.TextAboutToSend, sticky = true)
	public void onTextAboutToSend(String content) {
		if (content != null && !content.isEmpty()) {
			// Long text is cut to 20 characters plus "...", so a 25-character message becomes 23
			// characters. Null or empty content adds nothing.
			if (content.length() > KMaxTextLength) {
				content = content.substring(0, KMaxTextLength) + "...";
			}

			// Text the user is about to send goes straight into the renderer as an opaque orange
			// ARGB item.
			BarrageItem item = new BarrageItem(BarrageItem.TYPE_TEXT, content, 0xFFFF6600);
			mRender.addItem(item);
			refreshMarquee();
		}
	}

	@EventSubscribe2(event = Event_Axn.BarrageSwitch)
	public void onBarrageSwitch(Boolean show) {
		if (show) {
			startBarrage();
		} else {
			stopBarrage();
		}
	}

	@EventSubscribe2(event = Event_Axn.RequireMarqueeInSurface)
	public void onRequireMarqueeInSurface(Bitmap bitmap) {
		queueEvent(new BitmapDrawRunnable(this, bitmap));
	}

	/**
	 * Resume is only queued when the renderer already holds items.
	 */
	private void refreshMarquee() {
		if (mRender.hasItems()) {
			queueEvent(new BarrageResumeRunnable(this));
		}
	}

	private void startBarrage() {
		queueEvent(new BarragePauseRunnable(this));
	}

	private void stopBarrage() {
		queueEvent(new BarrageClearRunnable(this));
	}
}
