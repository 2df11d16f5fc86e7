/*
 * A FrameLayout that owns a single KiwiVideoView, which picks one renderer when built and adds
 * that renderer's view as this layout's child. The renderer is a SurfaceVideoView when the OMX
 * switch is on, otherwise a GlVideoRenderView or CanvasVideoView. start and stop follow the host's
 * resume and pause, saving the OMX switch on stop and restoring it on the next start.
 * setHardDecode tears the renderer down and rebuilds it, quits the channel and posts a
 * VideoPlayerResetTask after one second. The surface renderer's size is recalculated through
 * OmxDecoderAgent on size changes or on request.
 */
package com.duowan.kiwipad.channelpage.mediaarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.VideoStatus;
import com.duowan.sdk.channel.ChannelModule;

import app.core.AppConfig3;
import app.core.AppIdentityUtil;
import app.core.CanvasVideoView;
import app.core.GlVideoRenderView;
import app.core.HlsVideoSurface;
import app.core.Logger;
import app.core.OmxConfig;
import app.core.OmxDecoderAgent;
import app.core.PlayStateForwarder;
import app.core.ServiceLocator;
import app.core.SurfaceVideoView;
import app.core.VideoPlayerResetTask;
import app.core.VideoSurface;

public class VideoPlayer extends FrameLayout {
	static {
		// Runs once when the class initializes. If the library is missing, loading fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("medialibrary");
	}
	private final String TAG = "VideoPlayer";
	private KiwiVideoView mKiwiVideoView = null;
	private Runnable mDelayJoinChannel = null;
	private final int OMX_STATE_NULL = 0;
	private final int OMX_STATE_OFF = 1;
	private final int OMX_STATE_ON = 2;
	/**
	 * NULL until the first stop(), so a start() before any stop() leaves the global OMX switch
	 * untouched.
	 */
	private int mOMXState = OMX_STATE_NULL;
	/**
	 * Also gates render-size recalculation in onSizeChanged.
	 */
	private boolean mActivated = false; // 是否已激活, 表示当前是否可见

	// 供外部的延时任务访问内部状态
	public static Runnable setDelayJoinChannel(VideoPlayer player, Runnable delayJoinChannel) {
		player.mDelayJoinChannel = delayJoinChannel;
		return delayJoinChannel;
	}

	public VideoPlayer(Context context) {
		super(context);
		initVideoView(context);
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView(context);
	}

	public void start() {
		mActivated = true;
		if (OMX_STATE_NULL != mOMXState) {
			if (OMX_STATE_ON == mOMXState) {
				OmxConfig.setSwitch(true);
			} else {
				// This branch runs only for the saved OFF state, so true is passed here.
				AppIdentityUtil.setOmxOff(OMX_STATE_OFF == mOMXState);
				OmxConfig.setSwitch(false);
			}
		}
		startKiwiView();
	}

	public void stop() {
		mActivated = false;
		// The switch is captured before stopping, so start() can put it back after the pause.
		mOMXState = OmxConfig.isSwitchOn() ? OMX_STATE_ON : OMX_STATE_OFF;
		stopKiwiView();
		if (mDelayJoinChannel != null) {
			// Cancels a pending rejoin so it cannot fire while stopped.
			KiwiApplication.removeRunAsync(mDelayJoinChannel);
		}
	}

	public void reBuildVideoPlayer() {
		// destroyVideo must null mKiwiVideoView first, because initVideoView builds a new view
		// only when the field is null.
		destroyVideo();
		initVideoView(getContext());
		startKiwiView();
	}

	public void destroyVideo() {
		if (mKiwiVideoView != null) {
			removeView(mKiwiVideoView.getRenderView());
			mKiwiVideoView.destroyRender();
			mKiwiVideoView = null;
		}
	}

	public void setHardDecode(boolean isUseHardwareDecodec) {
		Logger.info(TAG, "setHardDecode, %b", isUseHardwareDecodec);
		// The new renderer is chosen from the current OmxConfig switch, not from the argument,
		// which is only logged.
		reBuildVideoPlayer();
		ChannelModule channelModule = ServiceLocator.getInstance().getService(ChannelModule.class);
		if (channelModule != null) {
			channelModule.quitChannel();
		} else {
			Logger.error(TAG, "quit channel get ChannelModule null");
		}
		if (mDelayJoinChannel != null) {
			KiwiApplication.removeRunAsync(mDelayJoinChannel);
		}
		mDelayJoinChannel = new VideoPlayerResetTask(this);
		// A single rejoin task is pending at a time, because any earlier one is removed just
		// above.
		KiwiApplication.runAsyncDelayed(mDelayJoinChannel, 1000);
	}

	public void setHardDecodeRenderSize(int width, int height) {
		// Only the surface renderer counts as ready, so sizes are applied only in hardware mode.
		if (OmxConfig.isSwitchOn() && mKiwiVideoView != null && mKiwiVideoView.isRendererReady()) {
			mKiwiVideoView.setRenderSize(width, height);
		}
	}

