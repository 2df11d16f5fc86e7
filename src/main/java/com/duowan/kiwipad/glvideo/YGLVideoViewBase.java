/*
 * Abstract GLSurfaceView base for video views. It loads the native media library once, when the
 * class initializes, and passes a main-thread handler to the media controller. On resume the
 * handler is set with setHandler; on pause and on release it is set with setEventHandler. Render
 * events are queued onto the GL thread as DelayedViewTask runnables, through the static
 * postRenderEvent.
 */
package com.duowan.kiwipad.glvideo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import app.core.ConnectionFacade;
import app.core.DelayedViewTask;
import app.core.MainThreadHandler;
import app.core.MediaController;

public abstract class YGLVideoViewBase extends GLSurfaceView 
{
    static {
        // Running this in the static initializer means the library is loaded before any view
        // instance is built.
        System.loadLibrary("medialibrary");
    }

    private final static String TAG = YGLVideoViewBase.class.getName();
    private static final int SpeedUp = 2;
    // receives media events on the main thread and forwards them to the GL thread
    private final Handler mCallback;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static entry point for the private queueRenderEvent.
     */
    public static void postRenderEvent(YGLVideoViewBase instance, int eventType) {
        instance.queueRenderEvent(eventType);
    }

    public abstract void onRenderEvent(int eventType);

    public YGLVideoViewBase(Context context) {
        super(context);
        mCallback = new MainThreadHandler(this, Looper.getMainLooper());
    }

    public YGLVideoViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCallback = new MainThreadHandler(this, Looper.getMainLooper());
    }
    
    @Override
    public void onPause() {
        // If there is no listener, the handler is left as it is and pausing goes on as normal.
        MediaController controller = ConnectionFacade.getInstance().getListener();
        if (null != controller) {
            controller.setEventHandler(mCallback);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        MediaController controller = ConnectionFacade.getInstance().getListener();
        if (null != controller) {
            controller.setHandler(mCallback);
        }
        super.onResume();
    }

    /**
     * Subclasses override this and call super. It switches the controller's handler the same way
     * onPause does.
     */
    public void release() {
        MediaController controller = ConnectionFacade.getInstance().getListener();
        if (null != controller) {
            controller.setEventHandler(mCallback);
        }
    }
    
    private void queueRenderEvent(int eventType)
    {
        // queueEvent runs the task on the GL rendering thread, not on the calling thread.
        this.queueEvent(new DelayedViewTask(this, eventType));
    }
    
}
