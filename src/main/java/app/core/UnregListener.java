package app.core;

import com.duowan.kiwipad.homepage.ScheduleState;

/**
 * Cancels the registration for a schedule that has not started; needs a logged-in user.
 */
public class UnregListener extends RegListener {

    public UnregListener(ScheduleState state) {
        super(state, false);
    }
}
