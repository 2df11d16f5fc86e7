/*
 * Plays voice clips and animates the icon of the row that is playing. Each player registers itself
 * in a static list of weak references, and togglePlay calls stopAll to stop every live player that
 * is marked playing before it starts a new clip. play looks up the clip file, switches the row's
 * icon to the frame animation and starts a MediaPlayer. release, which stop or the completion
 * listener calls, frees that MediaPlayer, resets the state and restores the static icon.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.duowan.biz.fans.FansHelper;
import com.duowan.kiwipad.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FansVoicePlayer {

    /**
     * When adding a player pushes the list past this size, the constructor prunes the entries
     * whose players were collected.
     */
    private static final int MAX_INSTANCES = 150;
    // Every player created, held weakly so stopAll() can reach them without leaking.
    private static List<WeakReference<FansVoicePlayer>> instances = new ArrayList<WeakReference<FansVoicePlayer>>();

    /**
     * Current playback: whether a clip plays, its voice id (0 when none), and the row view whose
     * voice icon shows it.
     */
    public class VoiceState {
        public boolean playing = false;
        public int voiceId = 0;
        public View view = null;
    }

    private Context context;
    private VoiceState state = new VoiceState();
    private AnimationDrawable animation = null;
    private MediaPlayer mediaPlayer;
    /**
     * Raw resource id of the frame animation, read by loadAnimation.
     */
    private int resId;

    public FansVoicePlayer(Context context, int animId) {
        this.context = context;
        resId = animId;
        loadAnimation();

        instances.add(new WeakReference<FansVoicePlayer>(this));
        // Pruning runs only past the threshold: at 151 entries, one pass removes the collected
        // ones, and the list can grow past 150 again if most players are still alive.
        if (instances.size() > MAX_INSTANCES) {
            pruneInstances();
        }
    }

    // Drops the references whose players have been collected.
    private void pruneInstances() {
        for (int i = 0; i < instances.size(); i++) {
            final WeakReference<FansVoicePlayer> back = instances.get(i);
            if (back.get() == null) {
                instances.remove(i);
                // Stepping i back re-checks the slot that the next entry moved into; without it,
                // the second of two collected entries in a row would be skipped.
                --i;
            }
        }
    }

    /**
     * Stops each reachable player that reports playing and skips entries whose player was
     * collected.
     */
    public static void stopAll() {
        for (WeakReference<FansVoicePlayer> back : instances) {
            FansVoicePlayer player = back.get();
            if (player == null) {
                continue;
            }
            if (player.isPlaying()) {
                player.stop();
            }
        }
    }

    public void togglePlay(View view, int voiceId) {
        // A tap on the clip this player is already playing only stops it; any other tap stops all
        // playing players first and then starts the new clip.
        if (state.playing && state.voiceId == voiceId) {
            stopAll();
        } else {
            stopAll();
            play(view, voiceId);
        }

    }

    /**
     * Replaces the view held in state, so a later release restores the icon on this view's voice
     * child instead of the old row's.
     */
    public void bindImageView(ImageView imageView) {
        state.view = imageView;
        imageView.setImageDrawable(animation);
        animation.start();
    }

    public void stop() {
        release();
    }

    public boolean isPlaying() {
        return state.playing;
    }

    public int getPlayingId() {
        return state.voiceId;
    }

    /**
     * Builds a looping frame animation from the raw resource and leaves it stopped until a clip
     * plays; on IOException it logs and animation keeps its null value.
     */
    private void loadAnimation() {
        try {
            animation = new FrameAnimationDrawable(context.getResources().openRawResource(resId));
            animation.setOneShot(false);
            animation.stop();
        } catch (IOException e) {
            Logger4.error(this, e);
        }
    }

    /**
     * Called both by stop() and by the completion listener: it stops and frees the MediaPlayer,
     * zeroes the voice id and puts the static icon back on the voice view of the row held in
     * state.
     */
    final void release() {
        mediaPlayer.stop();
        mediaPlayer.release();
        state.playing = false;
        state.voiceId = 0;
        ImageView imageView = (ImageView) state.view.findViewById(R.id.voice);
        imageView.setImageResource(R.drawable.icon_fans_voice);
    }

    private void play(View view, int voiceId) {
        String file = FansHelper.getAmrVoice(voiceId);
        // With no file for the voice id, nothing plays and the state stays as it was.
        if (file == null) {
            return;
        }
        // State and icon change before the MediaPlayer is built; the catch block below undoes both
        // if loading fails.
        state.playing = true;
        state.voiceId = voiceId;
        state.view = view;
        ImageView imageView = (ImageView) state.view.findViewById(R.id.voice);
        imageView.setImageDrawable(animation);
        animation.start();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file);
            // prepare() loads synchronously, so the completion listener is attached and start() is
            // called only once the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new FansVoiceCompletionListener(this));
            mediaPlayer.start();
        } catch (IOException e) {
            // On failure, the MediaPlayer is released and the state and icon are reset, as
            // release() does except for calling stop().
            Logger4.error(this, e);
            mediaPlayer.release();
            state.playing = false;
            state.voiceId = 0;
            imageView.setImageResource(R.drawable.icon_fans_voice);
        }
    }
}
