// Stand-in for the voice file player of libmedialibrary, the native audio/video engine, which can't
// be had here: stubs/jni/medialibrary.c forwards each native of com.duowan.mobile.media.FilePlayer
// to the static method of the same name below. No audio is decoded, so a file's total duration is
// unknown (0). Play reports playback finished (event 3) through the app's own callback,
// FilePlayer.postAudioPlayerEvent, on the engine's thread once the requested span (end - start, in
// ms) has passed, unless the player was stopped, paused or released first.
package stubs.media;

import com.duowan.mobile.media.FilePlayer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AudioPlayerStandIn {

    static final int EVENT_FINISHED = 3;

    static final class Player {
        final FilePlayer owner;
        final String path;
        int end;
        int position;
        long startedAt;
        ScheduledFuture<?> finish;

        Player(FilePlayer owner, String path) {
            this.owner = owner;
            this.path = path;
        }
    }

    private static final Map<Long, Player> players = new HashMap<Long, Player>();

    private static void schedule(final long ctx, final Player p) {
        p.startedAt = System.currentTimeMillis();
        p.finish = MediaEngine.thread.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (AudioPlayerStandIn.class) {
                    if (players.get(ctx) != p || p.finish == null) {
                        return;
                    }
                    p.finish = null;
                    p.position = p.end;
                }
                postEvent(p.owner, EVENT_FINISHED, p.end, p.end);
            }
        }, Math.max(0, p.end - p.position), TimeUnit.MILLISECONDS);
    }

    private static void cancel(Player p) {
        if (p.finish != null) {
            p.finish.cancel(false);
            p.finish = null;
            p.position += (int) (System.currentTimeMillis() - p.startedAt);
            if (p.position > p.end) {
                p.position = p.end;
            }
        }
    }

    /**
     * Calls the private static FilePlayer.postAudioPlayerEvent, as the native player does.
     */
    private static void postEvent(FilePlayer player, int event, int position, int duration) {
        try {
            Method m = FilePlayer.class.getDeclaredMethod("postAudioPlayerEvent", Object.class, int.class, int.class,
                    int.class, int.class, int.class, int.class, int.class);
            m.setAccessible(true);
            m.invoke(null, player, event, position, 0, duration, 0, 0, 0);
        } catch (Exception e) {
            throw new IllegalStateException("FilePlayer.postAudioPlayerEvent", e);
        }
    }

    public static synchronized long MediaJobAudioPlayerCreate(FilePlayer self, Object player, byte[] filename, int mode) {
        long ctx = MediaEngine.newHandle();
        players.put(ctx, new Player((FilePlayer) player, filename == null ? null : new String(filename)));
        return ctx;
    }

    public static synchronized int MediaJobAudioPlayerGetTotalDuration(FilePlayer self, long ctx) {
        return players.containsKey(ctx) ? 0 : -1;
    }

    public static synchronized int MediaJobAudioPlayerPause(FilePlayer self, long ctx) {
        Player p = players.get(ctx);
        if (p == null) {
            return -1;
        }
        cancel(p);
        return 0;
    }

    public static synchronized int MediaJobAudioPlayerPlay(FilePlayer self, int start, int end, long ctx) {
        Player p = players.get(ctx);
        if (p == null) {
            return -1;
        }
        cancel(p);
        p.position = start;
        p.end = end;
        schedule(ctx, p);
        return 0;
    }

    public static synchronized int MediaJobAudioPlayerReadUserData(FilePlayer self, long ctx) {
        return players.containsKey(ctx) ? 0 : -1;
    }

    public static synchronized int MediaJobAudioPlayerRelease(FilePlayer self, long ctx) {
        Player p = players.remove(ctx);
        if (p == null) {
            return -1;
        }
        cancel(p);
        return 0;
    }

    public static synchronized int MediaJobAudioPlayerResume(FilePlayer self, long ctx) {
        Player p = players.get(ctx);
        if (p == null) {
            return -1;
        }
        if (p.finish == null && p.position < p.end) {
            schedule(ctx, p);
        }
        return 0;
    }

    public static synchronized int MediaJobAudioPlayerSeek(FilePlayer self, int position, long ctx) {
        Player p = players.get(ctx);
        if (p == null) {
            return -1;
        }
        boolean playing = p.finish != null;
        cancel(p);
        p.position = Math.max(0, Math.min(position, p.end));
        if (playing) {
            schedule(ctx, p);
        }
        return 0;
    }

    public static synchronized int MediaJobAudioPlayerSetAvailableFileLength(FilePlayer self, int length, long ctx) {
        return players.containsKey(ctx) ? 0 : -1;
    }

    public static synchronized int MediaJobAudioPlayerStop(FilePlayer self, long ctx) {
        Player p = players.get(ctx);
        if (p == null) {
            return -1;
        }
        cancel(p);
        p.position = 0;
        return 0;
    }
}
