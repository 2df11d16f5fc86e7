/*
 * Describes a callback method named onUpgradeStateChange that takes one Boolean, in
 * MethodSignature form. Each call returns a new parameter array, so callers cannot change a shared
 * one.
 */
package app.core;

import com.duowan.kiwipad.KiwiApplication;

/**
 * 升级状态变化回调的方法签名
 */
public class UpgradeStateListener implements MethodSignature {

    final KiwiApplication app;

    public UpgradeStateListener(KiwiApplication app) {
        this.app = app;
    }

    @Override
    public String getName() {
        return "onUpgradeStateChange";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class<?>[]{Boolean.class};
    }
}
