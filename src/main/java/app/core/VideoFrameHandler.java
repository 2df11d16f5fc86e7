/*
 * Handler bound to the given Looper that routes video status messages to one VideoFrameInfo. Each
 * what code from 106 to 111 selects a static VideoFrameInfo forward method and casts msg.obj to
 * the matching MediaConstants type. Any other code is ignored.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.kiwipad.channelpage.utils.VideoFrameInfo;

public class VideoFrameHandler extends Handler {
    final VideoFrameInfo frameInfo;

    public VideoFrameHandler(VideoFrameInfo f, Looper looper) {
        // The looper decides which thread runs handleMessage, and therefore every forward call.
        super(looper);
        this.frameInfo = f;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each sender must put the matching type in obj for its code. A mismatch throws
        // ClassCastException on the looper thread, while a null obj is passed on unchanged.
        switch (msg.what) {
            case 106:
                VideoFrameInfo.forwardFpsInfo(frameInfo, (MediaConstants.FrameData) msg.obj);
                break;
            case 107:
                VideoFrameInfo.forwardNoVideoInfo(frameInfo, (MediaConstants.TimeData) msg.obj);
                break;
            case 108:
                VideoFrameInfo.forwardDecodeInfo(frameInfo, (MediaConstants.ConfigData) msg.obj);
                break;
            case 109:
                VideoFrameInfo.forwardFrameLossInfo(frameInfo, (MediaConstants.StatsData) msg.obj);
                break;
            case 110:
                VideoFrameInfo.forwardRateInfo(frameInfo, (MediaConstants.ListHolder) msg.obj);
                break;
            case 111:
                VideoFrameInfo.forwardRateChangeInfo(frameInfo, (MediaConstants.TripleMode) msg.obj);
                break;
            default:
                break;
        }
    }
}
