package app.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Renderer for hardware (OMX) decoding: the stream is decoded straight into a YVideoView surface,
 * linked to the current stream and attached to the media controller while it plays. It works as
 * CanvasVideoView does, but for the decoder the YVideoView asks for.
 */
public class SurfaceVideoView extends CanvasVideoView {

    public SurfaceVideoView(Context context, FrameLayout.LayoutParams layoutParams) {
        super(context, layoutParams);
    }

    @Override
    protected boolean usesOmxDecoder() {
        // With the OMX switch on, the media library hands decoding to the OMX decoder agent.
        return true;
    }
}
