/*
 * Plays an audio file through a native player and passes native playback events on to listeners.
 * startPlayback creates the native context from the path, reads the total duration, plays the
 * whole range and reports status 1. stopPlayback stops and releases that same context, but only
 * while mRunning is set, and then reports status 2. The native side calls the static
 * postAudioPlayerEvent with this object. That call is routed to onAudioPlayerEvent, which turns
 * event 1 into a progress percentage and event 3 into status 3 plus a finished callback.
 */
package com.duowan.mobile.media;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.Logger;
import app.core.MediaEventListener;
import app.core.PlayerBase;

public class FilePlayer extends PlayerBase {
    /**
     * Handle returned by MediaJobAudioPlayerCreate. Every native call in startPlayback and
     * stopPlayback uses it, and stopPlayback hands it to MediaJobAudioPlayerRelease.
     */
    private long nativeCtxPointer;
    private MediaEventListener mChannelSessionCallback = null;

    /**
     * Begins not running and reports status 0 before any playback has been started.
     */
    public FilePlayer(long idx) {
        Logger.debug(this, "FilePlayer " + idx);
        this.idx = idx;
        mRunning = new AtomicBoolean(false);
        setAndSendStatus(0, -100);
    }

    public void setChannelSessionCallback(MediaEventListener mChannelSessionCallback) {
        this.mChannelSessionCallback = mChannelSessionCallback;
    }

    // Called from native code.
    private static void postAudioPlayerEvent(Object obj, int event, int position, int param2, int duration, int param4, int param5, int param6) {
        // A null object is ignored, while an object of another type makes the cast throw
        // ClassCastException.
        FilePlayer player = (FilePlayer) obj;
        if (player != null) {
            player.onAudioPlayerEvent(event, position, param2, duration, param4, param5, param6);
        }
    }

    private void onAudioPlayerEvent(int event, int position, int param2, int duration, int param4, int param5, int param6) {
        Logger.debug(this, "OnAudioPlayerEvent %d %d %d %d %d %d %d", Integer.valueOf(event), Integer.valueOf(position),
                Integer.valueOf(param2), Integer.valueOf(duration), Integer.valueOf(param4), Integer.valueOf(param5), Integer.valueOf(param6));
        if (event == 1) {
            // progress: percentage of the total duration and current position
            if (mProgressUpdateHandler != null) {
                // Float math keeps the ratio from truncating to 0 under integer division. For
                // example, position 15000 with duration 60000 gives 0.25 * 100 = 25 percent.
                mProgressUpdateHandler.onProgress(idx, (int) ((float) position / duration * 100.0F), position);
            }
        } else if (event == 3) {
            Logger.debug(this, "Status::Playback finished");
            setAndSendStatus(3, -100);
            if (mChannelSessionCallback != null) {
                mChannelSessionCallback.onPlayFinished();
            }
        }
    }

    /**
     * Returns true whatever the native calls return. The path is turned into bytes with the
     * platform default charset.
     */
    public boolean startPlayback(String path) {
        mRunning.set(true);
        nativeCtxPointer = MediaJobAudioPlayerCreate(this, path.getBytes(), 0);
        int duration = MediaJobAudioPlayerGetTotalDuration(nativeCtxPointer);
        Logger.debug(this, "Duration %d", Integer.valueOf(duration));
        // The range 0 to the reported duration plays the whole file.
        MediaJobAudioPlayerPlay(0, duration, nativeCtxPointer);
        setAndSendStatus(1, -100);
        return true;
    }

    @Override
    public void stopPlayback() {
        // The guard turns repeated stop calls into no-ops, so the context is stopped and released
        // once per started run.
        if (mRunning.get()) {
            Logger.debug(this, "StopPlayback");
            // Stop comes before release because the handle is not used again after it is released.
            MediaJobAudioPlayerStop(nativeCtxPointer);
            MediaJobAudioPlayerRelease(nativeCtxPointer);
            mRunning.set(false);
            setAndSendStatus(2, -100);
        }
    }

    private native long MediaJobAudioPlayerCreate(Object player, byte[] filename, int mode);

    private native int MediaJobAudioPlayerGetTotalDuration(long ctx);

    private native int MediaJobAudioPlayerPause(long ctx);

    private native int MediaJobAudioPlayerPlay(int start, int end, long ctx);

    private native int MediaJobAudioPlayerReadUserData(long ctx);

    private native int MediaJobAudioPlayerRelease(long ctx);

    private native int MediaJobAudioPlayerResume(long ctx);

    private native int MediaJobAudioPlayerSeek(int position, long ctx);

    private native int MediaJobAudioPlayerSetAvailableFileLength(int length, long ctx);

    private native int MediaJobAudioPlayerStop(long ctx);
}
