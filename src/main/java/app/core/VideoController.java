/*
 * Drives one VideoView and its overlay views. Loading sets the video URI after a network check,
 * and the player commands keep the paused and idle flags in step. The constructor wires prepared,
 * completion and error listeners onto the video and a click listener onto the play and reload
 * buttons; those listeners read the package-visible fields to update the overlays and forward
 * events to the optional callback. The video is held weakly, so each command checks it first and
 * does nothing once it is gone.
 */
package app.core;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;

import java.lang.ref.WeakReference;

public class VideoController {
    
    /**
     * Last non-empty URL passed to load; the click listeners load it again when the controller is
     * idle.
     */
    String url;
    /**
     * Set by the prepared listener when the video's player is prepared.
     */
    MediaPlayer player;
    PlaybackCallback callback;
    
    /**
     * Set only by a pause2 that actually pauses; cleared by restart, start2, seekTo2 and a load
     * that sets the URI.
     */
    private boolean paused = false;
    private Activity activity;
    // true while no video is loaded or after release
    boolean idle = true;
    
    /**
     * Weak so the controller does not keep the view alive; every use checks get() for null.
     */
    WeakReference<VideoView> videoRef;
    View progressView;
    View playButton;
    View errorView;
    private View loadingView;
    private Button reloadButton;

    
    public VideoController(Activity activity, VideoView video, View progressView, View playButton,View errorView,View loadingView) {
        this.videoRef = new WeakReference<VideoView>(video);
        this.progressView = progressView;
        this.playButton = playButton;
        this.errorView = errorView;
        this.activity = activity;
        this.loadingView = loadingView;
        // The error view must contain a reload_bt Button; if it is absent, setting its listener
        // below throws.
        this.reloadButton = (Button) errorView.findViewById(R.id.reload_bt);
        // Listeners are attached only if the view is still reachable; they all share this
        // controller's fields.
        if (videoRef.get() != null) {
            videoRef.get().setOnPreparedListener(new PreparedListener(this,activity));
            videoRef.get().setOnCompletionListener(new CompletionListener(this));
            videoRef.get().setOnErrorListener(new ControllerErrorListener(this));
        }
        
        this.playButton.setOnClickListener(new PlayClickListener(this));
        this.reloadButton.setOnClickListener(new PlayClickListener(this));
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public boolean getPaused() {
        return paused;
    }
    
    /**
     * Empty or null URLs are ignored with no state change. Without network the error view and a
     * toast replace the other overlays and nothing loads; otherwise the URI is set and the
     * controller leaves idle.
     */
    public void load(String url, boolean autoStart) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;

        if (!NetworkHelper.isNetworkAvailable(activity)) {
            playButton.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
        } else {

            if (videoRef.get() != null) {
                errorView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                Uri mUri = Uri.parse(url);
                videoRef.get().setVideoURI(mUri);
                Logger4.e(VideoShowActivity.TAG, "command setVideo URI url: " + url);
                idle = false;
                paused = false;
            }
            // autoStart does not start the player here; it only shows the progress view.
            if (autoStart) {
                progressView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Clears both flags before starting, even when the view is already gone.
     */
    public void start2() {
        paused = false;
        idle = false;
        
        if (videoRef.get() != null) {
            Logger4.e(VideoShowActivity.TAG, "command start");
            videoRef.get().start();
       }
    }
    
    /**
     * Seeks and resumes only when the view allows forward seeking; either way the play button is
     * hidden, and when progress is true the progress view shows until the seek-complete listener
     * hides it.
     */
    public void seekTo2(int pos,boolean progress) {
        paused = false;
        if (videoRef.get() != null && videoRef.get().canSeekForward()) {
            Logger4.e(VideoShowActivity.TAG, "command seekTo");
            videoRef.get().seekTo(pos);
            videoRef.get().start();
        }
        if(progress){
        progressView.setVisibility(View.VISIBLE);}
        playButton.setVisibility(View.GONE);
    }

    /**
     * Does nothing when already paused or when the view cannot pause, so repeated calls leave the
     * flags and overlays unchanged.
     */
    public void pause2(boolean showplay) {
        if (videoRef.get() != null && videoRef.get().canPause() && !paused) {
            videoRef.get().pause();
            paused  = true;
            Logger4.e(VideoShowActivity.TAG, "command pause");
            if(showplay){
                playButton.setVisibility(View.VISIBLE);
            }
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Resumes only after a pause set by pause2; otherwise only the log line runs.
     */
    public void restart() {
        Logger4.e(VideoShowActivity.TAG, "command restart");
        if (videoRef.get() != null && paused) {
            videoRef.get().start();
            paused = false;
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Stops playback and marks the controller idle, so the prepared listener drops a late prepare
     * event and the next play tap reloads the URL; paused is left as it was.
     */
    public void release() {
        if (videoRef.get() != null) {
            videoRef.get().stopPlayback();
            Logger4.e(VideoShowActivity.TAG, "command release");
            idle = true;
        }
    }
    
    public boolean getIdle() {
        return idle;
    }
    
}
