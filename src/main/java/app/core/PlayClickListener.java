/*
 * Handles taps on the controller's play button and its reload button: it either loads the stored
 * URL or resumes paused playback.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

class PlayClickListener implements View.OnClickListener {

    final VideoController controller;
    
    PlayClickListener(VideoController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onClick(View v) {
        // An idle controller has nothing loaded, so the URL is loaded with autoStart; a paused one
        // resumes instead, and any other state ignores the tap.
        if (controller.videoRef.get() != null  && controller.idle) {
             Logger4.e(VideoShowActivity.TAG, "setVideoURI.....");
             controller.load(controller.url, true);
        } else if (controller.videoRef.get() != null && controller.getPaused()) {
            Logger4.e(VideoShowActivity.TAG, "restart.....");
            controller.restart();
        } 
    }
    
}
