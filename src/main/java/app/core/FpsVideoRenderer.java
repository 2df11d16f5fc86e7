package app.core;

import android.os.SystemClock;

import com.duowan.kiwipad.glvideo.YGLOMXVideoView;

import javax.microedition.khronos.opengles.GL10;

/**
 * OMX renderer that draws at most fps frames a second (the configured video frame rate) and
 * passes the view's render events on to its VideoRenderNotify.
 */
public class FpsVideoRenderer extends OmxVideoRenderer {

    final YGLOMXVideoView view;
    private final long frameIntervalMs;
    private long lastFrameTime = 0;

    public FpsVideoRenderer(YGLOMXVideoView view, int fps) {
        this.view = view;
        this.frameIntervalMs = fps > 0 ? 1000L / fps : 0L;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (frameIntervalMs > 0 && lastFrameTime > 0) {
            long wait = frameIntervalMs - (SystemClock.uptimeMillis() - lastFrameTime);
            if (wait > 0) {
                SystemClock.sleep(wait);
            }
        }
        lastFrameTime = SystemClock.uptimeMillis();
        super.onDrawFrame(gl);
    }

    @Override
    public void onRenderEvent(int eventType) {
        YGLOMXVideoView.getEventNotify(view).notifyEvent(eventType);
    }
}
