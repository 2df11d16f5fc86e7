/*
 * Passes every seek bar progress value, unchanged, to the auto-exit view's listener as the new
 * time. Touch start and stop are ignored.
 */
package app.core;

import android.widget.SeekBar;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimeSettingView;

public class AutoExitTimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AutoExitTimeSettingView view;

    public AutoExitTimeSeekBarListener(AutoExitTimeSettingView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code is reported too. Nothing happens when
        // no listener is set.
        if (AutoExitTimeSettingView.getListener(this.view) != null) {
            AutoExitTimeSettingView.getListener(this.view).onTimeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
