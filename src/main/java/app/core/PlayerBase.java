/*
 * Base class for players that holds status and error codes, three optional callbacks and a running
 * flag. setAndSendStatus records a new status and reports it, tagged with the player's idx, to the
 * status handler and then the manager handler, skipping any that are unset.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerBase {
    /**
     * Status codes passed as the status argument of setAndSendStatus and stored in
     * mPlaybackStatus.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PLAYBACK_FINISHED = 3;
    public static final int STATUS_RELEASE_ME = 100;
    public static final int STATUS_ERROR = 101;

    /**
     * Error codes are negative, with -100 used for no error.
     */
    public static final int ERROR_NO_ERROR = -100;
    public static final int ERROR_OPEN_FILE_FAIL = -1;
    public static final int ERROR_AUDIOENGINE_ERROR = -2;
    public static final int ERROR_STUDIO_REPLAY_PREPARE_ERROR = -3;
    public static final int ERROR_STUDIO_PLAYBACK_ERROR = -4;

    /**
     * Callback interfaces all take the player's idx first, so one handler can serve several
     * players.
     */
    public static interface PlaybackIndexCallback {
        public void onIndex(final long idx, final int sub);
    }

    public static interface PlayerStatusUpdateHandler {
        public void onPlayerStatus(final long idx, final int status, final int extra);
    }

    public static interface ProgressUpdateHandler {
        public void onProgress(final long idx, final int progress, final int window);
    }

    public static interface PlayerManagerUpdateHandler {
        public void onManagerUpdate(final long idx, final int status, final int extra);
    }

    /**
     * Identifies this player in every callback; it defaults to 0 unless a subclass or caller
     * assigns it.
     */
    public long idx = 0;

    /**
     * Starts as null, so it must be assigned before isRunning is called or that call throws a
     * NullPointerException.
     */
    public AtomicBoolean mRunning = null;
    public PlayerStatusUpdateHandler mPlayerStatusUpdateHandler = null;
    public ProgressUpdateHandler mProgressUpdateHandler = null;
    public PlayerManagerUpdateHandler mPlayerManagerUpdateHandler =  null;
    /**
     * Last status passed to setAndSendStatus.
     */
    public int mPlaybackStatus;

    public void setStatusUpdateHandler(PlayerStatusUpdateHandler handler) {
        mPlayerStatusUpdateHandler = handler;
    }

    public void setProgressUpdateHandler(ProgressUpdateHandler handler) {
        mProgressUpdateHandler = handler;
    }

    public void setPlayerManagerUpdateHandler(PlayerManagerUpdateHandler handler) {
        mPlayerManagerUpdateHandler = handler;
    }

    public void stopPlayback() {

    }

    public void pause() {

    }

    public void resume() {

    }

    public long getIndex() {
        return idx;
    }

    public boolean isRunning() {
        return mRunning.get();
    }

    /**
     * The status is stored before any callback runs, so a handler reading mPlaybackStatus sees the
     * new value.
     */
    public void setAndSendStatus(final int status, final int extra) {
        Logger.debug(this, "status change " + status);
        mPlaybackStatus = status;
        // The status handler is always called before the manager handler, and either may be null.
        if (mPlayerStatusUpdateHandler != null) {
            mPlayerStatusUpdateHandler.onPlayerStatus(idx, status, extra);
        }
        if (mPlayerManagerUpdateHandler != null) {
            mPlayerManagerUpdateHandler.onManagerUpdate(idx, status, extra);
        }
    }

    public void releasePlayer() {
        Logger.debug(this, "Relase Handler and HandlerThread thread");
    }
}
