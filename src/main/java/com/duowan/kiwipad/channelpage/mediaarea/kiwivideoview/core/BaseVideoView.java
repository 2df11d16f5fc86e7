/*
 * Abstract video view that keeps one media stream bound to a shared controller and turns stream,
 * render and broadcast notifications into VideoStatus changes. start() gives the controller a
 * main-looper handler, registers for definition, session and sub-channel events, then asks the
 * subclass to start playback. stop() undoes this in reverse: it unregisters, unbinds the current
 * stream, detaches and resets the controller, then clears the stream record and the status.
 * mCurrentStream and two AppConfig2 values record the bound stream, and clearStream resets all
 * three. The public static dispatch methods let outside code reach the private handlers, and
 * subclasses supply the surface and playback primitives.
 */
package com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.duowan.biz.def.Event_App;
import com.duowan.sdk.def.Event_Biz;

import app.core.AppConfig2;
import app.core.BaseVideoViewHandler;
import app.core.ConnectionFacade;
import app.core.Logger4;
import app.core.MediaController;
import app.core.OmxConfig;
import app.core.MediaConstants;
import app.core.VideoSurface;

public abstract class BaseVideoView extends VideoStatus implements VideoSurface {

    public static final String TAG = BaseVideoView.class.getName();
    /**
     * Taken from ConnectionFacade in initialize and set to null by destroy(), so start() and
     * stop() must not be called after destroy().
     */
    private MediaController mVideoController = null;
    private Handler mHandler = null;
    /**
     * The stream that is bound now, or null. Streams are told apart only by endTime, both when a
     * stream arrives and when one stops.
     */
    private MediaConstants.PlaybackState mCurrentStream = null;
    /**
     * True from start() until stop(). destroy() reads it so that stop() runs only when the view
     * was started.
     */
    private boolean mStarted = false;

    public static void dispatchVideoLink(BaseVideoView view, MediaConstants.FlagState streamInfo) {
        view.logVideoLink(streamInfo);
    }

    public static void dispatchNoVideoNotify(BaseVideoView view, MediaConstants.TimeData streamInfo) {
        view.logNoVideoNotify(streamInfo);
    }

    public static void dispatchRenderNotify(BaseVideoView view, MediaConstants.UnitType streamInfo) {
        view.handleRenderNotify(streamInfo);
    }

    public static void dispatchStreamNotify(BaseVideoView view, MediaConstants.PlaybackState streamInfo) {
        view.handleStreamNotify(streamInfo);
    }

    public static void dispatchBroadcastNotify(BaseVideoView view, MediaConstants.TripleValue streamInfo) {
        view.handleBroadcastNotify(streamInfo);
    }

    /**
     * Only runs initialize; createVideoSurface and prepare are left to subclasses or callers.
     */
    public BaseVideoView(Context context, ViewGroup.LayoutParams layoutParam) {
        initialize(context, layoutParam);
    }

    @Override
    public void start() {
        mStarted = true;
        mVideoController.setHandler(mHandler);
        // The string arguments name the public callback methods below, so they must stay in step
        // with those method names.
        Event_App.MultiRateDefinitionChanged.registerListener(this, "onMultiRateDefinitionChanged", true);
        Event_Biz.SessionEvent.registerWithFlag(this, "onSessionEvent", true);
        Event_Biz.ChangeSubChannel.registerWithFlag(this, "onChangeSubChannel", true);

        // Playback starts last, after the handler is set and the listeners are registered.
        startPlayback();
    }

