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
        // Makes the same call as SplashRetryTask and runs the report when posted.
        SplashActivity.triggerOmxReport(activity);
    }
}
