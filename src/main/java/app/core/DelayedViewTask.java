package app.core;

import com.duowan.kiwipad.glvideo.YGLVideoViewBase;

/**
 * Hands one render event of the media controller to the video view on its GL thread.
 */
public class DelayedViewTask implements Runnable {

    final YGLVideoViewBase view;
    final int eventType;

    public DelayedViewTask(YGLVideoViewBase view, int eventType) {
        this.view = view;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        view.onRenderEvent(eventType);
    }
}
