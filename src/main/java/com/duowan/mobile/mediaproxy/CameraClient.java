/*
 * Opens an Android camera, shows its preview in a VideoPreview, and pushes NV21 preview frames to
 * a native context while encoding is on. The constructor creates the native context with the CPU
 * count, and release tears it down. startCamera opens the rear or front camera according to
 * cameraType, sets size, frame rate and format, creates the preview and registers this object as
 * its surface callback. surfaceChanged attaches the surface and starts the preview with this
 * object as the frame callback. Status events are posted to callerThreadHandler and call
 * statusListener, so a listener must be set before they run.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import app.core.Logger;

public class CameraClient implements Camera.PreviewCallback, SurfaceHolder.Callback {
	// camera types
	public static final int kCameraTypeFront = 0;
	public static final int kCameraTypeRear  = 1;

	// default params
	private final int kPreferVideoWidth  = 320;
	private final int kPreferVideoHeight = 240;
	private final int kPreferFrameRate   = 10;

	private Context context = null;
	private Handler callerThreadHandler = null;
	/**
	 * Native handle from Initialize, passed to PushData and Uninitialize.
	 */
	private long cameraCtx = 0;
	private int cameraType = kCameraTypeRear;

	private Camera camera = null;
	VideoPreview preview = null;
	private boolean canTorch = false;
	private boolean torchOn = false;
	/**
	 * Gates onPreviewFrame. startVideoEncoder sets it and stopVideoEncoder clears it.
	 */
	private boolean isEncoderStarted = false;

	private int videoWidth = kPreferVideoWidth;
	private int videoHeight = kPreferVideoHeight;
	private int frameRate = kPreferFrameRate;
	
	CameraStatusListener statusListener = null;

	public interface CameraStatusListener {
		void onPreviewCreated(VideoPreview preview);
		void onPreviewStopped();
		void onPreviewStartSuccess();
		void onPreviewStartFailed();

		void onVideoRecordStarted();
		void onVideoRecordStopped();

		void onOpenCameraFailed();
	}
	
	public CameraClient(Context context, Handler callerThreadHandler)
	{
		this.context = context;
		this.callerThreadHandler = callerThreadHandler;

		int nCPU = Runtime.getRuntime().availableProcessors();
		Logger.debug(this, "CPU number %d", nCPU);
		// The CPU count is passed as the thread count.
		cameraCtx = Initialize(nCPU);
		Logger.debug(this, "YCamera created, context %d.", cameraCtx);
	}

	public void release() {

		
		Uninitialize(cameraCtx);
		Logger.debug(this, "YCamera released.");
	}

	public void setStatusListener(CameraStatusListener listener) {
		statusListener = listener;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// preview comes from startCamera, which registers this object only on that preview's
		// holder. Events from any other holder are ignored.
		SurfaceHolder surfaceHolder = preview.getHolder();
		// surfaceChanged()至少要调用一次
		if (holder == surfaceHolder) {
			if (surfaceHolder.getSurface() == null) {
				Logger.error(this, "Get surface failed!");
				return;
			}
			// The preview is stopped before the display changes and restarted afterwards, and only
			// then is the frame callback installed. Any exception is logged and reported as
			// onPreviewStartFailed.
			try {
				camera.stopPreview();
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				camera.setPreviewCallback(this);
				// 通知客户这个事件
				callerThreadHandler.post(new Runnable() {
					public void run() {
						statusListener.onPreviewStartSuccess();
					}
				});
			} catch (Exception e) {
				Logger.error(this, e.getMessage());
				callerThreadHandler.post(new Runnable() {
					public void run() {
						statusListener.onPreviewStartFailed();
					}
				});
			}

			// Floating-point division: 320x240 and 640x480 both give 4:3.
			preview.setAspectRatio((float) videoWidth / videoHeight);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.debug(this, "Preview surface is created.");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The frame callback is cleared before stopping, so no frames arrive for the destroyed
			// surface.
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if(data != null && isEncoderStarted) {
			
			// An NV21 frame is 1.5 bytes per pixel, so 320x240 gives 115200 bytes.
			int res = PushData(cameraCtx, data, data.length, videoWidth, videoHeight);
			if (res != 0) {
				Logger.error(this, "Push video data failed!");
			}
		}
	}
	
	public boolean isTorchOn() {
		return torchOn;
	}
	
	private void startCamera() {
		Logger.debug(this, "Start camera.");

		// Any value other than kCameraTypeRear opens the front camera.
		if (cameraType == kCameraTypeRear) {
			openRearCamera();
		} else {
			openFrontCamera();
		}

		// No preview is created when the open method left no camera object.
		if (camera == null) {
			Logger.error(this, "Camera create failed!");
			return;
		}
		
		preview = new VideoPreview(context);
		SurfaceHolder surfaceHolder = preview.getHolder();
		surfaceHolder.addCallback(this);

		// 创建Preview成功，通知客户
		callerThreadHandler.post(new Runnable() {
			public void run() {
				statusListener.onPreviewCreated(preview);
			}
		});
	}

	private void stopCamera() {
		if (camera == null) {
			return;
		}

		Logger.debug(this, "Stop camera");

		// reconnect runs only above SDK 8, and an IOException is logged without stopping the
		// teardown.
		if (Build.VERSION.SDK_INT > 8) {
			try {
				camera.reconnect();
			} catch (IOException e) {
				Logger.error(this, e.getMessage());
			}
		}

		camera.stopPreview();
		camera.setPreviewCallback(null);
		camera.release();
		// Cleared so that later stopCamera calls return early.
		camera = null;

		callerThreadHandler.post(new Runnable() {
			public void run() {
				statusListener.onPreviewStopped();
			}
		});

		return;
	}

	private void startVideoEncoder(int previewType, int previewWidth, int previewHeight) {
		if (camera == null) {
			return;
		}

		// Requires an open camera and only sets the flag that lets onPreviewFrame push frames.
		isEncoderStarted = true;

		callerThreadHandler.post(new Runnable() {
			public void run() {
				statusListener.onVideoRecordStarted();
			}
		});
	}

	private void stopVideoEncoder() {
		// Sends no event when encoding is already stopped.
		if (isEncoderStarted) {
			isEncoderStarted = false;

			callerThreadHandler.post(new Runnable() {
				public void run() {
					statusListener.onVideoRecordStopped();
				}
			});

			return;
		}
	}

	private void setTorch(boolean bTorchOn) {
		if (canTorch && camera != null) {
			Camera.Parameters cameraParams = camera.getParameters();
			cameraParams.setFlashMode(bTorchOn ? "torch" : "off");
			camera.setParameters(cameraParams);
			// torchOn changes only after setParameters succeeds and only on cameras that support
			// torch mode.
			this.torchOn = bTorchOn;
		}
	}

	private void switchCamera(int cameraType) {
		Logger.debug(this, "Switch camera to: %d", cameraType);
		// Takes effect at the next startCamera, and the open camera is not changed.
		this.cameraType = cameraType;
	}

	private void openRearCamera() {
		// Any earlier camera is released before opening, with reconnect tried first above SDK 8.
		if (camera != null) {
			if (Build.VERSION.SDK_INT > 8) {
				try {
					camera.reconnect();
				} catch (Exception e) {
					Logger.error(this, e.getMessage());
				}
			}

			camera.release();
			camera = null;
		}

		try {
			// The no-argument open takes the first back-facing camera.
			camera = Camera.open();
			Camera.Parameters cameraParams = camera.getParameters();

			canTorch = supportTorch(cameraParams);

			Camera.Size videoSize = selectPreferredSize(cameraParams);
			videoWidth = videoSize.width;
			videoHeight = videoSize.height;

			cameraParams.setPreviewSize(videoWidth, videoHeight);

			frameRate = selectPreferredFrameRate(cameraParams);
			cameraParams.setPreviewFrameRate(frameRate);

			// NV21 matches the frame size that PushData is given in onPreviewFrame.
			cameraParams.setPreviewFormat(ImageFormat.NV21);

			camera.setParameters(cameraParams);
		}
		catch (Exception e) {
			Logger.error(this, e.getMessage());
			callerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					statusListener.onOpenCameraFailed();
				}
			});
		}
	}

	private void openFrontCamera() {
		if (!hasFrontCamera()){
			Logger.error(this, "Open front camera failed, camera is not found!");
			return;
		}

		try
		{
			Class<?> cameraClass = Class.forName("android.hardware.Camera");
			if (cameraClass == null) {
				Logger.error(this, "Open front camera failed, camera class is not found!");
				return;
			}

			Class<?> cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
			if (cameraInfoClass == null) {
				Logger.error(this, "Open front camera failed, camera info class is not found!");
				return;
			}

			// getCameraInfo and open(int) are looked up by reflection. A lookup or invoke failure
			// falls into the catch and is reported as onOpenCameraFailed.
			Method getCameraInfoMeth = cameraClass.getMethod("getCameraInfo", int.class, cameraInfoClass);
			if (getCameraInfoMeth == null) {
				Logger.error(this, "Open front camera failed, getCameraInfo method is not found!");
				return;
			}

			Object cameraInfo = cameraInfoClass.newInstance();
			Field facingField = cameraInfo.getClass().getField("facing");

			int cameraID = -1;
			int cameraNumber = getCameraCount();
			for (int i = 0; i < cameraNumber; i++) {
				getCameraInfoMeth.invoke(null, i, cameraInfo);
				// 选择前置摄像头
				if (facingField.getInt(cameraInfo) == 1) {
					cameraID = i;
					break;
				}
			}

			if (cameraID == -1) {
				Logger.error(this, "Front camera is not found!");
				return;
			}

			Method openMeth = cameraClass.getMethod("open", int.class);
			if (openMeth == null) {
				Logger.error(this, "Open front camera failed, open method is not found!");
				return;
			}

			camera = (Camera) openMeth.invoke(null, cameraID);

			Camera.Parameters cameraParams = camera.getParameters();

			canTorch = supportTorch(cameraParams);

			Camera.Size videoSize = selectPreferredSize(cameraParams);
			videoWidth = videoSize.width;
			videoHeight = videoSize.height;

			cameraParams.setPreviewSize(videoWidth, videoHeight);

			frameRate = selectPreferredFrameRate(cameraParams);
			cameraParams.setPreviewFrameRate(frameRate);

			cameraParams.setPreviewFormat(ImageFormat.NV21);

			camera.setParameters(cameraParams);
		}
		catch (Exception e) {
			Logger.error(this, e.getMessage());
			callerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					statusListener.onOpenCameraFailed();
				}
			});
		}
	}

	/**
	 * Picks 320x240 when it is offered, otherwise the first size with the smallest width. For
	 * example, [640x480, 320x240, 176x144] stops at index 1, while [640x480, 176x144, 352x288]
	 * ends at 176x144.
	 */
	private Camera.Size selectPreferredSize(Camera.Parameters cameraParams){
		// find minimum size > if can be preferred
		int index = -1;
		int width = Integer.MAX_VALUE;
		int count = 0;
		List<Camera.Size> sizes = cameraParams.getSupportedPreviewSizes();
		count = sizes.size();
		for (int i = 0; i < count; ++i) {
			Camera.Size size = sizes.get(i);
			if (size.width < width) {
				width = size.width;
				index = i;
			}

			if (size.width == kPreferVideoWidth && size.height == kPreferVideoHeight) {
				index = i;
				break;
			}
		}

		return sizes.get(index);
	}

	/**
	 * Checks rates in list order, stops at the first rate below 10, and keeps the one closest to
	 * 10. For example, [30, 15, 10, 7] gives 10, while [5, 15] breaks at once and returns index 0,
	 * which is 5.
	 */
	private int selectPreferredFrameRate(Camera.Parameters cameraParams){
		int index = 0;
		int diff = Integer.MAX_VALUE;
		int count = 0;
		List<Integer> sizes = cameraParams.getSupportedPreviewFrameRates();
		count = sizes.size();
		for (int i = 0; i < count; ++i) {
			int framerate = sizes.get(i);

			// if we can't find a similar one, we'll use the default
			if (framerate < kPreferFrameRate) {
				break;
			}

			int distance = framerate - kPreferFrameRate;
			if (distance < diff) {
				diff = distance;
				index = i;
			}
		}

		return sizes.get(index);
	}
	
	private boolean supportTorch(Camera.Parameters cameraParams) {
		// Android returns null when the camera has no flash, and that case gives false.
		List<String> supportedModes = cameraParams.getSupportedFlashModes();
		if (supportedModes != null) {
			int count = supportedModes.size();
			for (int i = 0; i < count; ++i) {
				if (supportedModes.get(i).contains("torch")) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns 0 on any reflection failure, which makes hasFrontCamera false.
	 */
	private int getCameraCount() {
		try {
			Class<?> cameraClass = Class.forName("android.hardware.Camera");
			Method meth = cameraClass.getMethod("getNumberOfCameras");
			if (meth != null) {
				return (Integer)meth.invoke(null);
			}
		}
		catch (Exception e) {
			Logger.error(this, e.getMessage());
		}

		return 0;
	}

	private boolean hasFrontCamera(){
		// Two or more cameras count as having a front camera, and openFrontCamera still searches
		// each camera by its facing value.
		return getCameraCount() >= 2;
	}

	private native long Initialize(int nThreads);
	private native int Uninitialize(long cameraCtx);
	private native int PushData(long cameraCtx, byte[] data, int length, int width, int height);
}
