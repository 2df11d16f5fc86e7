package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.BaseVideoView;

/**
 * Receives the media controller's video messages on the main thread and passes each to the
 * video view: 101 video link, 102 stream, 103 render, 105 live notify, 109 no video.
 */
public class BaseVideoViewHandler extends Handler {

    final BaseVideoView view;

    public BaseVideoViewHandler(BaseVideoView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                BaseVideoView.dispatchVideoLink(view, (MediaConstants.FlagState) msg.obj);
                break;
            case 102:
                BaseVideoView.dispatchStreamNotify(view, (MediaConstants.PlaybackState) msg.obj);
                break;
            case 103:
                BaseVideoView.dispatchRenderNotify(view, (MediaConstants.UnitType) msg.obj);
                break;
            case 105:
                BaseVideoView.dispatchBroadcastNotify(view, (MediaConstants.TripleValue) msg.obj);
                break;
            case 109:
                BaseVideoView.dispatchNoVideoNotify(view, (MediaConstants.TimeData) msg.obj);
                break;
            default:
                break;
        }
    }
}
