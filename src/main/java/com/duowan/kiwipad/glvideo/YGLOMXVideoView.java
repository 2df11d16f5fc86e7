/*
 * A GLSurfaceView video view that draws through an FpsVideoRenderer, which is given the frame rate
 * from the app config. Both constructors run the same setup. Render events that reach
 * onRenderEvent are passed on to the renderer. release frees the renderer's surface texture before
 * the base release runs.
 */
package com.duowan.kiwipad.glvideo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import app.core.AppConfig3;
import app.core.FpsVideoRenderer;
import app.core.Logger4;
import app.core.OmxVideoRenderer;

public class YGLOMXVideoView extends YGLVideoViewBase
{
    private OmxVideoRenderer mRender = null;
    private VideoRenderNotify mEventNotify = null;

    public static VideoRenderNotify getEventNotify(YGLOMXVideoView instance) {
        return instance.mEventNotify;
    }
    
    public YGLOMXVideoView(Context context) {
        super(context);
        initView();
    }

    public YGLOMXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void release() {
        //release surface texture
        mRender.releaseSurfaceTexture();
        super.release();
    }

    @Override
    public void onRenderEvent(int eventType) {
        mRender.onRenderEvent(eventType);
    }

    private void initView() {
        // GLSurfaceView needs the ES 2 context version set before setRenderer is called, so this
        // line must stay first.
        this.setEGLContextClientVersion(2);
        mEventNotify  = new VideoRenderNotify();
        int fps = AppConfig3.getInstance().getVideoFps();
        Logger4.logInfo("YGLOMXVideoView", "FPS config" + fps);
        mRender = new FpsVideoRenderer(this, fps);
        this.setRenderer(mRender);
        // Continuous mode redraws over and over without requestRender calls.
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }
}
