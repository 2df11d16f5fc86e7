/*
 * Receives render start and stop media events for a GL render view, logs each one, and passes it
 * on as a VideoStatus value through GlVideoRenderView's static methods.
 */
package com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.videoview;

import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.VideoStatus;

import app.core.GlVideoRenderView;
import app.core.Logger4;
import app.core.MediaEventReceiver;
import app.core.MediaEvents;

public class GLVideoView$1 extends MediaEventReceiver {
    /**
     * The render view the events are passed to, fixed at construction.
     */
    final GlVideoRenderView mVideoView;

    public GLVideoView$1(GlVideoRenderView yglvideorenderview)
    {
        super();
        mVideoView = yglvideorenderview;
    }

    /**
     * The subscription value selects which media event calls this method.
     */
    @MediaEvents.Subscribe(value = 1)
    public void onRenderStart()
    {
        Logger4.debug(GlVideoRenderView.getLogLabel(), "YGLVideo render start");
        GlVideoRenderView.dispatchStatus(mVideoView, VideoStatus.Status.RENDER_START);
    }

    @MediaEvents.Subscribe(value = 0)
    public void onRenderStop()
    {
        Logger4.debug(GlVideoRenderView.getLogLabel(), "YGLVideo render stop");
        GlVideoRenderView.dispatchGlStatus(mVideoView, VideoStatus.Status.RENDER_STOP);
    }
}
