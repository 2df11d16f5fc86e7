/*
 * Stops shared video playback when the screen turns off: it clears the show activity's play state
 * and list selection, then stops the static player helper and sets it to null.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

public class ScreenStateReceiver extends BroadcastReceiver {
      
    final VideoShowActivity activity;
    public ScreenStateReceiver(VideoShowActivity act) {
        this.activity = act;
    }
    
    @Override  
    public void onReceive(Context context, Intent intent) { 
        // A null intent carries no action, so it is ignored.
        if (intent == null) {
            return;
        }
        
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {  
            // nothing to do when the screen turns on
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {  
            if (VideoShowActivity.getVideoViewHelp() != null) {
    
                // Skipped when the activity has no list fragment; otherwise the diff position is
                // set to -1 and the list is told its data changed so its rows redraw.
                if (VideoShowActivity.getListFragment(activity) != null) {
                    activity.setToPlay(false);
                    VideoShowActivity.getListFragment(activity).setDiffPosition(-1);
                    VideoShowActivity.getListFragment(activity).notifyDataSetChanged();
                }
                //release video view player
                VideoShowActivity.getVideoViewHelp().stopPlayback();
                // With the static helper null, later screen-off events and the show activity's
                // progress updater skip their playback work.
                VideoShowActivity.setVideoViewHelp((VideoPlayerController)null);
            }
            
        }
    }  
}
