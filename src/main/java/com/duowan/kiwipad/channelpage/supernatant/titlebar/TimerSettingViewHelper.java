/*
 * Keeps one process-wide auto-exit timer and decides which dialog to show for it over the Activity
 * context on top. Contexts are pushed and popped as screens come and go. When the top one resumes,
 * the timer status picks the reset dialog (ALERTED) or the exit dialog (STOPPED). The seek bar
 * position and switch state kept here are handed to each panel bound through bindPanel, and
 * show/hide requests for the panel go out through OnTimeEventListener. Collaborating listener
 * classes reach private state through the static accessors.
 */
package com.duowan.kiwipad.channelpage.supernatant.titlebar;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.duowan.kiwipad.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AutoExitTimerCallback;
import app.core.ResetDialogListener;
import app.core.TimeSettingChangeListener;
import app.core.TimerExitRunnable;
import app.core.TimerSettingPresenter;

/**
 * Helper类 管理定时退出功能的业务逻辑
 */
public enum TimerSettingViewHelper {
    INSTANCE;

    private static final String TAG = TimerSettingViewHelper.class.getSimpleName();

    /**
     * getTimeOptions returns this same array instance, so a caller that writes into it changes the
     * options everywhere.
     */
    private static final int[] EXIT_TIME_OPTIONS = {15, 30, 60, 90};

    private final AutoExitTimer.TimerListener timerCallback = new AutoExitTimerCallback(this);

    private static final String SIMPLE_NAME = TimerSettingViewHelper.class.getSimpleName();

    /**
     * Stack of registered contexts, newest last; dialogs are built on the last entry, so it must
     * be non-empty whenever a dialog is shown.
     */
    private List<Context> contexts = new ArrayList<Context>();

    private AutoExitTimer timer = new AutoExitTimer();

    private static final int DISMISS_DELAY_MS = 3 * 1000;

    /**
     * Created when the enum initialises, so it is bound to the Looper of the thread that first
     * touches INSTANCE, and dismissTask runs on that thread.
     */
    private Handler handler = new Handler();

    private int seekBarPos;
    private boolean switchOn;
    /**
     * True only while the top context is resumed; cleared when that same context pauses.
     */
    private boolean attached;

    /**
     * At most one dialog is referenced; each display method dismisses the previous one before
     * replacing it.
     */
    private AppDialog dialog;

    private Runnable dismissTask = new TimerExitRunnable(this);

    private TimerSettingPresenter panel;

    /**
     * 处理定时退出事件的监听器
     */
    private OnTimeEventListener eventListener;


    /**
     * 定时退出事件监听器
     */
    public interface OnTimeEventListener {
        static enum TimeEvent {
            SHOW_PANEL, //显示定时退出面板
            DISMISS_PANEL //隐藏定时退出面板
        }

        static enum TimeGetEvent {
            GET_IS_SHOWING //面板是否显示
        }

        void onTimeEvent(TimeEvent event, Object... args);

        Object queryValue(TimeGetEvent event);
    }

    /**
     * The enum constructor runs once, so the callback is attached to the single timer exactly
     * once.
     */
    private TimerSettingViewHelper() {
        timer.setListener(timerCallback);
    }

    public void startTimer() {
        timer.setUpdatesEnabled(true);
    }

    public void pauseTimer() {
        timer.setUpdatesEnabled(false);
    }

    public void cancelTimer() {
        timer.reset();
    }

    public void setOnTimeEventListener(OnTimeEventListener listener) {
        eventListener = listener;
    }

    /**
     * Unlike cancelTimer, this also turns the switch state off, so the next bound panel shows the
     * switch off.
     */
    private void cancelTimerAndReset() {
        timer.reset();
        switchOn = false;
    }

    /**
     * 判断当前是否可以退出
     */
    private boolean isExitAllowed() {
        return isStackEmpty() || !attached;
    }

    /**
     * 判断Activity的栈是否为空
     */
    private boolean isStackEmpty() {
        return contexts.size() == 0;
    }

