/*
 * Drives an Android MediaCodec hardware decoder for OMXDecoder, rendering decoded frames straight
 * onto a shared Surface. A session runs in this order: openVideoDecoder maps the codec id to a
 * MIME type, picks a vendor OMX decoder and configures it on the surface. Then setExtraHeader2
 * queues codec config data, decodeVideo2 handles each frame, and close2 ends the session. Each
 * decodeVideo2 call queues one input buffer and renders at most one output buffer. The first
 * rendered frame fires onRenderStart and starts a Timer whose RenderStopTask fires onRenderStop
 * once output has stalled for 2 seconds. The lock object serializes decoder calls with that timer
 * task.
 */
package app.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.duowan.mobile.media.OMXDecoder;
import com.duowan.sdk.def.Event_Biz;

import java.nio.ByteBuffer;
import java.util.Timer;

public class OmxDecoderAgent implements OMXDecoder.DecoderAgent
{

    private static final String TAG = "OMXAgent";

    /**
     * From {@link android.media.MediaCodec}
     */
    private static final int INFO_TRY_AGAIN_LATER = -1;
    private static final int INFO_OUTPUT_FORMAT_CHANGED = -2;
    private static final int INFO_OUTPUT_BUFFERS_CHANGED = -3;

    /**
     * Codec ids that openVideoDecoder accepts; each maps to the MIME constant below in the same
     * order, and any other id is rejected.
     */
    private static final int CODEC_ID_MP4V = 1983148141;
    private static final int CODEC_ID_AVC = 875967080;
    private static final int CODEC_ID_WVC1 = 825049942;
    private static final int CODEC_ID_3GPP = 859189864;

    private static final String MIME_MP4V = "video/mp4v-es";
    private static final String MIME_AVC = "video/avc";
    private static final String MIME_WVC1 = "video/wvc1";
    private static final String MIME_3GPP = "video/3gpp";
    private static final int RENDER_TIMEOUT_MS = 2000;

    private MediaCodec mDecoder;
    /**
     * Fetched once after start(); the index from dequeueInputBuffer selects the buffer in this
     * array.
     */
    private ByteBuffer[] codecInputBuffers = null;
    @SuppressLint("NewApi")
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    private static OmxDecoderAgent INSTANCE;
    OmxCallback callback;

    /**
     * Static so it can be set before a decoder exists; openVideoDecoder configures the codec with
     * whatever surface is current at that moment.
     */
    private static Surface surface = null;
    private int videoWidth = 0;
    private int videoHeight = 0;

    /**
     * Counts frames passed to decodeVideo2 since open, even when no input buffer was free; used
     * only to log every 100th.
     */
    private int frameIndex = 0;
    Timer stopCheckTimer;
    /**
     * True from the first rendered output buffer until the RenderStopTask timeout or close2;
     * written under lock by drainOutput, RenderStopTask and close2.
     */
    boolean rendering = false;
    /**
     * Wall-clock time of the last rendered output buffer; RenderStopTask compares it against its
     * 2000 ms timeout.
     */
    long lastRenderTime = 0;

    public void setCallback(OmxCallback cb) {
        Logger4.debug(TAG, "setOMXCallback, %s", cb);
        callback = cb;
    }

    protected OmxDecoderAgent() {
    }

