/*
 * Handles a reload tap for a video controller: it loads the stored URL when nothing is loaded, or
 * resumes playback when it is paused.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

class ReloadClickListener implements View.OnClickListener {

    final VideoController controller;
    
    ReloadClickListener(VideoController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onClick(View v) {
        // Idle means released or never loaded, so the URL is loaded again with autoStart; when
        // paused the player resumes; when playing nothing happens.
        if (controller.videoRef.get() != null  && controller.idle) {
             Logger4.e(VideoShowActivity.TAG, "setVideoURI.....");
             controller.load(controller.url, true);
        } else if (controller.videoRef.get() != null && controller.getPaused()) {
            Logger4.e(VideoShowActivity.TAG, "restart.....");
            controller.restart();
        } 
    }
    
}
