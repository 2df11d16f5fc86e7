package app.core;

import android.media.MediaPlayer;
import android.view.View;

class ControllerErrorListener implements MediaPlayer.OnErrorListener {

    final VideoController controller;
    
    ControllerErrorListener(VideoController controller) {
        this.controller = controller;
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The progress view is hidden before the callback runs, so the callback can show it again.
        controller.progressView.setVisibility(View.GONE);
        if (controller.callback != null) {
            // give chances to callback to handle error
            controller.callback.onError(what, extra);
        }
        
        // consume the error so that onCompletion is not called
        return true;
    }
    
}
