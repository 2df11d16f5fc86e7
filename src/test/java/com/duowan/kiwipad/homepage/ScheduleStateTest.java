package com.duowan.kiwipad.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;

import app.core.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleStateTest {

    /** A schedule's button, signed out: hidden once over, "Watch" while on air (opens its channel), "Remind me" before it starts (asks to sign in, sends nothing). */
    @Test
    public void scheduleButtonFollowsTimeAndLogin() throws Exception {
        HomeScreen.signedOut();
        Homepage home = HomeScreen.homepage();
        long now = AppUtils2.currentTimeSeconds();
        ScheduleState state = new ScheduleState(home);

        state.setSchedule(schedule(now - 7200, now - 3600));
        assertEquals(View.INVISIBLE, state.getVisibility());

        state.setSchedule(schedule(now - 600, now + 3600));
        assertEquals(home.getString(R.string.look_live), state.getText().toString());
        state.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(82911003L, started.getLongExtra("sid", 0));
        assertEquals(-1, started.getIntExtra("game_id", 0));

        state.setSchedule(schedule(now + 3600, now + 7200));
        HomeScreen.idle();
        assertEquals(home.getString(R.string.reg_schedule), state.getText().toString());
        state.performClick();
        HomeScreen.idle();
        assertNotNull(HomeScreen.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                home.getString(R.string.login_to_reg)));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static Model.Schedule schedule(long start, long end) {
        Model.Schedule schedule = new Model.Schedule();
        schedule.battleName = "Final";
        schedule.channel = 82911003L;
        schedule.subChannel = 82911003L;
        schedule.startTime = start;
        schedule.endTime = end;
        schedule.baid = 301;
        return schedule;
    }
}
