/*
 * Click handler that discards the recorded voice on the voice input screen.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansVoiceInput;

public class FansVoiceResetClickListener implements View.OnClickListener {
    final FansVoiceInput voiceInput;

    public FansVoiceResetClickListener(FansVoiceInput voiceInput) {
        this.voiceInput = voiceInput;
    }

    @Override
    public void onClick(View v) {
        // Playback is stopped before the clip is cleared, so nothing is left playing a cleared
        // recording.
        FansVoiceInput.stopPlayback(voiceInput);
        FansVoiceInput.clearVoice(voiceInput);
    }
}
