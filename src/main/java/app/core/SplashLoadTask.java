package app.core;

import com.duowan.kiwipad.simpleactivity.SplashActivity;

public class SplashLoadTask implements Runnable {

    final SplashActivity activity;

    public SplashLoadTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted for the first report and for its retry.
        SplashActivity.triggerOmxReport(activity);
    }
}
