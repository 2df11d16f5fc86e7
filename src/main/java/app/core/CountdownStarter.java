package app.core;

import com.duowan.biz.dynamicActivity.ReportManager;

/**
 * Starts a task group's countdown on the startup handler's thread (CountDownTimer needs a
 * looper thread).
 */
public class CountdownStarter implements Runnable {

    final ReportManager.TaskGroup group;

    public CountdownStarter(ReportManager.TaskGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        group.startCountdown();
    }
}
