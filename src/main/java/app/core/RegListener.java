package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.homepage.ScheduleState;

/**
 * Registers for a schedule that has not started, so its start is announced; needs a logged-in user.
 */
public class RegListener implements View.OnClickListener {

    /** With this type the answer also updates the cached registration states the button reads. */
    private static final int TYPE_SCHEDULE = 7;

    final ScheduleState state;
    private final boolean register;

    public RegListener(ScheduleState state) {
        this(state, true);
    }

    /** register false cancels the registration instead. */
    protected RegListener(ScheduleState state, boolean register) {
        this.state = state;
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        Model.Schedule schedule = ScheduleState.getSchedule(state);
        if (schedule == null || !(v.getContext() instanceof Activity)) {
            return;
        }
        if (!AppLifecycleHelper.checkLoginOrTip((Activity) v.getContext(), R.string.login_to_reg)) {
            return;
        }
        ScheduleState.startRegister(state);
        ViewBinder.newInstance(DataModel.class).reg(schedule.baid, register, TYPE_SCHEDULE);
    }
}
