/*
 * Decodes H.264 frames onto the surface of a YVideoView using a hardware MediaCodec decoder.
 * configure picks a decoder, binds it to the current surface and starts it; pushFrame queues a
 * frame, feeds pending frames into free input buffers, then renders one decoded output and returns
 * its timestamp. If the view's surface changes, the decoder is released and rebuilt on the new
 * one. release tears the codec down and clears both pending queues, so frames queued before a
 * reconfigure are dropped. The queues and the codec fields are shared across these calls without
 * locking.
 */
package app.core;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.duowan.mobile.mediaproxy.YVideoView;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class H264Decoder {
    /**
     * Pairs one encoded frame's bytes with the presentation timestamp passed to the codec for it.
     */
    static class FrameEntry {
        public byte[] data;
        public long timestamp;

        public FrameEntry(byte[] data, long timestamp) {
            this.data = data;
            this.timestamp = timestamp;
        }
    }

    YVideoView videoView;
    /**
     * Set true by configure and setSurface and cleared only by markNotReady; the decoder itself
     * never reads it.
     */
    boolean ready = true;
    int width = 480;
    int height = 360;

    Surface surface;
    MediaCodec codec;
    MediaFormat format;
    ByteBuffer[] inputBuffers;
    MediaCodec.BufferInfo bufferInfo;

    /**
     * Frames waiting for a free codec input buffer, oldest first; pushFrame adds only while fewer
     * than 10 are waiting, so any further frame is dropped.
     */
    LinkedList<FrameEntry> pendingInputs = new LinkedList<>();
    /**
     * Timestamps of frames already submitted to the codec, in submission order; each rendered
     * output removes the oldest one.
     */
    LinkedList<Long> pendingTimestamps = new LinkedList<>();

    /**
     * True only between a successful configure and the next release; guards release from stopping
     * a codec that does not exist.
     */
    boolean configured = false;

    public H264Decoder(YVideoView videoView) {
        this.videoView = videoView;
        surface = videoView.getHolder().getSurface();
        configure(width, height);
    }

    public H264Decoder(YVideoView videoView, int width, int height) {
        this.videoView = videoView;
        surface = videoView.getHolder().getSurface();
        this.width = width;
        this.height = height;
        configure(width, height);
    }

    /**
     * Rebuilds the decoder on a different surface; a null surface leaves it released until a later
     * configure.
     */
    public void setSurface(Surface surface) {
        if (this.surface != surface) {
            this.surface = surface;
            release();
            if (surface != null) {
                ready = true;
                configure(width, height);
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void markNotReady() {
        ready = false;
    }

    /**
     * Returns the rendered frame's timestamp, 0 if nothing was rendered or decoding threw, and -1
     * when the surface is missing, has just changed, or the codec had to be configured, in which
     * case the frame is not queued.
     */
    public long pushFrame(byte[] buffer, long timestamp) {
        Surface newSurface = videoView.getHolder().getSurface();
        if (newSurface == null) {
            return -1;
        }
        // A changed surface triggers a rebuild, and this frame is skipped.
        if (this.surface != newSurface) {
            setSurface(newSurface);
            return -1;
        }
        if (!configured) {
            configure(width, height);
            return -1;
        }
        try {
            // Queue the frame unless too many are already pending
            if (pendingInputs.size() < 10)
                pendingInputs.add(new FrameEntry(buffer, timestamp));

            // Feed input buffers while the codec has free ones and frames are pending
            while (pendingInputs.size() > 0) {
                // Waits up to 10000 microseconds for an input buffer; a negative index ends
                // feeding and leaves the remaining frames queued for the next call.
                int bufferIdx = codec.dequeueInputBuffer(10000);
                if (bufferIdx >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[bufferIdx];
                    FrameEntry entry = pendingInputs.removeFirst();
                    // The timestamp is recorded at submission so it can later be matched to the
                    // output in order.
                    pendingTimestamps.add(entry.timestamp);
                    inputBuffer.clear();
                    inputBuffer.put(entry.data);
                    codec.queueInputBuffer(bufferIdx, 0, entry.data.length, entry.timestamp, 0);
                } else {
                    break;
                }
            }

            // Render output
            int outputBufIndex;
            // Polls until a frame renders or the codec reports no output ready; format and
            // buffer-change notices are consumed and polling continues.
            while (true) {
                outputBufIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                if (outputBufIndex >= 0) {
                    videoView.DrawNotify();
                    codec.releaseOutputBuffer(outputBufIndex, true);
                    // Each rendered output is matched to the oldest submitted timestamp, e.g.
                    // after frames stamped 40 and 80 are submitted, the first rendered output
                    // returns 40.
                    return pendingTimestamps.removeFirst();
                }
                if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Log.d("H264DecRender", "INFO_OUTPUT_BUFFERS_CHANGED");
                    codec.getOutputBuffers();
                } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Subsequent data will conform to new format.
                    format = codec.getOutputFormat();
                    // The new output size is kept so that restart and any later reconfigure use
                    // it.
                    width = format.getInteger(MediaFormat.KEY_WIDTH);
                    height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    Log.d("H264DecRender", "New format " + codec.getOutputFormat());
                } else {
                    break;
                }
            }
            if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                Log.d("H264DecRender", "INFO_TRY_AGAIN_LATER");
                return 0;
            }
        } catch (Exception ex) {
            // Any exception rebuilds the codec at the current size, which also empties both
            // queues; the call then returns 0.
            configure(width, height);
            Log.e("H264DecRender", "PushFrame", ex);
        }

        return 0;
    }

    public int restart() {
        return configure(width, height);
    }

    /**
     * Returns 0 when a decoder is running afterwards and -1 otherwise. Below SDK 16 nothing is
     * created, so the result only reflects the existing configured flag.
     */
    public int configure(int width, int height) {
        try {
            if (Build.VERSION.SDK_INT >= 16) {

                // Frees any previous codec first, so repeated calls never leave two decoders
                // running.
                release();

                this.width = width;
                this.height = height;
                format = MediaFormat.createVideoFormat("video/avc", width, height);

                String codecName = findCodecName("video/avc");
                // An empty name means no acceptable hardware H.264 decoder was found.
                if ("".equals(codecName))
                    return -1;

                codec = MediaCodec.createByCodecName(codecName);
                // Passing the surface makes decoded frames render straight to it when an output
                // buffer is released with render set to true.
                codec.configure(format, surface, null, 0);
                codec.start();
                inputBuffers = codec.getInputBuffers();
                bufferInfo = new MediaCodec.BufferInfo();
                configured = true;
                ready = true;
            }
        } catch (Exception e) {
            Log.e("H264Decoder", "Initialize failed", e);
        }
        return configured ? 0 : -1;
    }

    /**
     * Does nothing unless configured; it clears the flag first, so a second call is a no-op.
     */
    public void release() {
        if (configured) {
            configured = false;
            pendingInputs.clear();
            pendingTimestamps.clear();
            codec.stop();
            codec.release();
            codec = null;
            inputBuffers = null;
        }
    }

    /**
     * Scans the codec list from the last entry to the first, skipping encoders, and returns the
     * first decoder that supports the type and is not excluded, or an empty string if none
     * qualifies.
     */
    private String findCodecName(String mine) {
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder())
                continue;
            if (supportsMimeType(info, mine) && !isExcludedCodec(info.getName()))
                return info.getName();
        }
        return "";
    }

    /**
     * Rejects any name that lacks the OMX. prefix, starts with OMX.google. or OMX.PV., or ends
     * with .sw.dec; e.g. OMX.vendor.avc.decoder passes, while OMX.google.h264.decoder is rejected.
     */
    private boolean isExcludedCodec(String name) {
        return name.startsWith("OMX.google.") || name.startsWith("OMX.PV.") || name.endsWith(".sw.dec") || !name.startsWith("OMX.");
    }

    /**
     * Compares the type against each supported type, ignoring case.
     */
    private boolean supportsMimeType(MediaCodecInfo info, String mine) {
        String[] mimes = info.getSupportedTypes();
        for (int j = 0; j < mimes.length; j++) {
            if (mine.equalsIgnoreCase(mimes[j]))
                return true;
        }
        return false;
    }
}
