/*
 * Connects a show video view to its TextureView surface lifecycle: when the surface appears it is
 * stored in the view and the video opened, size changes are recorded and may start playback, and
 * destruction clears the surface and releases the view's player.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import com.duowan.kiwipad.recordervedio.ShowVideoView;

public class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final ShowVideoView videoView;
    
    public VideoSurfaceListener(ShowVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("VideoView", "onSurfaceTextureAvailable."); 
        ShowVideoView.setSurfaceTexture(videoView, surface);
        videoView.openVideo(); 
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        
        Log.d("VideoView", "onSurfaceTextureSizeChanged: " + width + "/" + height);
        ShowVideoView.setSurfaceWidth(videoView, width);
        ShowVideoView.setSurfaceHeight(videoView, height);
        
        // 3 is the playing state
        boolean isValidState =  (ShowVideoView.getTargetState(videoView) == 3);
        // Playback starts here only when a player exists, the target state is 3 and the surface
        // matches the video size exactly; a pending seek position other than 0 is applied first.
        boolean hasValidSize =  (ShowVideoView.getVideoWidth(videoView) == width && ShowVideoView.getVideoHeight(videoView) == height);
        if (ShowVideoView.getMediaPlayer(videoView) != null && isValidState && hasValidSize) {
            if (ShowVideoView.getSeekWhenPrepared(videoView) != 0) {
                videoView.seekTo(ShowVideoView.getSeekWhenPrepared(videoView));
            }
            videoView.start();
        }       
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ShowVideoView.setSurface(videoView, null);
        if (ShowVideoView.getMediaController(videoView) != null)
            ShowVideoView.getMediaController(videoView).hide();
        // Returning true lets the TextureView release the surface texture itself, since the view's
        // player is released here.
        ShowVideoView.release(videoView, true);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }


}