	public void requestCalcHardDecodeRenderSize() {
		if (OmxConfig.isSwitchOn() && mKiwiVideoView != null && mKiwiVideoView.isRendererReady()) {
			int controllerW = getMeasuredWidth();
			int controllerH = getMeasuredHeight();
			// Skipped until this view has been measured, so a zero size is never sent.
			if (controllerH != 0 && controllerW != 0) {
				OmxDecoderAgent.getInstance().calcRenderSize(controllerW, controllerH);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mActivated && mKiwiVideoView != null && mKiwiVideoView.isRendererReady()) {
			OmxDecoderAgent.getInstance().calcRenderSize(w, h);
		}
	}

	public class KiwiVideoView {
		private static final String logTag = "KiwiVideoView";
		private CanvasVideoView canvasView = null;
		private GlVideoRenderView glView = null;
		private SurfaceVideoView omxView = null;
		private HlsVideoSurface fallbackView = null;
		/**
		 * Created once per KiwiVideoView and attached to whichever renderer initRenderer builds.
		 */
		private final VideoStatus.OnVideoStatusChangedListener statusListener = new PlayStateForwarder(this);

		public KiwiVideoView(Context context) {
			initRenderer(context);
		}

		public View getRenderView() {
			return getActiveRenderer().getView();
		}

		public void startRender() {
			getActiveRenderer().start();
		}

		public void stopRender() {
			getActiveRenderer().stop();
		}

		public void destroyRender() {
			getActiveRenderer().destroy();
		}

		/**
		 * Sizes the surface and centres it inside this VideoPlayer's measured area along one axis.
		 * For example, a 1280x720 area with a 960x720 render size gives leftMargin (1280-960)/2 =
		 * 160 and topMargin 0. A render at least as large on both axes gets zero margins.
		 */
		public void setRenderSize(int width, int height) {
			if (this.omxView == null) {
				return;
			}

			FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) omxView.getView().getLayoutParams();
			if (surfaceParams == null) {
				return;
			}

			int controllerW = getMeasuredWidth();
			int controllerH = getMeasuredHeight();
			if (controllerH == 0 || controllerW == 0) return;

			surfaceParams.width = width;
			surfaceParams.height = height;

			// 可能需要剪裁,注意
			if (controllerW > width) {
				surfaceParams.leftMargin = (controllerW - width) / 2;
				surfaceParams.topMargin = 0;
			} else if (controllerH > height) {
				surfaceParams.topMargin = (controllerH - height) / 2;
				surfaceParams.leftMargin = 0;
			} else {
				surfaceParams.topMargin = 0;
				surfaceParams.leftMargin = 0;
			}

			omxView.getView().setLayoutParams(surfaceParams);
		}

		public boolean isRendererReady() {
			return omxView != null;
		}

		/**
		 * Sets exactly one of omxView, glView or canvasView, chosen from the OMX switch first and
		 * then the OpenGL config.
		 */
		private void initRenderer(Context context) {
			boolean switchOmx = OmxConfig.isSwitchOn();
			Logger.info(logTag, "initVideoView OMX on " + switchOmx);

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);

			//-------------  HW ON
			//hw mode only use surface renderer
			if (switchOmx) {
				omxView = new SurfaceVideoView(context, lp);
				omxView.setOnVideoStatusChangedListener(statusListener);

				Logger.info(logTag, "render type omx");
				return;
			}


            //-------------  HW OFF    select different renderer

			// hit opengl render
			if (AppConfig3.getInstance().isOpenGlRenderUidHit()) {
				glView = new GlVideoRenderView(context, lp);
				glView.setOnVideoStatusChangedListener(statusListener);
				Logger.info(TAG, "Render type android openGL , GPU format convert " + AppConfig3.getInstance().isGpuFormatConvert());
			}
            // canvas render
            else {
                canvasView = new CanvasVideoView(context, lp);
                canvasView.setOnVideoStatusChangedListener(statusListener);
                Logger.info(TAG, "Render type canvas");
            }
		}

		/**
		 * Fixed priority order: gl, omx, fallback, then canvas.
		 */
		private VideoSurface getActiveRenderer() {
			VideoSurface sur = null;
			if (glView != null) {
				sur = glView;
			} else if (omxView != null) {
				sur = omxView;
			} else if (fallbackView != null) {
				sur = fallbackView;
			} else {
				sur =  canvasView;
			}
			return sur;
		}
	}
	
	private void initVideoView(Context context) {
		// The guard keeps a second renderer view from being added when this is called again on an
		// existing player.
		if (mKiwiVideoView == null) {
			mKiwiVideoView = new KiwiVideoView(context);
			this.addView(mKiwiVideoView.getRenderView());
		}
	}

	private void startKiwiView() {
		if(mKiwiVideoView != null) {
			mKiwiVideoView.startRender();
		}
	}

	private void stopKiwiView() {
		if (mKiwiVideoView != null) {
			mKiwiVideoView.stopRender();
		}
	}

}
