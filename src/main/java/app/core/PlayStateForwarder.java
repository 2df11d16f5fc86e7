package app.core;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.mediaarea.VideoPlayer;
import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.VideoStatus;

/**
 * Passes the active renderer's status changes on to the channel page as VideoPlayStateChanged
 * (old status, new status).
 */
public class PlayStateForwarder implements VideoStatus.OnVideoStatusChangedListener {

    final VideoPlayer.KiwiVideoView videoView;

    public PlayStateForwarder(VideoPlayer.KiwiVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onStatusChanged(VideoStatus.Status oldStatus, VideoStatus.Status newStatus) {
        Event_Axn.VideoPlayStateChanged.fire(oldStatus, newStatus);
    }
}
