// Stand-in for the voice recorder of libmedialibrary, the native audio/video engine, which can't be
// had here: stubs/jni/medialibrary.c forwards each native of com.duowan.mobile.media.FileRecorder to
// the static method of the same name below. There is no microphone, so Start creates the target file
// empty and records nothing into it; the recording lasts from Start to Stop, or to the maximum
// duration given at Create, and its end (error code 0 and the duration in ms) is reported through
// the app's own callback, FileRecorder.postAudioRecorderStopEvent, as the native recorder does: on
// the stopping thread for Stop, on the engine's thread when the maximum is reached.
package stubs.media;

import com.duowan.mobile.media.FileRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AudioRecorderStandIn {

    /**
     * The start result the app reads as a recording device that can't be opened.
     */
    static final int ERROR_INIT_RECORD_DEVICE = -960;

    static final class Recorder {
        final FileRecorder owner;
        final String path;
        final int maxDuration;
        long startedAt = 0L;
        int duration = 0;
        boolean recording = false;
        ScheduledFuture<?> limit;

        Recorder(FileRecorder owner, String path, int maxDuration) {
            this.owner = owner;
            this.path = path;
            this.maxDuration = maxDuration;
        }
    }

    private static final Map<Long, Recorder> recorders = new HashMap<Long, Recorder>();

    /**
     * Ends the recording and returns the duration to report, or -1 when it was not recording.
     */
    private static int end(Recorder r, int duration) {
        if (!r.recording) {
            return -1;
        }
        r.recording = false;
        if (r.limit != null) {
            r.limit.cancel(false);
            r.limit = null;
        }
        r.duration = duration;
        return duration;
    }

    /**
     * Calls the private static FileRecorder.postAudioRecorderStopEvent, as the native recorder does.
     */
    private static void postStop(FileRecorder recorder, int errCode, int duration) {
        try {
            Method m = FileRecorder.class.getDeclaredMethod("postAudioRecorderStopEvent", Object.class, int.class, int.class);
            m.setAccessible(true);
            m.invoke(null, recorder, errCode, duration);
        } catch (Exception e) {
            throw new IllegalStateException("FileRecorder.postAudioRecorderStopEvent", e);
        }
    }

    public static synchronized long MediaJobAudioRecorderCreate(FileRecorder self, Object recorder, byte[] filename, int duration, int targetUid) {
        long ctx = MediaEngine.newHandle();
        recorders.put(ctx, new Recorder((FileRecorder) recorder, filename == null ? null : new String(filename), duration));
        return ctx;
    }

    public static int MediaJobAudioRecorderStart(FileRecorder self, final long ctx) {
        final Recorder r;
        synchronized (AudioRecorderStandIn.class) {
            r = recorders.get(ctx);
            if (r == null || r.recording) {
                return -1;
            }
        }
        if (r.path == null) {
            return ERROR_INIT_RECORD_DEVICE;
        }
        try {
            File file = new File(r.path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            new FileOutputStream(file).close();
        } catch (IOException e) {
            return ERROR_INIT_RECORD_DEVICE;
        }
        synchronized (AudioRecorderStandIn.class) {
            r.recording = true;
            r.startedAt = System.currentTimeMillis();
            r.duration = 0;
            r.limit = MediaEngine.thread.schedule(new Runnable() {
                @Override
                public void run() {
                    int duration;
                    synchronized (AudioRecorderStandIn.class) {
                        duration = end(r, r.maxDuration);
                    }
                    if (duration >= 0) {
                        postStop(r.owner, 0, duration);
                    }
                }
            }, Math.max(0, r.maxDuration), TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    public static int MediaJobAudioRecorderStop(FileRecorder self, long ctx) {
        Recorder r;
        int duration;
        synchronized (AudioRecorderStandIn.class) {
            r = recorders.get(ctx);
            if (r == null) {
                return -1;
            }
            duration = end(r, (int) Math.min(r.maxDuration, System.currentTimeMillis() - r.startedAt));
        }
        if (duration >= 0) {
            postStop(r.owner, 0, duration);
        }
        return 0;
    }

    public static synchronized int MediaJobAudioRecorderRelease(FileRecorder self, long ctx) {
        Recorder r = recorders.remove(ctx);
        if (r == null) {
            return -1;
        }
        end(r, r.duration);
        return 0;
    }

    public static synchronized int MediaJobAudioRecorderGetRecordDuration(FileRecorder self, long ctx) {
        Recorder r = recorders.get(ctx);
        if (r == null) {
            return -1;
        }
        if (r.recording) {
            return (int) Math.min(r.maxDuration, System.currentTimeMillis() - r.startedAt);
        }
        return r.duration;
    }
}
