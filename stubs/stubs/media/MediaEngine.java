// Shared part of the stand-ins for libmedialibrary, the native audio/video engine, which can't be had
// here (stubs/jni/medialibrary.c forwards the natives to the *StandIn classes of this package). It
// hands out native handles, runs the engine's own thread (the stand-ins post their callbacks there,
// as the engine's threads would), encodes media events in the layout app.core.MediaEvents reads
// (little-endian: the event type int, then the fields) and keeps the format of each stream, since
// no video is decoded.
package stubs.media;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class MediaEngine {

    /**
     * What a stream reports of itself: picture size, frame rate, current code rate (kbit/s), the
     * code rates it can be switched to, lowest first, and how many frames of each second the
     * network loses.
     */
    public static class StreamFormat {
        public int width = 1280;
        public int height = 720;
        public int frameRate = 60;
        public int bitRate = 1500;
        public int[] codeRates = {1500};
        public volatile int lostFrames = 0;
    }

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, StreamFormat> formats = new HashMap<Long, StreamFormat>();

    static final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "MediaEngineStandIn");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * A new native handle, positive and never 0 (0 means a failed create to the app).
     */
    static long newHandle() {
        return nextHandle.getAndIncrement();
    }

    /**
     * Sets the format that the stream with this id reports when it is opened; null restores the
     * default format.
     */
    public static void setStreamFormat(long streamId, StreamFormat format) {
        synchronized (formats) {
            if (format == null) {
                formats.remove(streamId);
            } else {
                formats.put(streamId, format);
            }
        }
    }

    static StreamFormat formatOf(long streamId) {
        synchronized (formats) {
            StreamFormat format = formats.get(streamId);
            return format != null ? format : new StreamFormat();
        }
    }

    /**
     * One encoded media event.
     */
    static final class Event {
        final int type;
        private ByteBuffer out = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);

        Event(int type) {
            this.type = type;
            putInt(type);
        }

        private void ensure(int more) {
            if (out.remaining() < more) {
                ByteBuffer bigger = ByteBuffer.allocate(out.capacity() * 2 + more).order(ByteOrder.LITTLE_ENDIAN);
                out.flip();
                bigger.put(out);
                out = bigger;
            }
        }

        Event putInt(int value) {
            ensure(4);
            out.putInt(value);
            return this;
        }

        Event putLong(long value) {
            ensure(8);
            out.putLong(value);
            return this;
        }

        byte[] bytes() {
            byte[] bytes = new byte[out.position()];
            System.arraycopy(out.array(), 0, bytes, 0, bytes.length);
            return bytes;
        }
    }
}
