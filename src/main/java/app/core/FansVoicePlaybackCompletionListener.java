/*
 * Media player completion handler that stops the voice input's playback when the clip ends, using
 * the same stop call as the manual toggle.
 */
package app.core;

import android.media.MediaPlayer;

import com.duowan.kiwipad.fans.FansVoiceInput;

public class FansVoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final FansVoiceInput voiceInput;

    public FansVoicePlaybackCompletionListener(FansVoiceInput voiceInput) {
        this.voiceInput = voiceInput;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        FansVoiceInput.stopPlayback(voiceInput);
    }
}
