/*
 * Dialog button handler that sends the voice input screen into single-photo selection when any
 * button of the dialog is pressed.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.fans.FansVoiceInput;

public class FansAudioSettingsClickListener implements DialogInterface.OnClickListener {
  final FansVoiceInput voiceInput;

  public FansAudioSettingsClickListener(FansVoiceInput voiceInput) {
    this.voiceInput = voiceInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The voice input object is handed to the navigator, and which is never checked.
    ChannelNavigator.openSelectSinglePhoto(voiceInput);
  }
}
