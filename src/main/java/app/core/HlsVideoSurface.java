package app.core;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Fallback renderer that plays the channel as an HLS stream with the platform player, for
 * devices where the media library's renderers can't be used.
 */
public class HlsVideoSurface implements VideoSurface {

    private final VideoView mVideoView;
    private String mUrl;

    public HlsVideoSurface(Context context, FrameLayout.LayoutParams layoutParams, String url) {
        mVideoView = new VideoView(context);
        mVideoView.setLayoutParams(layoutParams);
        mUrl = url;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public View getView() {
        return mVideoView;
    }

    @Override
    public void start() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }

    @Override
    public void stop() {
        mVideoView.stopPlayback();
        mVideoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void destroy() {
        mVideoView.stopPlayback();
    }
}
