/*
 * Presents the timer settings view inside a plain Dialog. The constructor registers a
 * TimerDialogEventListener on the context's manager so the helper can show and dismiss it.
 * Dismissal pauses the timer through TimerDialogDismissListener. show re-attaches the view at a
 * fixed width and then resumes the timer.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimeSettingView;

public class TimerDialogPresenter extends TimerSettingPresenter
{
    Context context;

    Dialog dialog;

    private AutoExitTimeSettingView timerView;

    public TimerDialogPresenter(Context context, AutoExitTimeSettingView view)
    {
        super(view);
        this.context = context;
        this.timerView = view;
        this.dialog = createDialog();
        // Keeps the view visible while the switch is off, over a translucent black background.
        view.setHideViewWhenSwitchOff(false);
        view.setBackgroundColor(0xAA000000);
        ContextTimerManager.getInstance(context).setDialogTimeEventListener(new TimerDialogEventListener(this));
    }

    @Override
    protected void onDurationChanged(int position)
    {
        // Only delegates to the base class.
        super.onDurationChanged(position);
    }


    private Dialog createDialog()
    {
        Dialog dlg = new Dialog(context);
        dlg.setOnDismissListener(new TimerDialogDismissListener(this));
        return dlg;
    }


    public void show()
    {
        dialog.dismiss();
        int w = context.getResources().getDimensionPixelSize(R.dimen.dialog_width_time_setting);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(getTimerView(), lp);
        dialog.show();
        ContextTimerManager.getInstance(context).resumeTimer();
    }

}