    @Override
    public void stop() {
        Logger4.debug(TAG, "video view stop");
        mStarted = false;
        mVideoController.setEventHandler(mHandler);
        Event_App.MultiRateDefinitionChanged.unregister(this, "onMultiRateDefinitionChanged");
        Event_Biz.SessionEvent.unregister(this, "onSessionEvent");
        Event_Biz.ChangeSubChannel.unregister(this, "onChangeSubChannel");
        stopPlayback();


        // The old stream is unbound before the controller is detached, the same order
        // handleStreamArrived uses when it replaces a stream.
        if (null != mCurrentStream) {
            mVideoController.setBounds(mCurrentStream.startTime, mCurrentStream.endTime);
            unbindStream(mCurrentStream.startTime, mCurrentStream.endTime);
        }

        // After detaching, the controller is reset, clearStream drops the stream record and config
        // values, and resetStatus returns to DEFAULT without calling the listener.
        detachController(mVideoController);
        mVideoController.reset();
        clearStream();
        resetStatus();
    }

    @Override
    public void destroy() {
        Logger4.debug(TAG, "video view destroy");
        // Guards against a second stop(); a view that was never started skips unregistering.
        if (mStarted) {
            stop();
        }
        releasePlayer();
        mVideoController = null;
    }

    /**
     * Drops only the stream record, without unbinding, so the next arrival binds without first
     * unbinding anything.
     */
    public void onMultiRateDefinitionChanged(Integer value, Boolean isChange) {
        clearStream();
    }

    public void onSessionEvent(Integer eventType) {
        // Only session event type 2 clears the stream; every other type is ignored.
        if (2 == eventType.intValue()) {
            clearStream();
        }
    }

    public void onChangeSubChannel(Integer subId) {
        Logger4.debug(TAG, "onChangeSubChannel");
        clearStream();
    }

    protected abstract void prepare();
    protected abstract void createVideoSurface(Context context, ViewGroup.LayoutParams layoutParam);
    protected abstract void startPlayback();
    protected abstract void stopPlayback();
    protected abstract void releasePlayer();
    protected abstract void bindStream(long startTime, long endTime);
    protected abstract void unbindStream(long startTime, long endTime);
    protected abstract void attachController(MediaController controller);
    protected abstract void detachController(MediaController controller);

    private void initialize(Context context, ViewGroup.LayoutParams layoutParam) {
        mVideoController = ConnectionFacade.getInstance().getListener();
        // Built on the main looper, so the handler delivers its messages on the UI thread.
        mHandler = new BaseVideoViewHandler(this, Looper.getMainLooper());

        boolean isSwitchOn = OmxConfig.isSwitchOn();
        // The codec flag is 1 when the OMX switch is on and 0 otherwise.
        int videoCodec = isSwitchOn ? 1 : 0;
        mVideoController.setSize(0, 302, videoCodec);
    }

    private void handleStreamNotify(final MediaConstants.PlaybackState streamInfo) {
        // 1: stream arrived, 2: stream started, 3: stream stopped
        switch (streamInfo.count) {
            case 1:{
                handleStreamArrived(streamInfo);
                break;
            }
            case 2:{
                handleStreamStart(streamInfo);
                break;
            }
            case 3:{
                handleStreamStop(streamInfo);
                break;
            }
            // Counts other than 1, 2 and 3 are ignored.
            default:
                break;
        }
    }

    private void logNoVideoNotify(final MediaConstants.TimeData streamInfo) {
        Logger4.info(TAG, "no video notify streamId %d reason %d", streamInfo.timestamp, streamInfo.value);
    }

    private void handleRenderNotify(final MediaConstants.UnitType streamInfo) {
        // Value 0 sets RENDER_START and 1 sets RENDER_STOP; any other value leaves the status as
        // it is.
        if (streamInfo.value == 0) {
            Logger4.debug(TAG, "video render start");
            setStatus(Status.RENDER_START);
        } else if (1 == streamInfo.value) {
            Logger4.debug(TAG, "video render stop");
            setStatus(Status.RENDER_STOP);
        }
    }

    private void handleBroadcastNotify(final MediaConstants.TripleValue streamInfo) {
        Logger4.debug(TAG, "video broad cast " + streamInfo.third + " appId " + streamInfo.first);
        // third 0 sets NO_VIDEO and 1 sets LOADING; other values only log.
        if (streamInfo.third == 0) {
            setStatus(Status.NO_VIDEO);
        } else if (1 == streamInfo.third) {
            setStatus(Status.LOADING);
        }
    }

