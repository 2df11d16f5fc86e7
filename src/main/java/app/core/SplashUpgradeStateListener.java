/*
 * Describes a method by its name and parameter types: "onUpgradeStateChange", taking a single
 * Boolean. getParameterTypes builds a new array on each call, so callers may change the array they
 * receive.
 */
package app.core;

import com.duowan.kiwipad.simpleactivity.SplashActivity;

public class SplashUpgradeStateListener implements MethodSignature {

    final SplashActivity activity;

    public SplashUpgradeStateListener(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "onUpgradeStateChange";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class[] { Boolean.class };
    }
}