    /**
     * 显示执行退出的对话框
     */
    private void displayExitDialog() {
        // The panel is hidden and any earlier dialog closed first, so the exit message replaces
        // them rather than stacking on top.
        notifyDismissPanel();
        dismissDialogIfShowing();
        dialog = new AppDialog.Builder(currentContext())
                .setContent2(currentContext().getString(R.string.auto_exit_do_exit_text))
                .create();
        dialog.show();
        scheduleDismiss();
    }

    /**
     * 3s后执行 dismissTask
     */
    private void scheduleDismiss() {
        handler.postDelayed(dismissTask, DISMISS_DELAY_MS);
    }

    private boolean isDialogShowing() {
        return dialog != null && dialog.getWindow() != null && dialog.isShowing();
    }

    /**
     * 显示
     */
    private void displayResetDialog() {
        notifyDismissPanel();
        dismissDialogIfShowing();

        // The remaining value is divided by 1000 with truncation, so 65999 becomes 65 in the
        // message.
        dialog = new AppDialog.Builder(currentContext())
                .setNegativeText(currentContext().getString(R.string.auto_exit_reset))
                .setPositiveText(currentContext().getString(R.string.auto_exit_known))
                .setContent2(formatRemaining(timer.getRemaining() / 1000L))
                .setListener(new ResetDialogListener(this))
                .create();
        dialog.show();
        timer.setUpdatesEnabled(true);
    }

    /**
     * 取消显示dialog
     */
    private void dismissDialogIfShowing() {
        if (isDialogShowing()) {
            dialog.dismiss();
        }
    }

    private Context currentContext() {
        // Throws IndexOutOfBoundsException when no context has been pushed.
        return contexts.get(contexts.size() - 1);
    }

    public void pushContext(Context context) {
        this.contexts.add(context);
    }

    /**
     * Only the top context changes the attached state, and a resume of a lower screen is ignored.
     * Resuming the top replays a pending timer status, so a status reached in the background is
     * shown on return.
     */
    public void onContextResumed(Context context) {
        if (isTopContext(context)) {
            attached = true;

            resumeTimerState();
        }
    }

    public void onContextPaused(Context context) {
        if (isTopContext(context)) {
            attached = false;
        }
    }

    private boolean isTopContext(Context context) {
        // indexOf finds the first occurrence, so a context pushed twice counts as top only if its
        // first entry is the last one.
        return contexts.indexOf(context) == contexts.size() - 1;
    }

    private void resumeTimerState() {
        switch (timer.getStatus()) {
            case ALERTED:
                displayResetDialog();
                break;
            case STOPPED:
                displayExitDialog();
                break;
            default:
                break;
        }
    }


    /**
     * 出栈
     */
    public void popContext(Context context) {
        // Removes only the first matching entry. The dialog is closed only when it was built on
        // the popped context, so a dialog owned by a remaining screen stays open.
        contexts.remove(context);
        if (isDialogShowing() && isOwnedBy(context, dialog.getContext())) {
            dialog.dismiss();
        }
    }