    private void logVideoLink(final MediaConstants.FlagState streamInfo) {
        Logger4.debug(TAG, "video link " + streamInfo.flags);
    }

    private void handleStreamArrived(final MediaConstants.PlaybackState streamInfo) {
        Logger4.info(TAG, "Video stream arrived notify");
        //New stream has arrived
        if (null == streamInfo || null == mVideoController || null == getView()) {
            // The logged flag is true when the controller or view is null; false means only
            // streamInfo was null.
            Logger4.error(TAG, "onVideoStreamArrived null pointer " + ((null == mVideoController || null == getView()) ? true: false));
        } else {
            // The same endTime means the same stream, so it is marked PLAYING without binding
            // again. For example, current 5 and arriving 5 gives PLAYING; arriving 7 unbinds 5,
            // binds 7 and sets LOADING.
            if ((mCurrentStream != null) && (mCurrentStream.endTime == streamInfo.endTime)) {
                Logger4.warn(TAG, "video stream notify same stream " + mCurrentStream.endTime);
                setStatus(Status.PLAYING);

            } else {
                Logger4.debug(TAG, "onStreamArrived userGroupId %d streamId %d ",
                        streamInfo.startTime, streamInfo.endTime);
                if ((mCurrentStream != null) && (mCurrentStream.endTime != streamInfo.endTime)) {
                    // The old stream's bounds are given to the controller before it is unbound and
                    // detached.
                    mVideoController.setBounds(mCurrentStream.startTime, mCurrentStream.endTime);
                    unbindStream(mCurrentStream.startTime, mCurrentStream.endTime);
                    detachController(mVideoController);
                }

                //rememeber the new stream
                mCurrentStream = streamInfo;
                // The new stream's times are stored in AppConfig2; clearStream resets them.
                AppConfig2.lastLoginTime.setValue(mCurrentStream.startTime);
                AppConfig2.lastSyncTime.setValue(mCurrentStream.endTime);

                // Bind, attach, then set the range. LOADING stands until a start notification sets
                // PLAYING.
                bindStream(mCurrentStream.startTime, mCurrentStream.endTime);
                attachController(mVideoController);
                mVideoController.setRange(mCurrentStream.startTime, mCurrentStream.endTime);
                setStatus(Status.LOADING);
            }

        }
    }

    private void handleStreamStop(MediaConstants.PlaybackState streamInfo) {
        //Notify that old stream has stopped
        if (null == mCurrentStream) {
            Logger4.debug(TAG, "video stop notify userGroupId %d streamId %d",
                    streamInfo.startTime, streamInfo.endTime);
            Logger4.error(TAG, "video stop notify but current stream null");
        } else {
            Logger4.debug(TAG, "video stop notify userGroupId %d streamId %d currentStreamId %d",
                    streamInfo.startTime, streamInfo.endTime, mCurrentStream.endTime);
        }

        // A stop notice acts only when its endTime matches the current stream; stale stops for
        // other streams are just logged. It unbinds with the notice's own times.
        if (mCurrentStream != null && mCurrentStream.endTime == streamInfo.endTime) {
            unbindStream(streamInfo.startTime, streamInfo.endTime);
            setStatus(Status.STOP);
            clearStream();

        }
    }

    private void handleStreamStart(MediaConstants.PlaybackState streamInfo) {
        Logger4.debug(TAG, "video start notify userGroupId %d streamId %d",
                streamInfo.startTime, streamInfo.endTime);
        // Sets PLAYING without checking which stream the notice is for.
        setStatus(Status.PLAYING);
    }

    private void clearStream() {
        Logger4.debug(TAG, "video view clearStream");
        // Neither unbinds nor detaches; callers that need that, such as stop() and
        // handleStreamStop, do it before calling.
        mCurrentStream = null;
        AppConfig2.lastLoginTime.reset();
        AppConfig2.lastSyncTime.reset();
    }

}
