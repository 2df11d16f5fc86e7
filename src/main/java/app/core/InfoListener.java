/*
 * Installed on the media player by the prepared listener once preparation finishes, and keeps a
 * reference back to that listener.
 */
package app.core;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener{
    
    final PreparedListener preparedListener;
    
    InfoListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // all info events are consumed without handling
        return true;
    }
    
}
