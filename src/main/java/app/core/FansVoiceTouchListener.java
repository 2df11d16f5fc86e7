/*
 * Touch handler for the hold-to-record button. A press schedules a LongClickTask 500 ms later. A
 * release finishes the recording if that task has started, or cancels the task if it has not. The
 * task is kept on the voice input so that UP and CANCEL find the one DOWN made.
 */
package app.core;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwipad.fans.FansVoiceInput;

public class FansVoiceTouchListener implements View.OnTouchListener {
    final FansVoiceInput voiceInput;

    public FansVoiceTouchListener(FansVoiceInput voiceInput) {
        this.voiceInput = voiceInput;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A task is scheduled only when none is stored, so repeated DOWN events don't
                // stack starts.
                if (FansVoiceInput.getRecordStarter(voiceInput) == null) {
                    FansVoiceInput.setRecordStarter(voiceInput, voiceInput.new LongClickTask());
                    new Handler().postDelayed(FansVoiceInput.getRecordStarter(voiceInput),
                            500L);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (FansVoiceInput.getRecordStarter(voiceInput) != null) {
                    // Started means the 500 ms passed while the button was held, so the recorder
                    // is stopped if one exists and then the record is finished.
                    if (FansVoiceInput.getRecordStarter(voiceInput).isStarted()) {
                        if (FansVoiceInput.getVoiceRecorder(voiceInput) != null) {
                            FansVoiceInput.getVoiceRecorder(voiceInput).stop();
                        }
                        FansVoiceInput.finishRecord(voiceInput);
                    } else {
                        FansVoiceInput.getRecordStarter(voiceInput).cancel();
                    }
                }
                break;
        }
        // Returning true consumes every event, which the view needs in order to receive the UP or
        // CANCEL after DOWN.
        return true;
    }
}
