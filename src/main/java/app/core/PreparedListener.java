/*
 * Reacts when the video's media player is prepared: it records the player in the controller,
 * attaches seek-complete and info listeners, notifies the callback and hides the progress, play
 * and error views.
 */
package app.core;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoController controller;
    final Activity activity;
    
    PreparedListener(VideoController controller, Activity act) {
        this.controller = controller;
        this.activity = act;
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        // if it has released, don't notify any more
        if (controller.getIdle()) {
            return;
        }
        
        // Stored so the controller holds the prepared player; the seek listener attached next
        // reaches the controller and the activity back through this listener.
        controller.player = mp;
        controller.player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        mp.setOnInfoListener(new InfoListener(this));

        Logger4.e(VideoShowActivity.TAG, "onPrepared");
        if (controller.callback != null) {
            controller.callback.onPrepared();
        }
        controller.progressView.setVisibility(View.GONE);
        controller.playButton.setVisibility(View.GONE);
        controller.errorView.setVisibility(View.GONE);
    }
}
