/*
 * Wraps one native channel-session object: its handle is created in the constructor, passed first
 * to every native call and released in finalize. Most public methods forward to a native function
 * and turn its int status into a boolean, with 0 meaning success. prepare and Unprepare keep a
 * Java-side prepared flag plus the uid and top sid, so a repeated prepare for the same pair skips
 * the native call. The Handler given at construction is shared by the camera client made in
 * videoLivePrepare and by handleMediaEvent, which posts each event to the registered
 * MediaEventListener.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import java.util.ArrayList;

import app.core.CameraStatusCallback;
import app.core.Logger;
import app.core.MediaEventListener;

public class ChannelSession {
	public static final int kServerListRenew = 0;
	public static final int kServerListAdd = 1;
	public static final int kServerListRemove = 2;
	
	public static final int kVideoLiveQualityLow = 0;
	public static final int kVideoLiveQualityMedium = 1;
	public static final int kVideoLiveQualityHigh = 2;
	
	/**
	 * switchCamera compares only against kCameraTypeFront, so any other value, not just
	 * kCameraTypeRear, selects the rear camera.
	 */
	public static final int kCameraTypeFront = 0;
	public static final int kCameraTypeRear = 1;
	
	/**
	 * setCameraTouchMode turns the torch on only for kCameraTorchModeTorchOn; every other value,
	 * unknown ones included, means off.
	 */
	public static final int kCameraTorchModeTorchOff = 0;
	public static final int kCameraTorchModeTorchOn = 1;
	
	AudioManager audiomanager;
	/**
	 * handleMediaEvent posts through this handler, so it must be non-null for events to be
	 * delivered; the same handler is given to each CameraClient.
	 */
	private Handler callerThreadHandler = null;
	
	/**
	 * Native handle from Create; 0 means creation failed, yet the wrapper methods still pass it on
	 * unchanged.
	 */
	private long context;
    private boolean isPrepared;
    /**
     * Set before the native Prepare runs and kept when it fails; only a null cookie or Unprepare
     * zeroes them.
     */
    private int mUid;
    private int mSid;
    private CameraClient camera = null;
    /**
     * Only attached to a camera client created after it is set, so it must be set before
     * videoLivePrepare to take effect.
     */
    CameraStatusCallback mVideoLiveCallback = null;
    MediaEventListener mCallback = null;
    
	/**
	 * Plain holder whose fields all start at zero; as a non-static inner class each instance needs
	 * an enclosing ChannelSession.
	 */
	public class VideoSPSInfo {
		public int appId;
		public long streamId;
		public int fps;
		public int width;
		public int height;
		
		public VideoSPSInfo() {
			appId = 0;
			streamId = 0;
			fps = 0;
			width = 0;
			height = 0;
		}
	}
	
	public ChannelSession(Handler handler) {
	    context = 0L;
	    isPrepared = false;
	    mUid = 0;
	    mSid = 0;
	    
	    callerThreadHandler = handler;
	    
	    // Both a thrown exception and a zero return leave context at 0, which is then logged as a
	    // failed create; construction itself always completes.
	    try {
			context = Create();
		} catch (Exception e) {
			context = 0L;
			Logger.info(this, "channel session::Reload mediaLibrary failed!");
		}
		
	    if (context == 0L) {
	    	Logger.error(this, "Channel session create failed");
	    }
	}
	
	@Override
	public void finalize() throws Throwable {
	    // Runs when the object is collected; Release receives the handle even when it is 0.
	    Release(context);
	    context = 0L;
	    super.finalize();
	}
	
	public boolean prepare(int uid, int topSid, int subSid, byte[] subSidList, int appId, int version, ArrayList<Integer> exceptSidList) {
		// A null cookie clears all prepared state, so a failed call also forgets an earlier
		// successful prepare.
		if (subSidList == null) {
			isPrepared = false;
			mUid = 0;
			mSid = 0;
			Logger.error(this, "Channel session prepare failed, cookie is invalid.");
			return false;
		}
		
		// A match returns true without any native call even if subSid, the cookie or the except
		// list differ; a different pair first tears the old session down through Unprepare.
		if (isPrepared) {  // if channel session is prepared for the same uid and top sid, return true.
			if (uid != mUid || topSid != mSid) {
				Logger.info(this, "Channel session has prepared but uinfo changed uid =%d %d,topSid=%d %d", uid, mUid, topSid, mSid);
				Unprepare();
			}
			else {
				Logger.info(this, "Channel session has prepare uid =%d,topSid=%d,subsid=%d", uid, topSid, subSid);
				return true;
			}
		}
		// The flag and identity are recorded before the native call; the flag is then overwritten
		// from its result below.
		isPrepared = true;
		mUid = uid;
		mSid = topSid;
		
		// exceptSidList must be non-null and hold no null elements, since the size call and
		// unboxing would throw; its values are copied in order into an int array for the native
		// side.
		int[] exceptPids = new int[exceptSidList.size()];
		for (int i = 0; i < exceptSidList.size(); i++) {
			exceptPids[i] = exceptSidList.get(i);
		}
		int ret = Prepare(context, uid, topSid, subSid, subSidList, appId, version, exceptPids);
		Logger.info(this, "session prepare uid =%d,topSid=%d,subsid=%d,result=%d", uid, topSid, subSid, ret);
		
		// Example: ret 0 keeps isPrepared true; any non-zero code, negative or positive, leaves
		// the session unprepared while mUid and mSid still hold the new values.
		if (ret == 0) {
			isPrepared = true;
			return true;
		} else {
			isPrepared = false;
			return false;
		}
	}
	
	public boolean isPrepared() {
		return isPrepared;
	}
	
	public boolean Unprepare() {
	    // Calling this when not prepared counts as success and returns true, although it logs an
	    // error.
	    if (!isPrepared) {
	    	Logger.error(this, "Channel session Unprepare failed, channel session is not prepared");
	    	return true;
	    }
	    
	    int ret = UnPrepare(context);
	    
	    // State is cleared whatever the native result, so a failed native teardown still leaves
	    // the session reported as unprepared.
	    isPrepared = false;
	    mUid = 0;
	    mSid = 0;
	    
	    if (ret == 0) {
	    	return true;
	    } else {
	    	return false;
	    }
	}
	
	
	public boolean pauseChannel() {
	    int ret = Pause(context);
	    return ret == 0;
	}
	
	public boolean resumeChannel() {
	    int ret = Resume(context);
	    return ret == 0;
	}
	
	public boolean switchSubChannel(int sid, int ssid) {
	    int ret = ChangeSubChannel(context, sid, ssid);
	    Logger.info(this, "session switchSubChannel subSid=%d,parentSid=%d", sid, ssid);
	    return ret == 0;
	}
	
	public boolean switchChannelVoice(boolean enable) {
	    int ret = SwitchVoice(context, enable);
	    return ret == 0;
	}
	
	public boolean isChannelVoiceEnabled() {
	    return IsVoiceEnabled(context);
	}
	
	public boolean openMicphone() {
	    int ret = OpenMic(context);
	    return ret == 0;
	}
	
	public boolean closeMicphone() {
	    int ret = CloseMic(context);
	    return ret == 0;
	}
	
	public boolean isMicphoneOpened() {
	    return IsMicOpened(context);
	}
	
	public void signal2Media(int type, byte[] jsonContent) {
		signal2Media(context, type, jsonContent);
	}
	
	public void onProtoLinkConnected() {
		onProtoLinkConnected(context);
	}
	
	public void onServiceLinkConnected() {
        onServiceLinkConnected(context);
	}
	
	public boolean addVideoView(YVideoView view) {
	    // The view must be non-null here, unlike removeVideoView, which returns false for null
	    // without calling native code.
	    int ret = AddView(context, view.getViewContext());
	    return ret == 0;
	}
	
	public boolean removeVideoView(YVideoView view) {
	    // -1 stands for "not removed", so a null view yields false.
	    int ret = -1;
	    
	    if (view != null) {
	        ret = RemoveView(context, view.getViewContext());
	    }
	    
	    return ret == 0;
	}
	
	public boolean addRenderFrameBuffer(RenderFrameBuffer renderFrame) {
	    int ret = AddRenderFrameBuffer(context, renderFrame.getContext());
	    return ret == 0;
	}
	
	public boolean removeRenderFrameBuffer(RenderFrameBuffer renderFrame) {
	    int ret = -1;
	    
	    if (renderFrame != null) {
            ret = RemoveRenderFrameBuffer(context, renderFrame.getContext());
        }
	    
	    return ret == 0;
	}
	
	public void setVideoConfig(int type, int param1, int param2) {
	    SetVideoConfig(context, type, param1, param2);
	}
	
	public void setAudioConfig(int type, int param) {
	    SetAudioConfig(context, type, param);
	}
	
	public void setCommonConfig(int type, int param) {
	    SetCommonConfig(context, type, param);
	}
	
	public void setApplicationsType(int type) {
		SetApplicationsType(context, type);
	}
	
    public void onNetworkStateChange(int networkType) {
        OnNetworkStateChange(context, networkType);
    }
    
    public void onServiceType(int type) {
        onServiceType(context, type);
    }
    
    public void notifyPlayStatus(long subProtoServiceType, long vsid, int resno) {
    	notifyPlayStatus(context, subProtoServiceType, vsid, resno);
    }
    
    public boolean openVideoStream(long vSid, long vsid) {
    	return OpenStream(context, vSid, vsid) == 0;
    }
    
    public boolean closeVideoStream(long vSid, long vsid) {
    	return CloseStream(context, vSid, vsid) == 0;
    }
    
    public void changeCodeRate(int rate, int index) {
    	changeCodeRate(context, rate, index);
    }
    
    private boolean Pause() {
        int ret = Pause(context);
        return ret == 0;
    }
    
    private boolean Resume() {
        int ret = Resume(context);
        return ret == 0;
    }
    
    public boolean pauseVideo() {
        int ret = PauseVideoPlay(context);
        return ret == 0;
    }
    
    public boolean resumeVideo() {
        int ret = ResumeVideoPlay(context);
        return ret == 0;
    }
    
    public boolean startVideoRecord(long vsid, long vsubsid, String fileName) {
        // fileName must be non-null and is encoded with the platform default charset before
        // reaching native code.
        return StartVideoRecord(context, vsid, vsubsid, fileName.getBytes()) == 0;
    }
    
    public boolean stopVideoRecord(long vsid, long vsubsid) {
        return StopVideoRecord(context, vsid, vsubsid) == 0;
    }
    
    public boolean setVideoWaterMark(byte[] overlayImage, int gravity, int alpha) {
        // The image length is passed alongside the bytes; a null overlayImage throws before the
        // native call.
        return SetWaterMark(context, overlayImage, overlayImage.length, gravity, alpha) == 0;
    }
    
    public void setVideoLiveCallback(CameraStatusCallback cb) {
        mVideoLiveCallback = cb;
    }
    
    public boolean videoLivePrepare(Context ctx, int blockSize) {
        // Any earlier camera client is released first, so a session holds at most one.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        
        camera = new CameraClient(ctx, callerThreadHandler);
        
        if (mVideoLiveCallback != null) {
            camera.setStatusListener(mVideoLiveCallback);
        }
        
        // The camera client stays in place even when VideoLiveOpen fails; only videoLiveClose or
        // the next prepare releases it.
        return VideoLiveOpen(context, blockSize) == 0;
    }

    public boolean videoLiveClose() {
        // Native close runs before the camera is released, and the camera is torn down even when
        // the native close reports failure.
        int ret = VideoLiveClose(context);
        
        if (camera != null) {
            camera.setStatusListener(null);
            camera.release();
            camera = null;
        }
        return ret == 0;
    }
    
    public boolean videoLiveStart(int fd, String picDir, int quality) {
        // The byte length is passed explicitly next to the directory bytes; picDir must be
        // non-null.
        byte[] picDirBytes = picDir.getBytes();
        return VideoLiveStart(context, fd, picDirBytes, picDirBytes.length, quality) == 0;
    }
    
    public boolean videoLiveStop() {
        return VideoLiveStop(context) == 0;
    }
    
    public boolean switchCamera(int type) {
        boolean front = (type == kCameraTypeFront) ? true : false;
        return SwitchCamera(context, front) == 0;
    }
    
    public boolean setCameraTouchMode(int mode) {
        boolean on = (mode == kCameraTorchModeTorchOn) ? true : false;
        return SetCameraTouchMode(context, on) == 0;
    }
    
	public void setChannelSessionCallback(MediaEventListener cb) {
		mCallback = cb;
	}
    
    // posts a media event to the java layer listener on the caller thread
    public void handleMediaEvent(final int msgType, final byte[] msgData) {
    	callerThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// The listener is read when the posted task runs, not when it is posted, so an
				// event queued before setChannelSessionCallback still reaches that listener; with
				// none set the event is only logged and dropped.
				if (mCallback != null) {
					mCallback.onMediaEvent(msgType, msgData);
				}
				else {
					Logger.info(this, "[callBack] bug in handleMediaEvent mChannelSessionCallback == null");
				}
			}
		});
    }

	////////////////////////////////////////////////////////////////
	// ChannelSession interface. (java to jni :callable function)
	////////////////////////////////////////////////////////////////
	private native long Create();

	/**
	 * Each native entry point below takes the handle from Create first; the int results use 0 for
	 * success, as the wrappers above assume.
	 */
	private native int Release(long context);

	private native int Prepare(long context, int uid, int topSid, int subSid, byte[] subSidList, int appId, int version, int[] exceptSidList);

	private native int UnPrepare(long context);

	private native int Pause(long context);

	private native int Resume(long context);

	private native int ChangeSubChannel(long context, int sid, int ssid);

	private native int SwitchVoice(long context, boolean voice);

	private native boolean IsVoiceEnabled(long context);

	private native int OpenMic(long context);

	private native int CloseMic(long context);

	private native boolean IsMicOpened(long context);

	private native int AddView(long context, long viewContext);

	private native int RemoveView(long context, long viewContext);

	private native int AddRenderFrameBuffer(long context, long pFrameBuffer);

	private native int RemoveRenderFrameBuffer(long context, long pFrameBuffer);

	private native int SetVideoConfig(long context, int type, int param1, int param2);

	private native int SetAudioConfig(long context, int type, int arg);

	private native int SetCommonConfig(long context, int type, int arg);
    
	private native int SetApplicationsType(long context, int type);
	
	private native int signal2Media(long context, int signal, byte[] bytes);
	
	private native int OnNetworkStateChange(long context, int networkType);
	
	private native int onServiceType(long context, int type);
	
	private native int notifyPlayStatus(long context, long subProtoServiceType, long vsid, int resno);
	
	private native int onProtoLinkConnected(long context);
	private native int onServiceLinkConnected(long contex);
	
	private native int StartVideoRecord(long context, long vsid, long vsubsid, byte[] fileName);
	
	private native int StopVideoRecord(long context, long vsid, long vsubsid);
	
	private native int PauseVideoPlay(long context);
	
	private native int ResumeVideoPlay(long context);
	
	private native int SetWaterMark(long context, byte[] watermark, int waterLen, int gravity, int transparent);
	
	private native int changeCodeRate(long context, int rate, int index);
	
	private native int OpenStream(long context, long vsid, long vsubsid);
	
	private native int CloseStream(long context, long vsid, long vsubsid);
	
	/************************** For Camera related begin **************************/
	private native int VideoLiveOpen(long context, int blockSize);
	
	private native int VideoLiveClose(long context);
	
	private native int VideoLiveStart(long context, int fd, byte[] picDir, int picDirLen, int quality);
	
	private native int VideoLiveStop(long context);
	
	private native int SwitchCamera(long context, boolean front);
	
	private native int SetCameraTouchMode(long context, boolean torchMode);
	/*************************** For Camera related end ***************************/
}
