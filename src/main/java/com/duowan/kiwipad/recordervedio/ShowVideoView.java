package com.duowan.kiwipad.recordervedio;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import java.io.IOException;

import app.core.ShowVideoViewErrorListener;
import app.core.VideoSurfaceListener;

/**
 * A video view drawn on a TextureView, so it scrolls and fades with the list it sits in. It plays
 * one URI with a MediaPlayer once its surface is there; states: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 playback completed.
 */
public class ShowVideoView extends TextureView implements MediaController.MediaPlayerControl {

    private static final String TAG = "VideoView";
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri mUri;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private MediaController mMediaController;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private int mSeekWhenPrepared;

    public ShowVideoView(Context context) {
        super(context);
        init();
    }

    public ShowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSurfaceTextureListener(new VideoSurfaceListener(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // Accessors for the surface and error listeners.
    public static void setSurfaceTexture(ShowVideoView view, SurfaceTexture texture) {
        view.mSurfaceTexture = texture;
        view.mSurface = texture == null ? null : new Surface(texture);
    }

    public static void setSurface(ShowVideoView view, Surface surface) {
        if (view.mSurface != null && view.mSurface != surface) {
            view.mSurface.release();
        }
        view.mSurface = surface;
        if (surface == null) {
            view.mSurfaceTexture = null;
        }
    }

    public static void setSurfaceWidth(ShowVideoView view, int width) {
        view.mSurfaceWidth = width;
    }

    public static void setSurfaceHeight(ShowVideoView view, int height) {
        view.mSurfaceHeight = height;
    }

    public static int getTargetState(ShowVideoView view) {
        return view.mTargetState;
    }

    public static void setTargetState(ShowVideoView view, int state) {
        view.mTargetState = state;
    }

    public static void setCurrentState(ShowVideoView view, int state) {
        view.mCurrentState = state;
    }

    public static int getVideoWidth(ShowVideoView view) {
        return view.mVideoWidth;
    }

    public static int getVideoHeight(ShowVideoView view) {
        return view.mVideoHeight;
    }

    public static MediaPlayer getMediaPlayer(ShowVideoView view) {
        return view.mMediaPlayer;
    }

    public static int getSeekWhenPrepared(ShowVideoView view) {
        return view.mSeekWhenPrepared;
    }

    public static MediaController getMediaController(ShowVideoView view) {
        return view.mMediaController;
    }

    public static MediaPlayer.OnErrorListener getOnErrorListener(ShowVideoView view) {
        return view.mOnErrorListener;
    }

    /**
     * Frees the player; with clearTarget the wish to play is dropped too.
     */
    public static void release(ShowVideoView view, boolean clearTarget) {
        if (view.mMediaPlayer != null) {
            view.mMediaPlayer.reset();
            view.mMediaPlayer.release();
            view.mMediaPlayer = null;
            view.mCurrentState = STATE_IDLE;
            if (clearTarget) {
                view.mTargetState = STATE_IDLE;
            }
        }
    }

    public void setMediaController(MediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        if (mMediaController != null && mMediaPlayer != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(this);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Opens the URI once both it and the surface are there; until then it only waits.
     */
    public void openVideo() {
        if (mUri == null || mSurface == null) {
            return;
        }
        release(this, false);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mCurrentState = STATE_PREPARED;
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mp);
                    }
                    if (mMediaController != null) {
                        mMediaController.setEnabled(true);
                    }
                    if (mSeekWhenPrepared != 0) {
                        seekTo(mSeekWhenPrepared);
                    }
                    if (mTargetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    requestLayout();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mCurrentState = STATE_PLAYBACK_COMPLETED;
                    mTargetState = STATE_PLAYBACK_COMPLETED;
                    if (mMediaController != null) {
                        mMediaController.hide();
                    }
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mp);
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new ShowVideoViewErrorListener(this));
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            if (mMediaController != null) {
                mMediaController.setMediaPlayer(this);
                mMediaController.setAnchorView(this);
                mMediaController.setEnabled(false);
            }
        } catch (IOException e) {
            Log.w(TAG, "Unable to open content: " + mUri, e);
            onOpenFailed();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Unable to open content: " + mUri, e);
            onOpenFailed();
        }
    }

    private void onOpenFailed() {
        MediaPlayer mp = mMediaPlayer;
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        if (mMediaPlayer == mp) {
            release(this, false);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getAudioSessionId();
    }
}
