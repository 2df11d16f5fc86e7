package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.BaseVideoView;
import com.duowan.mobile.mediaproxy.YVideoView;

/**
 * Renderer for hardware (OMX) decoding: the stream is decoded straight into a YVideoView surface,
 * linked to the current stream and attached to the media controller while it plays.
 */
public class SurfaceVideoView extends BaseVideoView {

    private YVideoView mVideoView;

    public SurfaceVideoView(Context context, FrameLayout.LayoutParams layoutParams) {
        super(context, layoutParams);
        createVideoSurface(context, layoutParams);
        prepare();
    }

    @Override
    public View getView() {
        return mVideoView;
    }

    @Override
    protected void prepare() {
        mVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void createVideoSurface(Context context, ViewGroup.LayoutParams layoutParam) {
        // With the OMX switch on, the media library hands decoding to the OMX decoder agent.
        mVideoView = new YVideoView(context, true);
        mVideoView.setLayoutParams(layoutParam);
    }

    @Override
    protected void startPlayback() {
        mVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void stopPlayback() {
        mVideoView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void releasePlayer() {
        mVideoView.release();
    }

    @Override
    protected void bindStream(long startTime, long endTime) {
        mVideoView.linkToVideo(startTime, endTime);
    }

    @Override
    protected void unbindStream(long startTime, long endTime) {
        mVideoView.unlinkFromVideo(startTime, endTime);
    }

    @Override
    protected void attachController(MediaController controller) {
        controller.attachView(mVideoView);
    }

    @Override
    protected void detachController(MediaController controller) {
        controller.detachView(mVideoView);
    }
}