    /**
     * Walks the dialog context's wrapper chain through getBaseContext, comparing each level and
     * finally the innermost non-wrapper; a wrapper around the activity matches that activity on
     * the second step.
     */
    private static boolean isOwnedBy(Context owner, Context dialogContext) {
        Context c = dialogContext;
        while (c instanceof ContextWrapper) {
            if (owner.equals(c)) {
                return true;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return owner.equals(c);
    }

    /**
     * 将TimerSettingPresenter和TimerSettingViewHelper绑定起来，初始化Presenter内部数据
     */
    public void bindPanel(final TimerSettingPresenter presenter) {
        // A null presenter is ignored and the previously bound panel stays.
        if (presenter == null) return;

        panel = presenter;
        panel.setListener(new TimeSettingChangeListener(this));
        // Hands the stored seek bar position and switch to the new panel so that it opens showing
        // the last choices.
        presenter.getTimerView().setSeekBarPos(seekBarPos);
        presenter.getTimerView().setSwitch(switchOn);
    }

    public static int[] getTimeOptions() {
        return EXIT_TIME_OPTIONS;
    }

    public static TimerSettingPresenter getPanel(TimerSettingViewHelper instance) {
        return instance.panel;
    }

    public static AppDialog getDialog(TimerSettingViewHelper instance) {
        return instance.dialog;
    }

    /**
     * Returns the stored value so that callers can assign and use it in one expression.
     */
    public static int setSeekBarPos(TimerSettingViewHelper instance, int current) {
        instance.seekBarPos = current;
        return current;
    }

    public static int getSeekBarPos(TimerSettingViewHelper instance) {
        return instance.seekBarPos;
    }

    public static AutoExitTimer getTimer(TimerSettingViewHelper instance) {
        return instance.timer;
    }

    public static boolean getSwitchOn(TimerSettingViewHelper instance) {
        return instance.switchOn;
    }

    public static boolean setSwitchOn(TimerSettingViewHelper instance, boolean switchOn) {
        instance.switchOn = switchOn;
        return switchOn;
    }

    public static void stopTimer(TimerSettingViewHelper instance) {
        instance.cancelTimerAndReset();
    }

    public static boolean checkStackEmpty(TimerSettingViewHelper instance) {
        return instance.isStackEmpty();
    }

    public static void showExitDialog(TimerSettingViewHelper instance) {
        instance.displayExitDialog();
    }

    public static void showResetDialog(TimerSettingViewHelper instance) {
        instance.displayResetDialog();
    }

    public static boolean checkExitAllowed(TimerSettingViewHelper instance) {
        return instance.isExitAllowed();
    }

    public static CharSequence getFormattedTime(TimerSettingViewHelper instance, long leftTime) {
        return instance.formatRemaining(leftTime);
    }

    public static boolean isPanelShowing(TimerSettingViewHelper instance) {
        return instance.queryShowing();
    }

    public static void showPanel(TimerSettingViewHelper instance) {
        instance.notifyShowPanel();
    }

    public static void dismissDialog(TimerSettingViewHelper instance) {
        instance.dismissDialogIfShowing();
    }


    /**
     * 显示警告的内容，剩余时间以高亮颜色显示
     */
    private CharSequence formatRemaining(long remaining) {
        // The count is passed as an int, then its decimal text is found with indexOf and coloured.
        // With 65 the span covers the first "65" in the message. SPAN_EXCLUSIVE_INCLUSIVE lets
        // text inserted right after the number take the colour too.
        String time = currentContext().getString(R.string.auto_exit_alert_text, (int) remaining);

        SpannableString style = new SpannableString(time);
        String colorStr = String.valueOf(remaining);
        style.setSpan(new ForegroundColorSpan(currentContext().getResources().getColor(R.color.channel_orange_base)),
                time.indexOf(colorStr),
                time.indexOf(colorStr) + colorStr.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }


    private void dispatchEvent(OnTimeEventListener.TimeEvent event, Object... args) {
        if (eventListener != null) {
            eventListener.onTimeEvent(event, args);
        }
    }

    private Object queryEvent(OnTimeEventListener.TimeGetEvent event) {
        if (eventListener != null) {
            return eventListener.queryValue(event);
        } else {
            return null;
        }
    }

    private boolean queryShowing() {
        // Either the listener's own answer or a visible dialog counts as showing.
        return (Boolean) queryEvent(OnTimeEventListener.TimeGetEvent.GET_IS_SHOWING) || isDialogShowing();
    }

    private void notifyShowPanel() {
        dispatchEvent(OnTimeEventListener.TimeEvent.SHOW_PANEL);
    }

    private void notifyDismissPanel() {
        dispatchEvent(OnTimeEventListener.TimeEvent.DISMISS_PANEL);
    }

}
