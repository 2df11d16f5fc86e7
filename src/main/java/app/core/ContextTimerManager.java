/*
 * Gives each Context its own manager over the single shared TimerSettingViewHelper, kept in a
 * static map. create pushes the context onto the helper and destroy pops it, so the two must
 * bracket the context's life. Map entries stay until destroy removes them. A manager holds a panel
 * presenter and a lazily built dialog presenter, each with its own time-event listener, and
 * switches the helper between them.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.duowan.kiwipad.channelpage.supernatant.titlebar.AutoExitTimeSettingView;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.TimerSettingViewHelper;

import java.util.HashMap;
import java.util.Map;

public class ContextTimerManager
{
    private static final String TAG = ContextTimerManager.class.getSimpleName();

    private static Map<Context, ContextTimerManager> instances = new HashMap<Context, ContextTimerManager>();

    private Context             context;
    private TimerSettingViewHelper timerHelper;

    private TimerSettingPresenter dialogPresenter;
    private TimerSettingPresenter timerPresenter;
    private TimerSettingViewHelper.OnTimeEventListener timeEventListener;
    private TimerSettingViewHelper.OnTimeEventListener dialogTimeEventListener;

    public void setPanelVisible(boolean showPanel)
    {
        // The dialog presenter is built on the first request to hide the panel. Its constructor
        // registers dialogTimeEventListener on this same manager, which the next lines then bind.
        if (!showPanel && dialogPresenter == null)
        {
            AutoExitTimeSettingView dialogTimerView = new AutoExitTimeSettingView(context);
            dialogPresenter = new TimerDialogPresenter(context, dialogTimerView);
        }
        // true binds the panel presenter and listener; false binds the dialog ones.
        timerHelper.bindPanel(showPanel ? timerPresenter : dialogPresenter);
        timerHelper.setOnTimeEventListener(showPanel? timeEventListener : dialogTimeEventListener);
    }

    public static ContextTimerManager getInstance(Context context)
    {
        ContextTimerManager instance = instances.get(context);
        if (instance == null)
        {
            // A missing instance is logged as an error and then created, which pushes the context
            // onto the helper, so callers always get a manager.
            Log.e(TAG, "[getInstance] get instance for context:" + context + " returns null!");
            instance = create(context);
        }
        return instance;
    }

    public void setTimerPresenter(TimerSettingPresenter presenter)
    {
        this.timerPresenter = presenter;
        // Binds at once, so the panel presenter becomes active even if the dialog one was bound.
        timerHelper.bindPanel(presenter);
    }

    private ContextTimerManager(Context context)
    {
        this.context = context;
        timerHelper = TimerSettingViewHelper.INSTANCE;
        timerHelper.pushContext(context);
    }

    public void startTimer()
    {
        // startTimer and pauseTimer report context resume and pause to the helper. resumeTimer and
        // stopTimer call the helper's startTimer and pauseTimer.
        timerHelper.onContextResumed(context);
    }

    public void pauseTimer()
    {
        timerHelper.onContextPaused(context);
    }


    private void release()
    {
        timerHelper.popContext(context);
    }

    public void setTimeEventListener(TimerSettingViewHelper.OnTimeEventListener listener)
    {
        this.timeEventListener = listener;
        // The panel listener is made active immediately; setDialogTimeEventListener only stores
        // its listener until setPanelVisible(false).
        timerHelper.setOnTimeEventListener(listener);
    }


    public static ContextTimerManager create(Context context)
    {
        ContextTimerManager instance = new ContextTimerManager(context);

        instances.put(context, instance);

        Log.d(TAG, "[create] create instance for context:" + context + ", instance = " + instance);

        return instance;
    }

    public static void destroy(Context context)
    {
        ContextTimerManager instance = instances.get(context);
        if (instance != null)
        {
            instance.release();
        }
        // Removal runs even when no manager existed for the context.
        instances.remove(context);

        Log.d(TAG, "[destroy] remove instance for context:" + context + ", instance = " + instance);
    }


    public void setDialogTimeEventListener(TimerSettingViewHelper.OnTimeEventListener dialogTimeEventListener) {
        this.dialogTimeEventListener = dialogTimeEventListener;
    }

    public void resumeTimer() {
        timerHelper.startTimer();
    }

    public void stopTimer()
    {
        timerHelper.pauseTimer();
    }
}
