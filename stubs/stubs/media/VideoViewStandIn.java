// Stand-in for the video view renderer of libmedialibrary, the native audio/video engine, which
// can't be had here: stubs/jni/medialibrary.c forwards each native of
// com.duowan.mobile.mediaproxy.YVideoView to the static method of the same name below. It keeps
// each view's state (surface, frame, scale mode, rotation, clear colour, linked streams) behind its
// handle; no video is decoded, so nothing is drawn and there is no current picture.
package stubs.media;

import com.duowan.mobile.mediaproxy.YVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VideoViewStandIn {

    static final class View {
        int width;
        int height;
        int surfaceState = 1;
        Object surface;
        int scaleMode = 0;
        int rotateAngle = 0;
        final Set<String> streams = new HashSet<String>();
    }

    private static final Map<Long, View> views = new HashMap<Long, View>();

    public static synchronized long CreateView(YVideoView self, int width, int height, boolean needDecode) {
        View view = new View();
        view.width = width;
        view.height = height;
        long context = MediaEngine.newHandle();
        views.put(context, view);
        return context;
    }

    public static synchronized void SetSurfaceState(YVideoView self, long context, int status) {
        View view = views.get(context);
        if (view != null) {
            view.surfaceState = status;
        }
    }

    public static synchronized void ChangeSurface(YVideoView self, long context, Object surface) {
        View view = views.get(context);
        if (view != null) {
            view.surface = surface;
        }
    }

    public static synchronized void ChangeFrame(YVideoView self, long context, int x, int y, int width, int height) {
        View view = views.get(context);
        if (view != null) {
            view.width = width;
            view.height = height;
        }
    }

    public static synchronized void ReleaseView(YVideoView self, long context) {
        views.remove(context);
    }

    /**
     * Modes 0 to 2 (fill, aspect fit, clip to bounds).
     */
    public static synchronized boolean SetScaleMode(YVideoView self, long context, int mode) {
        View view = views.get(context);
        if (view == null || mode < 0 || mode > 2) {
            return false;
        }
        view.scaleMode = mode;
        return true;
    }

    /**
     * Angles 0 to 3 (0, 90, 180, 270 degrees).
     */
    public static synchronized boolean SetRotageAngle(YVideoView self, long context, int angle) {
        View view = views.get(context);
        if (view == null || angle < 0 || angle > 3) {
            return false;
        }
        view.rotateAngle = angle;
        return true;
    }

    public static synchronized boolean SetClearColor(YVideoView self, long context, byte r, byte g, byte b) {
        return views.containsKey(context);
    }

    public static synchronized int LinkToVideoStream(YVideoView self, long context, long groupID, long id) {
        View view = views.get(context);
        if (view == null) {
            return -1;
        }
        view.streams.add(groupID + ":" + id);
        return 0;
    }

    public static synchronized int UnlinkFromVideoStream(YVideoView self, long context, long groupID, long id) {
        View view = views.get(context);
        return (view == null || !view.streams.remove(groupID + ":" + id)) ? -1 : 0;
    }

    public static synchronized boolean IsLinkToVideoStream(YVideoView self, long context, long groupID, long id) {
        View view = views.get(context);
        return view != null && view.streams.contains(groupID + ":" + id);
    }

    public static synchronized byte[] GetCurrentPictureData(YVideoView self, long context) {
        return null;
    }
}
