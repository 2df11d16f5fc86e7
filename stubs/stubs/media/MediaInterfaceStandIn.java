// Stand-in for the engine set-up part of libmedialibrary, the native audio/video engine, which can't
// be had here: stubs/jni/medialibrary.c forwards each native of
// com.duowan.mobile.mediaproxy.MediaInterface to the static method of the same name below. Init
// hands out a positive engine handle (what MediaInterface takes as a working library); the engine
// never queues work on the app's TaskQueue.
package stubs.media;

import com.duowan.mobile.mediaproxy.MediaInterface;

public class MediaInterfaceStandIn {

    private static long handle = 0L;

    public static synchronized long InitMediaLibrary(MediaInterface self, int sdkVersion, byte[] libraryPath, byte[] dirPath) {
        if (handle == 0L) {
            handle = MediaEngine.newHandle();
        }
        return handle;
    }

    public static synchronized int DeinitMediaLibrary(MediaInterface self) {
        if (handle == 0L) {
            return -1;
        }
        handle = 0L;
        return 0;
    }

    public static synchronized int HandleAppBecomeForeground(MediaInterface self) {
        return handle == 0L ? -1 : 0;
    }

    public static synchronized int HandleAppGotoBackground(MediaInterface self) {
        return handle == 0L ? -1 : 0;
    }
}
