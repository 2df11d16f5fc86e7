/*
 * Click handler that shows a two-option dialog on the voice input screen, one option to take a
 * photo and one to pick an existing photo.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansVoiceInput;
import com.duowan.kiwipad.ui.KiwiFansDialog;

public class FansPhotoPickerClickListener implements View.OnClickListener {
    final FansVoiceInput voiceInput;

    public FansPhotoPickerClickListener(FansVoiceInput voiceInput) {
        this.voiceInput = voiceInput;
    }

    /**
     * A new dialog is built on every click, and its top and bottom actions are the voice input's
     * own take-photo and select-photo listeners, fetched at click time.
     */
    @Override
    public void onClick(View v) {
        // 显示对话框
        new KiwiFansDialog.Builder(voiceInput)
                .setTopText2(voiceInput.getString(R.string.fans_take_photo_now))
                .setTopListener(FansVoiceInput.getTakePhotoListener(voiceInput))
                .setBottonText2(voiceInput.getString(R.string.fans_select_from_photo))
                .setBottonListener(FansVoiceInput.getSelectPhotoListener(voiceInput)).createAndShow();
    }
}
