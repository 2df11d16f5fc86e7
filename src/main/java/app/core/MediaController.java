/*
 * Declares the operations a media component exposes. These cover output and source configuration,
 * the start, stop and release lifecycle, and mute, pause and volume controls. Further operations
 * attach video views or frame buffers, set geometry and time ranges, record to a file with a
 * callback, and push raw data.
 */
package app.core;

import android.os.Handler;

import com.duowan.mobile.media.FileRecorder;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YVideoView;

import java.util.ArrayList;

/**
 * 媒体控制接口定义
 */
public interface MediaController {

    void setOutputPath(String path);

    void setTag(String tag);

    void setEventHandler(Handler handler);

    void start();

    void stop();

    void release();

    boolean isRunning();

    void setMuted(boolean mute);

    void setPaused(boolean pause);

    void setVolume(int volume);

    void setHandler(Handler handler);

    void setTrackIds(ArrayList<Integer> trackIDs);

    void setSize(int width, int height, int mode);

    /**
     * Video output can go to a YVideoView or to a RenderFrameBuffer, and each attach has a
     * matching detach that takes the same kind of object.
     */
    public void attachView(YVideoView video);
    public void attachFrameBuffer(RenderFrameBuffer frameBuffer);
    public void detachView(YVideoView video);
    public void detachFrameBuffer(RenderFrameBuffer frameBuffer);
    public void setTimeRange(long start, long end, int timebase);
    public void setSource(String path);


    public void setOffset(int width, int height);
    public void setViewport(int width, int height);
    public void setScale(int scaleX, int scaleY);
    public void setRotation(int degree);

    public void reset();
    public void setBounds(long min, long max);
    public void flush();
    public void setRange(long min, long max);


    void startRecording(String filePath, FileRecorder.RecordCallback callback);

    public void sendData(int aType, int AVFlag, byte[] data);
}
