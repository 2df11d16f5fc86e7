// Stand-in for the frame renderer of libmedialibrary, the native audio/video engine, which can't be
// had here: stubs/jni/medialibrary.c forwards each native of
// com.duowan.mobile.mediaproxy.RenderFrameBuffer to the static method of the same name below. It
// keeps which streams each buffer is linked to; no video is decoded, so renderFrame never has a new
// frame to hand over and answers false.
package stubs.media;

import com.duowan.mobile.mediaproxy.RenderFrameBuffer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RenderFrameBufferStandIn {

    private static final Map<Long, Set<String>> links = new HashMap<Long, Set<String>>();

    public static synchronized long createRenderFrameBufferContext(RenderFrameBuffer self, boolean isEnableYUVRender) {
        long context = MediaEngine.newHandle();
        links.put(context, new HashSet<String>());
        return context;
    }

    public static synchronized int linkToVideoStream(RenderFrameBuffer self, long context, long groupId, long streamId) {
        Set<String> linked = links.get(context);
        if (linked == null) {
            return -1;
        }
        linked.add(groupId + ":" + streamId);
        return 0;
    }

    public static synchronized int unLinkFromVideoStream(RenderFrameBuffer self, long context, long groupId, long streamId) {
        Set<String> linked = links.get(context);
        return (linked == null || !linked.remove(groupId + ":" + streamId)) ? -1 : 0;
    }

    public static synchronized void release(RenderFrameBuffer self, long context) {
        links.remove(context);
    }

    public static synchronized boolean renderFrame(RenderFrameBuffer self, long context) {
        return false;
    }
}
