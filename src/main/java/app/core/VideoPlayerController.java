package app.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.recordervedio.VideoPlayActivty;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;

import java.util.Locale;

/**
 * Plays one video in a container: the player views (video, title bar, controls with play/pause,
 * seek bar, times and full-screen button) come from the container's layout, or are inflated into
 * it (R.layout.video_player) for a row of the video list. The activity's progress timer reads
 * videoView, progressBar and currentTimeText.
 */
public class VideoPlayerController {

    public VideoView videoView;
    public SeekBar progressBar;
    public TextView currentTimeText;

    private final Activity activity;
    private final ViewGroup container;
    private final FrameLayout listFrame;
    private final FrameLayout contentFrame;
    private View playerView;
    private boolean inflated = false;
    private TextView totalTimeText;
    private TextView titleText;
    private View playButton;
    private View fullscreenButton;
    private View titleBar;
    private View controlBar;
    private String videoUrl;
    private int position = 0;

    public VideoPlayerController(Activity activity, ViewGroup container, FrameLayout listFrame,
            FrameLayout contentFrame) {
        this.activity = activity;
        this.container = container;
        this.listFrame = listFrame;
        this.contentFrame = contentFrame;
        if (container.findViewById(R.id.video_view) == null) {
            playerView = LayoutInflater.from(activity).inflate(R.layout.video_player, container, false);
            container.addView(playerView);
            inflated = true;
        } else {
            playerView = container;
        }
        bindViews();
    }

    private void bindViews() {
        videoView = (VideoView) playerView.findViewById(R.id.video_view);
        progressBar = (SeekBar) playerView.findViewById(R.id.video_progress);
        currentTimeText = (TextView) playerView.findViewById(R.id.video_current_time);
        totalTimeText = (TextView) playerView.findViewById(R.id.video_total_time);
        titleText = (TextView) playerView.findViewById(R.id.video_title);
        playButton = playerView.findViewById(R.id.video_play);
        fullscreenButton = playerView.findViewById(R.id.video_fullscreen);
        titleBar = playerView.findViewById(R.id.title_ll);
        controlBar = playerView.findViewById(R.id.control_ll);

        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && videoView.getDuration() > 0) {
                    videoView.seekTo((int) ((long) videoView.getDuration() * progress / 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pauseVideo();
                } else {
                    resumeVideo();
                }
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof VideoShowActivity) {
                    ((VideoShowActivity) activity).toPlayActivity();
                } else {
                    finishWithResult();
                }
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setControlsVisible(controlBar.getVisibility() != View.VISIBLE);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                totalTimeText.setText(formatTime(videoView.getDuration()));
                playButton.setSelected(true);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                position = 0;
                playButton.setSelected(false);
                resetProgressUi();
                showControls();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger4.error("VideoPlayerController", "play error %d %d: %s", what, extra, videoUrl);
                playButton.setSelected(false);
                Event_Axn.VideoShowFail.fire(Boolean.TRUE);
                return true;
            }
        });
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Position in ms the next playVideo starts from.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void playVideo(String url) {
        videoUrl = url;
        if (url == null) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
        playButton.setSelected(true);
        showControls();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getCurrentPosition() {
        return videoView.isPlaying() ? videoView.getCurrentPosition() : Math.max(position, videoView.getCurrentPosition());
    }

    public void pauseVideo() {
        if (videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
        playButton.setSelected(false);
    }

    public void resumeVideo() {
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
        playButton.setSelected(true);
    }

    /**
     * Loads the same video again and goes on from where it stood, e.g. after the network is back.
     */
    public void replay() {
        position = getCurrentPosition();
        playVideo(videoUrl);
    }

    public void stopPlayback() {
        videoView.stopPlayback();
        playButton.setSelected(false);
        if (inflated) {
            container.removeView(playerView);
            inflated = false;
        }
    }

    public void showControls() {
        setControlsVisible(true);
    }

    public void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
        if (controlBar != null) {
            controlBar.setVisibility(visibility);
        }
    }

    public void resetProgressUi() {
        progressBar.setProgress(0);
        currentTimeText.setText(formatTime(0));
    }

    /**
     * Back to the portrait list: the content frame is hidden and the list shown again.
     */
    public void exitFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (contentFrame != null) {
            contentFrame.setVisibility(View.GONE);
        }
        if (listFrame != null) {
            listFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the full-screen player, handing back the position and subscription state.
     */
    public void finishWithResult() {
        position = getCurrentPosition();
        if (activity instanceof VideoPlayActivty) {
            ((VideoPlayActivty) activity).goBack();
        } else {
            activity.finish();
        }
    }

    /**
     * "mm:ss" of a time in ms; hours add to the minutes, e.g. 3725000 gives "62:05".
     */
    public String formatTime(int ms) {
        int totalSeconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
