/*
 * Forwards the media player's end-of-playback event to the owning controller's callback, logging
 * it first.
 */
package app.core;

import android.media.MediaPlayer;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoController controller;
    
    CompletionListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger4.e(VideoShowActivity.TAG, "onCompletion");
        // The callback is optional, so with none set the completion is only logged.
        if (controller.callback != null) {
            controller.callback.onCompletion();
        }
    }

}
