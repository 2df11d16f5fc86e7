/*
 * Handles the timer reset dialog. The positive button reopens the timer panel and logs a reset.
 * Each dismissal logs a cancel and turns off timer updates when the panel is not showing.
 */
package app.core;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.AppDialog;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.TimerSettingViewHelper;

public class ResetDialogListener implements AppDialog.ButtonClickListener
{
    final TimerSettingViewHelper helper;

    public ResetDialogListener(TimerSettingViewHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onButtonClick(int dialogId)
    {
        if (dialogId == R.id.dialog_btn_positive)
        {
            TimerSettingViewHelper.showPanel(helper);
            BizFacade.onEvent("sleep_reset_time");
        }
    }

    @Override
    public void onDismiss()
    {
        if (!TimerSettingViewHelper.isPanelShowing(helper))
        {
            TimerSettingViewHelper.getTimer(helper).setUpdatesEnabled(false);
        }
        // Logged on every onDismiss call, whatever button was pressed before it.
        BizFacade.onEvent("sleep_cancel_reset");
    }
}
