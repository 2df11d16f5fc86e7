package app.core;

import android.os.CountDownTimer;

import com.duowan.biz.dynamicActivity.ReportManager;

/**
 * Waits out a task group's delay; at the end the group's tasks are reported finished.
 */
public class TaskCountDown extends CountDownTimer {

    final ReportManager.TaskGroup group;

    public TaskCountDown(ReportManager.TaskGroup group, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.group = group;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        group.finish();
    }
}
