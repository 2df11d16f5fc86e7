// Stand-in for the camera encoder of libmedialibrary, the native audio/video engine, which can't be
// had here: stubs/jni/medialibrary.c forwards each native of com.duowan.mobile.mediaproxy.CameraClient
// to the static method of the same name below. It accepts the preview frames the camera pushes to a
// live handle; nothing is encoded or sent.
package stubs.media;

import com.duowan.mobile.mediaproxy.CameraClient;

import java.util.HashSet;
import java.util.Set;

public class CameraClientStandIn {

    private static final Set<Long> cameras = new HashSet<Long>();

    public static synchronized long Initialize(CameraClient self, int nThreads) {
        long cameraCtx = MediaEngine.newHandle();
        cameras.add(cameraCtx);
        return cameraCtx;
    }

    public static synchronized int Uninitialize(CameraClient self, long cameraCtx) {
        return cameras.remove(cameraCtx) ? 0 : -1;
    }

    public static synchronized int PushData(CameraClient self, long cameraCtx, byte[] data, int length, int width, int height) {
        if (!cameras.contains(cameraCtx) || data == null || length > data.length) {
            return -1;
        }
        return 0;
    }
}
