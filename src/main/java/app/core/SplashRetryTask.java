/*
 * Runnable that calls SplashActivity.triggerOmxReport for its activity, so that call can be posted
 * or delayed.
 */
package app.core;

import com.duowan.kiwipad.simpleactivity.SplashActivity;

public class SplashRetryTask implements Runnable {

    final SplashActivity activity;

    public SplashRetryTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.triggerOmxReport(activity);
    }
}
