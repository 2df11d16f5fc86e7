/*
 * Delayed task from OmxConfig.setSwitch that persists the switch value unless a compatibility test
 * is running, and reports step 2 (switch saved) whenever the value is on.
 */
package app.core;

import com.duowan.ark.app.BaseApp;

final class OmxSwitchSaver implements Runnable {
    final boolean enabled;

    OmxSwitchSaver(boolean on) {
        enabled = on;
    }

    @Override
    public void run() {
        Logger4.info("OMXConfig", "save omx config: %b", enabled);
        if (!OmxConfig.compatTesting) {
            PreferenceStore.getInstance(BaseApp.gContext).putBoolean("omx_switch", enabled);
        }
        if (enabled) {
            OmxConfig.reportStep(2);
        }
    }
}
