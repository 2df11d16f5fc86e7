/*
 * After each seek on the prepared player, notifies the callback, then checks connectivity and
 * hides the progress view.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener{
    
    final PreparedListener preparedListener;
    
    SeekCompleteListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

        Logger4.e(VideoShowActivity.TAG, "onseek complete");
                
        if (preparedListener.controller.callback != null) {
            preparedListener.controller.callback.onSeekComplete();
        }
        
        // With no network the error view is shown and the controller released, which sets it idle,
        // so a later play tap reloads the URL rather than resuming.
        if(!NetworkHelper.isNetworkAvailable(preparedListener.activity)){
            preparedListener.controller.errorView.setVisibility(View.VISIBLE);
            if (preparedListener.controller.videoRef.get() != null) {
                preparedListener.controller.release();
           }
        }
        
        preparedListener.controller.progressView.setVisibility(View.GONE);
    }

}
