/*
 * Recorder volume listener that forwards each volume level to the VoiceBar inside the voice
 * input's stub.
 */
package app.core;

import com.duowan.biz.fans.AudioRecord;
import com.duowan.kiwipad.fans.FansVoiceInput;
import com.duowan.kiwipad.fans.ui.VoiceBar;

public class FansVoiceVolumeListener implements AudioRecord.OnVolumeChangeListener {
    final FansVoiceInput voiceInput;

    public FansVoiceVolumeListener(FansVoiceInput input) {
        voiceInput = input;
    }

    /**
     * The cast requires the stub's view to be a VoiceBar; any other view type throws
     * ClassCastException.
     */
    @Override
    public void onVolumeChange(int volume) {
        ((VoiceBar) FansVoiceInput.getVoiceBarStub(voiceInput).getView()).onVolumeChange(volume);
    }
}