    public static OmxDecoderAgent getInstance() {
        if (INSTANCE == null) {
            synchronized (OmxDecoderAgent.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OmxDecoderAgent();
                }
            }
        }
        return INSTANCE;
    }

    public static void setSurface(Surface s) {
        Logger4.info(TAG, "setSurface, %s", s);
        // Clearing the surface also closes any open decoder, which was configured on the old
        // surface, and zeroes the video size so calcRenderSize returns early.
        if (s == null) {
            getInstance().videoWidth = 0;
            getInstance().videoHeight = 0;
            getInstance().close2();
        }
        surface = s;
    }

    public static int getVideoWidth() {
        return getInstance().videoWidth;
    }

    public static int getVideoHeight() {
        return getInstance().videoHeight;
    }

    @Override
    public boolean isDecoderAvailable()
    {
        boolean result = OmxConfig.isSwitchOn();
        Logger4.info(TAG, "isAvailable, %b", result);
        return result;
    }

    private boolean isExcludedCodec(String name)
    {
        // Rejects names under the OMX.google. or OMX.PV. prefixes, names ending in .sw.dec, and
        // any name not starting with OMX.; for example OMX.google.h264.decoder is rejected.
        if (name.startsWith("OMX.google.") || name.startsWith("OMX.PV.") || name.endsWith(".sw.dec"))
        {
            return true;
        }
        else if (!name.startsWith("OMX."))
        {
            return true;
        }
        return false;
    }

    @TargetApi(16)
    private String _getDecoderName(String mime)
    {
        String findCodecName = "";
        Logger4.debug(TAG, "Codec supported " + MediaCodecList.getCodecCount());
        // Scans from the last codec down to index 0 and overwrites findCodecName on every match,
        // so the match with the lowest index wins; an empty string means none.
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--)
        {
            MediaCodecInfo mInfo = MediaCodecList.getCodecInfoAt(i);

            if (mInfo.isEncoder())
            {
                continue;
            }

            if (supportsMime(mInfo, mime) && !isExcludedCodec(mInfo.getName()))
            {
                Logger4.info(TAG, "codec match: %s, ", mInfo.getName());
                findCodecName = mInfo.getName();
            }
        }
        return findCodecName;
    }

    @TargetApi(16)
    private boolean supportsMime(MediaCodecInfo mInfo, String mime)
    {
        String[] types = mInfo.getSupportedTypes();

        boolean contains = false;
        for (int j = 0; j < types.length; j++)
        {
            if (mime.equalsIgnoreCase(types[j]))
            {
                contains = true;
                break;
            }
        }

        return contains;
    }


    @Override
    @TargetApi(16)
    public void openVideoDecoder(int codecId, int w, int h, int extraDataLen)
    {
        Logger4.debug(TAG, "openVideoDec, (%d, %d, %d, %d)", codecId, w, h, extraDataLen);
        // Only a changed size dispatches the viewport request event; the new size is stored even
        // if opening fails below.
        if (w != videoWidth || h != videoHeight) {
            videoWidth = w;
            videoHeight = h;
            Event_Biz.OMX_RequestViewPortSize.dispatch();
        }

        String mime;

        switch (codecId)
        {
            case CODEC_ID_MP4V:
                mime = MIME_MP4V;
                break;

            case CODEC_ID_AVC:
                mime = MIME_AVC;
                break;

            case CODEC_ID_WVC1:
                mime = MIME_WVC1;
                break;

            case CODEC_ID_3GPP:
                mime = MIME_3GPP;
                break;

            // An unknown codec id reports an exception event and returns without creating a
            // decoder.
            default:
                Event_Biz.OMXGotException.dispatch();
                Logger4.error(TAG, "openVideoDec::Codec not support " + codecId);
                return;
        }

        String findCodecName = _getDecoderName(mime);
        // With no suitable hardware decoder it returns without creating one and without the
        // exception event.
        if (findCodecName.length() == 0) {
            Logger4.error(TAG, "Nothing found");
            return;
        }


        try {
            Logger4.info(TAG, "use codec: %s", findCodecName);
            this.mDecoder = MediaCodec.createByCodecName(findCodecName);

            MediaFormat format = MediaFormat.createVideoFormat(mime, w, h);

            // A missing surface is only logged; the codec is still configured with null.
            if (surface == null) {
                Logger4.error(TAG, "no surface!!");
            }
            this.mDecoder.configure(format, surface,
                    null, 0);
            this.mDecoder.start();
            codecInputBuffers = mDecoder.getInputBuffers();
        }
        catch (Exception e) {
            Event_Biz.OMXGotException.dispatch();
            Logger4.error(TAG, "openVideoDec::Error Occur");
            e.printStackTrace();
            // A codec that was created but failed to start is released and the field cleared, so
            // decodeVideo2 and setExtraHeader2 find no decoder.
            if (mDecoder != null) {
                try {
                    mDecoder.release();
                } catch (Exception re) {
                    re.printStackTrace();
                }
            }
            mDecoder = null;
            return;
        }

        Logger4.info(TAG, "openVideoDec::Done");

        stopCheckTimer = new Timer();
        // Restarts the frame count for the new session.
        frameIndex = 0;
    }

    /**
     * A cancelled Timer cannot schedule again, so a fresh one is created. RenderStopTask first
     * runs after RENDER_TIMEOUT_MS and then every 500 ms. drainOutput calls this while lock is
     * already held, which Java's reentrant monitors allow.
     */
    private void scheduleStopCheck() {
        synchronized (lock) {
            Logger4.debug(TAG, "scheduleStopCheckTask");
            if (stopCheckTimer != null) {
                stopCheckTimer.cancel();
            }
            stopCheckTimer = new Timer();
            stopCheckTimer.schedule(new RenderStopTask(this), RENDER_TIMEOUT_MS, 500);
        }
    }

    /**
     * Polls without waiting (timeout 0). Format and buffer change notices loop to poll again. A
     * free output buffer is rendered and ends the loop, as do TRY_AGAIN_LATER and any other
     * negative code, so at most one frame is shown per call. Returns whether one was shown;
     * decodeVideo2 ignores the result.
     */
    @SuppressLint("NewApi")
    private boolean drainOutput() {
        boolean isOutputDrained = false;
        while (true) {
            int outputBufferIndex = mDecoder.dequeueOutputBuffer(bufferInfo, 0);
            if (outputBufferIndex >= 0) {
                lastRenderTime = System.currentTimeMillis();
                // Only the first frame after open, or after a render stop, starts the stop-check
                // timer and notifies the callback.
                if (!rendering) {
                    Logger4.info(TAG, "render start, %s", callback);
                    rendering = true;
                    scheduleStopCheck();
                    if (callback != null) {
                        callback.onRenderStart();
                    }
                }
                // Passing true renders the buffer to the configured surface before returning it to
                // the codec.
                mDecoder.releaseOutputBuffer(outputBufferIndex, true);
                isOutputDrained =  true;
                BizFacade.sendUserStatus(1);
                BizFacade.sendUserStatus(2);
                Logger4.verbose(TAG, "releaseOutputBuffer, %d", outputBufferIndex);
                break;
            } else {
                if (outputBufferIndex == INFO_OUTPUT_BUFFERS_CHANGED) {
                    Logger4.debug(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                } else if (outputBufferIndex == INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = mDecoder.getOutputFormat();
                    int width = format.getInteger(MediaFormat.KEY_WIDTH);
                    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    int colorSpec = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    Logger4.info(TAG, "output format changed, (w: %d, h: %d, format: %d)", width, height, colorSpec);
                } else if (outputBufferIndex == INFO_TRY_AGAIN_LATER) {
                    Logger4.debug(TAG, "INFO_TRY_AGAIN_LATER");
                    break;
                } else {
                    Logger4.error(TAG, "getOutput break! %d", outputBufferIndex);
                    break;
                }
            }
        }
        return isOutputDrained;
    }

    /**
     * Guards mDecoder, the input buffers, rendering state and stopCheckTimer; RenderStopTask locks
     * it too, on the Timer thread.
     */
    final Object lock = new Object();

    /**
     * Returns -1 when no decoder is open or any call throws, for example when len exceeds the
     * input buffer or the data array. Otherwise it returns 0, even if no input buffer freed up
     * within 200 ms and the frame was dropped. Output is drained after every queued or dropped
     * frame.
     */
    @Override
    @SuppressLint("NewApi")
    public int decodeVideo2(byte[] data, int len, long ts) {
        synchronized (lock) {
            Logger4.verbose(TAG, "decodeVideo, %d", len);
            if (mDecoder == null)
                return -1;

            try {
                /*
                寻找空闲的 Input Buffer
                200000 表示等待 200000 us，也就是 200 ms，可以设置不同的值，0 表示不需要等待，-1表示一直等待直到出现可用的 Input Buffer。
                 */
                int timeoutUs = 200*1000;
                int inputIndex = mDecoder.dequeueInputBuffer(timeoutUs);
                if (inputIndex >= 0) {
                    ByteBuffer buff = codecInputBuffers[inputIndex];

                    // clear() resets position to 0 and limit to capacity, so the frame is written
                    // from the start of the buffer.
                    buff.clear();

                    buff.put(data, 0, len);
                    mDecoder.queueInputBuffer(inputIndex, 0, len, ts, 0);
                } else {
                    Logger4.error(TAG, "dequeueInputBuffer fail!, %d", inputIndex);
                }

                drainOutput();

                frameIndex++;
                if (frameIndex % 100 == 0)
                    Logger4.info(TAG, "decode frame index: %d", frameIndex);

            } catch (Exception e) {
                e.printStackTrace();
                Logger4.error(TAG, "decodeVideo fail, %s", e.getMessage());
                return -1;
            }
            return 0;
        }
    }

    /**
     * Queues codec config data with timestamp 0 and flag 2, MediaCodec's BUFFER_FLAG_CODEC_CONFIG.
     * Unlike decodeVideo2, it retries every 10 ms with no limit until an input buffer is free,
     * holding lock the whole time.
     */
    @Override
    @TargetApi(16)
    public void setExtraHeader2(byte[] data, int len) {
        synchronized (lock) {
            if (mDecoder == null) {
                Logger4.error(TAG, "no mDecoder");
                return;
            }
            try {
                while (true) {
                    int timeoutUs = 10000;
                    int inputIndex = mDecoder.dequeueInputBuffer(timeoutUs);
                    if (inputIndex >= 0) {

                        ByteBuffer buff;
                        buff = codecInputBuffers[inputIndex];
                        buff.clear();

                        buff.put(data, 0, len);
                        /*Note:
                         This method accepts either a regular frame or a frame containing header data
                         (i.e. SPS and PPS NAL units).
                         Note that in order for negative presentation timestamps to work, the first
                         frame submitted must have a presentation timestamp of zero or greater.
                         Presentation Time can help decide sequence in which frames printing
                         should be performed and hence we can have out of order Frames
                        */
                        mDecoder.queueInputBuffer(inputIndex, 0, len, 0, 2);
                        Logger4.info(TAG, "SetExtraHeader done, (index, len) = (%d, %d)", inputIndex, len);
                        break;
                    } else {
                        Logger4.warn(TAG, "dequeueInputBuffer fail, index: %d", inputIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger4.error(TAG, "setExtraHeader fail, %s", e.getMessage());
                return;
            }
        }

        // For one device model it waits 500 ms after queuing the header. The wait runs after lock
        // is released, so close2 and the stop check are not blocked, and it is skipped when
        // queuing threw.
        if (Build.MODEL.compareToIgnoreCase("M353") == 0)
        {
            try
            {
                Logger4.info(TAG, "sleep to wait decoder ready");
                Thread.sleep(500);
            }
            catch (Exception e)
            {
                Logger4.error(TAG, "sleep exception, %s", e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * Works with no decoder open. Stop and release each get their own try, so release is still
     * attempted if stop throws. onClosed fires and the timer is cancelled in every case.
     */
    @Override
    @TargetApi(16)
    public void close2() {
        synchronized (lock) {
            if (mDecoder != null)
            {
                try
                {
                    mDecoder.stop();
                }
                catch (Exception e)
                {
                    Logger4.error(TAG, "close decoder fail, %s", e.getMessage());
                    e.printStackTrace();
                }
                try
                {
                    mDecoder.release();
                }
                catch (Exception e)
                {
                    Logger4.error(TAG, "close decoder fail, %s", e.getMessage());
                    e.printStackTrace();
                }
                mDecoder = null;
            }
            rendering = false;
            if (callback != null) {
                callback.onClosed();
            }
            if (stopCheckTimer != null) {
                stopCheckTimer.cancel();
                stopCheckTimer.purge();
                stopCheckTimer = null;
            }
        }
        frameIndex = 0;
        Logger4.info(TAG, "closed");
    }

    /**
     * Fits the video inside the container, keeping its aspect ratio, and dispatches the result.
     * The side with the larger video-to-container ratio fills the container: video 1280x720 in
     * 1080x1920 gives ratios 1.185 and 0.375, so width 1080 and height (int)(1080*720/1280) = 607.
     * Any zero size returns early, which also avoids division by zero.
     */
    public void calcRenderSize(int containerWidth, int containerHeight) {

        if (videoWidth == 0 || videoHeight == 0 || containerWidth == 0 || containerHeight == 0) {
            Logger4.warn(TAG, "size zero, (%d, %d, %d, %d)", videoWidth, videoHeight, containerWidth, containerHeight);
            return;
        }
        float vRatio = videoWidth * 1.0f / containerWidth;
        float cRatio = videoHeight * 1.0f / containerHeight;

        int finalWidth;
        int finalHeight;

        if (vRatio >=  cRatio) {
            finalWidth = containerWidth;
            finalHeight = (int)(containerWidth * 1.0f * videoHeight / videoWidth);
        } else {
            finalWidth = (int)(containerHeight * 1.0f * videoWidth / videoHeight);
            finalHeight = containerHeight;
        }
        Logger4.debug("calcRenderSize", "ratio(%f, %f), render(%d, %d), viewPort(%d, %d), (%d, %d)",
                vRatio, cRatio, finalWidth, finalHeight, containerWidth, containerHeight, videoWidth, videoHeight);
        Event_Biz.OMX_RenderSizeChanged.dispatch(finalWidth, finalHeight);
    }

    /**
     * onRenderStart comes from the decoding thread inside decodeVideo2, onRenderStop from the
     * stop-check Timer thread, and onClosed from close2; all three are called while lock is held.
     */
    public interface OmxCallback {

        void onRenderStart();
        void onRenderStop();
        void onClosed();
    }
}
