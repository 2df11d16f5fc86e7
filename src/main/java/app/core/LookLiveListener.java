package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.homepage.ScheduleState;

/**
 * "Watch live" on a schedule that is on air: opens the schedule's channel.
 */
public class LookLiveListener implements View.OnClickListener {

    final ScheduleState state;

    public LookLiveListener(ScheduleState state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        Model.Schedule schedule = ScheduleState.getSchedule(state);
        if (schedule == null || !(v.getContext() instanceof Activity)) {
            return;
        }
        ChannelNavigator.openSchedule((Activity) v.getContext(), schedule);
    }
}
