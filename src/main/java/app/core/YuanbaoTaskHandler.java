package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.biz.game.GameLiveModule;

/**
 * Follows the video's playback messages for the yuan-bao task: the watch timer runs while the
 * video is shown and stops when it is hidden.
 */
public class YuanbaoTaskHandler extends Handler {

    /** Playback state message; obj is a MediaConstants.PlaybackState. */
    private static final int MSG_PLAYBACK_STATE = 102;

    final GameLiveModule module;

    public YuanbaoTaskHandler(GameLiveModule module) {
        super(Looper.getMainLooper());
        this.module = module;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_PLAYBACK_STATE || !(msg.obj instanceof MediaConstants.PlaybackState)) {
            return;
        }
        int count = ((MediaConstants.PlaybackState) msg.obj).count;
        // The same codes the present award reads: 2 video shown, 3 video hidden.
        if (count == MediaConstants.PlaybackState.STATE_B) {
            GameLiveModule.startYuanbaoTimer(module);
        } else if (count == MediaConstants.PlaybackState.STATE_C) {
            GameLiveModule.stopYuanbaoTimer(module);
        }
    }
}
