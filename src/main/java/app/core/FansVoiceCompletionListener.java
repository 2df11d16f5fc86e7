/*
 * Releases the owning FansVoicePlayer when its clip finishes, which clears the playing state and
 * puts back the static voice icon.
 */
package app.core;

import android.media.MediaPlayer;

class FansVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final FansVoicePlayer owner;

    FansVoiceCompletionListener(FansVoicePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.release();
    }
}
