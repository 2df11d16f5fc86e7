package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.kiwipad.glvideo.YGLVideoViewBase;

/**
 * Receives the media controller's render events and queues each, by its what, on the video view's
 * GL thread.
 */
public class MainThreadHandler extends Handler {

    final YGLVideoViewBase view;

    public MainThreadHandler(YGLVideoViewBase view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        YGLVideoViewBase.postRenderEvent(view, msg.what);
    }
}
