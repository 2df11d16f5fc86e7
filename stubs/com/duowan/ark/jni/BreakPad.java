// Stand-in for the native crash reporter (libbreakpad's JNI bridge), which can't be had here.
// It installs no signal handler and records nothing; nativeCrash() is a crash of the process as its
// handler reports it; suicide() ends the process as the real one does.
package com.duowan.ark.jni;

public class BreakPad {

    public interface CrashListener {
        void onNativeCrash();
    }

    private static CrashListener sListener;

    public static void init(String dumpDir) {
    }

    public static void setListener(CrashListener listener) {
        sListener = listener;
    }

    /** What a native crash of this process does: the crash handler tells the listener. */
    public static void nativeCrash() {
        CrashListener listener = sListener;
        if (listener != null) {
            listener.onNativeCrash();
        }
    }

    public static void release() {
        sListener = null;
    }

    public static void suicide() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
