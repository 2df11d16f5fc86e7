package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.BaseVideoView;
import com.duowan.mobile.mediaproxy.YVideoView;

/**
 * Renderer for software decoding without GL: the media library decodes the stream and draws
 * each frame on the canvas of a YVideoView linked to the current stream.
 */
public class CanvasVideoView extends BaseVideoView {

    private YVideoView mVideoView;

    public CanvasVideoView(Context context, FrameLayout.LayoutParams layoutParams) {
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
        mVideoView = new YVideoView(context, usesOmxDecoder());
        mVideoView.setLayoutParams(layoutParam);
    }

    /** Software decoding here; SurfaceVideoView hands decoding to the OMX decoder agent. */
    protected boolean usesOmxDecoder() {
        return false;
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
