// Stand-in for libsignalsdk, the native signalling SDK behind com.bratevik.jni.YYSdk, which can't be
// had here. stubs/jni/signalsdk.c forwards each YYSdk native to the static method of the same name
// below. Requests go to the RequestHandler that setHandler installs, by default the SignalServer
// that InitSDK starts (the protocol logic that answers login, join, chat...); it answers with
// postEvent, which calls YYSdk.onEvent on the stand-in's own thread, as the SDK's network thread
// would. queryInfo, getRow and getAllRows answer from the state that putInfo and putRow store.
// With setHandler(null) after InitSDK, requests get no answer.
package stubs.signal;

import com.bratevik.jni.YYSdk;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SignalSdkStandIn {

    /**
     * Receives each request the app sends with YYSdk.sendRequest, on the stand-in's thread.
     */
    public interface RequestHandler {
        void onRequest(int serviceType, int reqType, byte[] data);
    }

    private static volatile YYSdk sdk = null;
    private static volatile RequestHandler handler = null;
    private static final AtomicInteger nextCookie = new AtomicInteger(1);
    private static final Map<Long, byte[]> infos = new TreeMap<Long, byte[]>();
    private static final Map<Long, Map<Integer, byte[]>> rows = new TreeMap<Long, Map<Integer, byte[]>>();

    /**
     * One thread, so requests and events keep their order.
     */
    private static final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SignalSdkStandIn");
            t.setDaemon(true);
            return t;
        }
    });

    // --- YYSdk natives ---

    /**
     * Starts a fresh SignalServer session unless another handler was set.
     */
    public static void InitSDK(YYSdk self) {
        sdk = self;
        if (handler == null || handler instanceof SignalServer) {
            handler = new SignalServer();
        }
    }

    public static void DeInitSDK() {
        sdk = null;
    }

    /**
     * A request reaches the servers after the network's delay, as on a device: the app goes on
     * after sendRequest before any answer can come.
     */
    static final long NETWORK_DELAY_MS = 20;

    /**
     * Returns the request's cookie, a positive number (the app treats -1 as failure).
     */
    public static int sendRequest(final int serviceType, final int reqType, final byte[] data) {
        final byte[] copy = data == null ? new byte[0] : data.clone();
        // the handler installed when the request is sent answers it
        final RequestHandler h = handler;
        thread.schedule(new Runnable() {
            @Override
            public void run() {
                if (h != null) {
                    h.onRequest(serviceType, reqType, copy);
                }
            }
        }, NETWORK_DELAY_MS, TimeUnit.MILLISECONDS);
        return nextCookie.getAndIncrement();
    }

    /**
     * An empty array when the row is unknown (the caller reads its length).
     */
    public static byte[] getRow(int serviceType, int reqType, int rowId) {
        synchronized (rows) {
            Map<Integer, byte[]> table = rows.get(key(serviceType, reqType));
            byte[] row = table == null ? null : table.get(rowId);
            return row == null ? new byte[0] : row.clone();
        }
    }

    /**
     * The rows in id order after their count, a little-endian int: 4 zero bytes for an empty table.
     */
    public static byte[] getAllRows(int serviceType, int reqType) {
        synchronized (rows) {
            Map<Integer, byte[]> table = rows.get(key(serviceType, reqType));
            int size = 4;
            if (table != null) {
                for (byte[] row : table.values()) {
                    size += row.length;
                }
            }
            ByteBuffer out = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
            out.putInt(table == null ? 0 : table.size());
            if (table != null) {
                for (byte[] row : table.values()) {
                    out.put(row);
                }
            }
            return out.array();
        }
    }

    /**
     * The bytes stored with putInfo for (serviceType, cmd), whatever the flag; null when none are.
     */
    public static byte[] queryInfo(int serviceType, int cmd, int flag) {
        synchronized (infos) {
            byte[] info = infos.get(key(serviceType, cmd));
            return info == null ? null : info.clone();
        }
    }

    // --- entry points for the protocol logic ---

    public static void setHandler(RequestHandler h) {
        handler = h;
    }

    /**
     * The data folder SignalServer answers from (else the signal.data system property, else the
     * data folder on the class path).
     */
    public static void setDataDir(File dir) {
        SignalData.setDataDir(dir);
    }

    /**
     * The YYSdk object of the running app, to reach its getToken, getAntiRes, synServerTime and
     * cache callbacks; null before InitSDK and after DeInitSDK.
     */
    public static YYSdk sdk() {
        return sdk;
    }

    /**
     * Delivers an event on the stand-in's thread: YYSdk.onEvent(type, result, param), which the
     * app reads as (service id, command id, packet). Dropped when no YYSdk is initialised.
     */
    public static void postEvent(final int type, final int result, final byte[] param) {
        thread.execute(new Runnable() {
            @Override
            public void run() {
                YYSdk s = sdk;
                if (s != null) {
                    s.onEvent(type, result, param);
                }
            }
        });
    }

    /**
     * Stores what queryInfo(serviceType, cmd, any flag) returns; null removes it.
     */
    public static void putInfo(int serviceType, int cmd, byte[] data) {
        synchronized (infos) {
            if (data == null) {
                infos.remove(key(serviceType, cmd));
            } else {
                infos.put(key(serviceType, cmd), data.clone());
            }
        }
    }

    /**
     * Stores one row, in the app's row format, for getRow and getAllRows; null removes it.
     */
    public static void putRow(int serviceType, int reqType, int rowId, byte[] row) {
        synchronized (rows) {
            Map<Integer, byte[]> table = rows.get(key(serviceType, reqType));
            if (table == null) {
                table = new TreeMap<Integer, byte[]>();
                rows.put(key(serviceType, reqType), table);
            }
            if (row == null) {
                table.remove(rowId);
            } else {
                table.put(rowId, row.clone());
            }
        }
    }

    /**
     * Forgets the stored info and rows; handler and YYSdk stay.
     */
    public static void clearState() {
        synchronized (infos) {
            infos.clear();
        }
        synchronized (rows) {
            rows.clear();
        }
    }

    private static long key(int a, int b) {
        return ((long) a << 32) | (b & 0xffffffffL);
    }
}
