/*
 * Click handler on the voice play button that starts or stops playback based on the view's tag.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansVoiceInput;

public class FansVoiceToggleClickListener implements View.OnClickListener {
    final FansVoiceInput voiceInput;

    public FansVoiceToggleClickListener(FansVoiceInput voiceInput) {
        this.voiceInput = voiceInput;
    }

    @Override
    public void onClick(View v) {
        // 标签为 false 时开始播放，否则停止播放
        if (Boolean.valueOf(false) == v.getTag()) {
            // Reached only when the tag is the cached Boolean.FALSE instance, since == compares
            // references; a null tag or any other tag stops playback.
            FansVoiceInput.startPlayback(voiceInput);
        } else {
            FansVoiceInput.stopPlayback(voiceInput);
        }
    }
}
