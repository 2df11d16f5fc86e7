/*
 * A fragment that shows video playback diagnostics as lines of text: decode, fps, bit rate change
 * results, no-video reasons, rate lists and frame loss. When it resumes and when it pauses, it
 * passes its main-looper handler to the media controller obtained from ConnectionFacade. The
 * public static forward methods give code outside the class a way to reach the private show
 * methods. Visibility is stored in ChannelConfig, applied when the view is created, and changed by
 * the VideoFrameInfoVisible event.
 */
package com.duowan.kiwipad.channelpage.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.ui.KiwiFragment;

import java.util.Iterator;

import app.core.ChannelConfig;
import app.core.ConnectionFacade;
import app.core.EventSubscribe2;
import app.core.FragmentLayout;
import app.core.LazyView;
import app.core.Logger4;
import app.core.MediaConstants;
import app.core.MediaController;
import app.core.VideoFrameHandler;

@FragmentLayout(value = R.layout.channelpage_video_frame_info)
public class VideoFrameInfo extends KiwiFragment {
    private static final String TAG = "VideoFrameInfo";
    /**
     * Bound to the main looper, so the messages it handles run on the UI thread, where the text
     * views may be touched.
     */
    private final Handler mFrameInfoHandler = new VideoFrameHandler(this, Looper.getMainLooper());
    /**
     * getView() on each of these yields the TextView that one show method overwrites with a whole
     * new line.
     */
    private LazyView<TextView> mDecodeInfo;
    private LazyView<TextView> mRateChangeInfo;
    private LazyView<TextView> mFpsInfo;
    private LazyView<TextView> mNoVideoInfo;
    private LazyView<TextView> mRateInfo;
    private LazyView<TextView> mFrameLossInfo;

    /**
     * Each forwarder passes one data object to the matching private show method. That method sets
     * view text, so the call must happen on the UI thread.
     */
    public static void forwardDecodeInfo(VideoFrameInfo instance, MediaConstants.ConfigData decodeInfo) {
        instance.showDecodeInfo(decodeInfo);
    }

    public static void forwardFpsInfo(VideoFrameInfo instance, MediaConstants.FrameData fpsInfo) {
        instance.showFpsInfo(fpsInfo);
    }

    public static void forwardNoVideoInfo(VideoFrameInfo instance, MediaConstants.TimeData noVideoInfo) {
        instance.showNoVideoInfo(noVideoInfo);
    }

    public static void forwardRateChangeInfo(VideoFrameInfo instance, MediaConstants.TripleMode rateChangeInfo) {
        instance.showRateChangeInfo(rateChangeInfo);
    }

    public static void forwardRateInfo(VideoFrameInfo instance, MediaConstants.ListHolder rateInfo) {
        instance.showRateInfo(rateInfo);
    }

    public static void forwardFrameLossInfo(VideoFrameInfo instance, MediaConstants.StatsData frameLossInfo) {
        instance.showFrameLossInfo(frameLossInfo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the visibility last saved by onVideoFrameInfoVisible; INVISIBLE keeps the
        // view's space in the layout, unlike GONE.
        view.setVisibility(ChannelConfig.isFrameInfoVisible() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both lifecycle callbacks pass the same handler, through setEventHandler here and
        // setHandler on resume. A missing controller is only logged.
        MediaController videoInterface = ConnectionFacade.getInstance().getListener();
        if (null != videoInterface) {
            videoInterface.setEventHandler(mFrameInfoHandler);
        } else {
            Logger4.error(TAG, "get null media video interface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaController videoInterface = ConnectionFacade.getInstance().getListener();
        if (null != videoInterface) {
            videoInterface.setHandler(mFrameInfoHandler);
        } else {
            Logger4.error(TAG, "get null media video interface");
        }
    }

    private void showRateInfo(MediaConstants.ListHolder rateInfo) {
        String info = getString(R.string.frame_rate_info);
        // Builds the label, then the count, then each list item after a space; items 1000 and 2000
        // give "rate list:  1000 2000".
        info += "appId: " + rateInfo.count + " rate list: ";
        Iterator list = rateInfo.items.iterator();
        while (list.hasNext()) {
            // Each element is unboxed to int, so the list must hold Integer values.
            int value = (int) list.next();
            info += (" " + value);
        }
        mRateInfo.getView().setText(info);
    }

    private void showDecodeInfo(MediaConstants.ConfigData decodeInfo) {
        String info = getString(R.string.frame_decode_info);
        // Each %d needs an integral argument; any other type makes String.format throw
        // IllegalFormatConversionException.
        info += String.format("streamId: %d bitRate: %d frameRate: %d decodeRate: %d",
                decodeInfo.timestamp, decodeInfo.width, decodeInfo.height, decodeInfo.bitrate);
        mDecodeInfo.getView().setText(info);
    }

    private void showFrameLossInfo(MediaConstants.StatsData frameLossInfo) {
        String info = getString(R.string.frame_loss_info);
        // The total is the sum of the three counts; 10, 2 and 3 give 15.
        info += String.format("playCount: %d netLossCnt: %d discardCnt: %d total: %d",
                frameLossInfo.bitrate, frameLossInfo.fps, frameLossInfo.frames,
                frameLossInfo.bitrate + frameLossInfo.fps + frameLossInfo.frames);
        mFrameLossInfo.getView().setText(info);
    }

    private void showNoVideoInfo(MediaConstants.TimeData noVideoInfo) {
        String info = getString(R.string.frame_no_video_info);
        info += String.format("streamId: %d reason: %d",
                noVideoInfo.timestamp, noVideoInfo.value);
        mNoVideoInfo.getView().setText(info);
    }

    private void showRateChangeInfo(MediaConstants.TripleMode rateChangeInfo) {
        String info = getString(R.string.frame_rate_change_result);
        info += String.format("appId: %d codeRate: %d result: %s",
                rateChangeInfo.first, rateChangeInfo.second,
                (1 == rateChangeInfo.third ? "SUCCESS" : "FAILED"));
        mRateChangeInfo.getView().setText(info);
    }

    private void showFpsInfo(MediaConstants.FrameData fpsInfo) {
        String info = getString(R.string.frame_fps_info);
        info += String.format("streamId: %d bitRate: %d frameRate: %d",
                fpsInfo.timestamp, fpsInfo.width, fpsInfo.height);
        mFpsInfo.getView().setText(info);
    }

    /**
     * Applies the new visibility at once and saves it in ChannelConfig, so a recreated view starts
     * in the same state.
     */
    @EventSubscribe2(event = Event_Axn.VideoFrameInfoVisible)
    public void onVideoFrameInfoVisible(Boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        ChannelConfig.setFrameInfoVisible(visible);
    }
}
