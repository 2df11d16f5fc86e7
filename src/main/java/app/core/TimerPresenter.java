/*
 * Base for timer presenters: holds the TimerCallback that receives duration and switch changes,
 * and leaves the display of remaining time to subclasses.
 */
package app.core;

public abstract class TimerPresenter
{
    protected TimerCallback listener;

    public void setListener(TimerCallback listener)
    {
        this.listener = listener;
    }

    public abstract void setRemainingText(String text);

    public static interface TimerCallback
    {
        public void onDurationSelected(int position);

        public void onSwitchChanged(boolean on);
    }
}
