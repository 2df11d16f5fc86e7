/*
 * Runnable that asks the voice input's audio recorder whether recording permission is available.
 */
package app.core;

import com.duowan.kiwipad.fans.FansVoiceInput;

public class FansVoicePermissionRunnable implements Runnable {
    final FansVoiceInput voiceInput;

    public FansVoicePermissionRunnable(FansVoiceInput voiceInput) {
        this.voiceInput = voiceInput;
    }

    @Override
    public void run() {
        // The recorder is fetched from the voice input when the runnable runs, not at
        // construction.
        FansVoiceInput.getAudioRecord(voiceInput).hasPermission();
    }
}
