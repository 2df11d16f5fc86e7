/*
 * Reacts to a native crash by logging it and setting the need_report_breakpad preference to true,
 * which leaves a persisted mark that a crash still needs reporting.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.jni.BreakPad;
import com.duowan.kiwipad.KiwiApplication;

public class BreakPadCrashListener implements BreakPad.CrashListener {

    final KiwiApplication application;

    public BreakPadCrashListener(KiwiApplication application) {
        this.application = application;
    }

    @Override
    public void onNativeCrash() {
        Logger4.info(this, "BreakPad native crash occur");
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean("need_report_breakpad", true);
    }
}
