/*
 * Installs a process-wide uncaught exception handler that records a crash before passing it on. On
 * a crash it logs the running process names, saves the exception text under
 * AppEnvironment.UNCAUGHT_EXCEPTION and logs the throwable. It then marks the app as not in the
 * foreground and hands the crash to the handler that was the default when installHandler ran.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import com.duowan.ark.app.BaseApp;

import java.util.List;

/**
 * crash handler
 */
public class CrashReporter {

    public static void installHandler() {
        // The handler is constructed before this call replaces the default, which is how its
        // constructor captures the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final String tag = "MyUEH";
        private Thread.UncaughtExceptionHandler defaultHandler;

        public CrashHandler() {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            if (ex != null) {
                logRunningProcesses();
                PreferenceStore.getInstance(BaseApp.gContext).putString(AppEnvironment.UNCAUGHT_EXCEPTION, ex.toString());
                Logger4.logException(ex);
            }
            PreferenceStore.getInstance(BaseApp.gContext).putBoolean(AppEnvironment.FOREGROUND, false);
            // Chaining last keeps the platform's normal crash handling, and it runs after the
            // records above are saved.
            defaultHandler.uncaughtException(thread, ex);
        }

        private void logRunningProcesses() {
            ActivityManager mActivityManager = (ActivityManager) BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                Logger4.info(tag, processInfo.processName);
            }
        }
    }
}
