package app.core;

import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoPlayActivty;

public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final VideoPlayActivty activity;
    public SystemUiVisibilityListener(VideoPlayActivty activit) {
        this.activity = activit;
    }
    
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        
        // A cleared fullscreen flag means the system bars are back, so the player controls are
        // shown.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            VideoPlayActivty.getVideoViewHelp(activity).setControlsVisible(true);
        }
    }
    
}
