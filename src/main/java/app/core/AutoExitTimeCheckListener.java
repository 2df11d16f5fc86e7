/*
 * Reacts to the auto-exit switch. It shows or hides the time picker, enables or disables the seek
 * bar, tells the view's listener, and reports an analytics event only for changes the user made.
 */
package app.core;

import android.view.View;
import android.widget.CompoundButton;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimeSettingView;

public class AutoExitTimeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AutoExitTimeSettingView view;

    public AutoExitTimeCheckListener(AutoExitTimeSettingView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch off clears the remaining-time text.
        if (!isChecked) {
            AutoExitTimeSettingView.getRemainingTextView(this.view).setText("");
        }

        if (isChecked) {
            AutoExitTimeSettingView.getPickerLayout(this.view).setVisibility(View.VISIBLE);
            AutoExitTimeSettingView.getSeekBar(this.view).setEnabled(true);
        } else {
            // The picker is hidden only when the view asks for it, but the seek bar is disabled
            // either way.
            if (AutoExitTimeSettingView.isNeedHideView(this.view)) {
                AutoExitTimeSettingView.getPickerLayout(this.view).setVisibility(View.GONE);
            }
            AutoExitTimeSettingView.getSeekBar(this.view).setEnabled(false);
        }

        // Visibility may have changed above, so a new layout pass is requested.
        this.view.requestLayout();

        if (AutoExitTimeSettingView.getListener(this.view) != null) {
            AutoExitTimeSettingView.getListener(this.view).onSwitchToggled(isChecked);
        }

        // With the user flag unset, the change counts as made by code: no event is sent, and the
        // flag is set to true so later toggles are reported. Code that sets the switch must clear
        // the flag first to keep that change unreported.
        if (AutoExitTimeSettingView.isCheckedByUser(this.view)) {
            if (isChecked) {
                BizFacade.onEvent("sleep_on");
            } else {
                BizFacade.onEvent("sleep_off");
            }
        } else {
            AutoExitTimeSettingView.setCheckedByUser(this.view, true);
        }
    }
}
