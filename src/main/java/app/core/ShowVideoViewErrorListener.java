/*
 * Handles media player errors for a show video view: it logs both codes, sets the view's current
 * and target states to -1, hides any media controller and offers the error to the view's own error
 * listener.
 */
package app.core;

import android.media.MediaPlayer;
import android.util.Log;

import com.duowan.kiwipad.recordervedio.ShowVideoView;

public class ShowVideoViewErrorListener implements MediaPlayer.OnErrorListener {
    
    final ShowVideoView videoView;
    
    public ShowVideoViewErrorListener(ShowVideoView videoView) {
        this.videoView = videoView;
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d("VideoView", "Error: " + framework_err + "," + impl_err);
        ShowVideoView.setCurrentState(videoView, -1);
        ShowVideoView.setTargetState(videoView, -1);
        if (ShowVideoView.getMediaController(videoView) != null)
          ShowVideoView.getMediaController(videoView).hide();

        /* If an error handler has been supplied, use it and finish. */
        if (ShowVideoView.getOnErrorListener(videoView) != null) {
          if (ShowVideoView.getOnErrorListener(videoView).onError(ShowVideoView.getMediaPlayer(videoView), framework_err, impl_err)) {
            return true;
          }
        }

        if (videoView.getWindowToken() != null) {
            // no error dialog is shown
        }
        // The error counts as handled even when the view's listener declines it or is absent, so
        // the player does not go on to report completion.
        return true;
    }
}
