/*
 * Runs a reconnecting TCP client split over three handlers: connect and write tasks run on a
 * writer handler, one endless read loop runs on a reader handler, and every event is posted as a
 * Message to a third handler whose MessageHandlerCallback calls the listener. connect(address)
 * must be called first because it only creates the handlers; requestConnect or the first send then
 * opens the socket. The socket and its buffered streams are shared by both threads and are read
 * and replaced only through synchronized accessors. Each task retries through its own
 * RetryStrategy, reconnecting between tries, and reports a connect failure, a disconnect or an
 * error when it gives up. Subclasses supply the wire format through writeData and readData.
 */
package app.core;

import android.os.Message;

import com.duowan.biz.pushmsg.socket.HandlerThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

/**
 * 可断线重连的Socket客户端工具类，可以通过{@link ConnectionListener#onConnected()},
 * {@link ConnectionListener#onDisconnected()}, {@link ConnectionListener#onConnectFailed(Exception)},
 * {@link ConnectionListener#onData(Object)} 等回调方法来感知Socket状态，进行相应处理
 */
public abstract class PacketCodec<T> {
    private static final String TAG = "KiwiPush_" + PacketCodec.class.getSimpleName();

    /**
     * Message codes 1000 to 1004, decoded in this order by MessageHandlerCallback.
     */
    private static final int MSG_CONNECTED = 1000;
    private static final int MSG_DISCONNECTED = MSG_CONNECTED + 1;
    private static final int MSG_CONNECT_FAILED = MSG_CONNECTED + 2;
    private static final int MSG_ERROR = MSG_CONNECTED + 3;
    private static final int MSG_DATA = MSG_CONNECTED + 4;

    /**
     * Connect timeouts in milliseconds; NO_TIMEOUT makes the connect block with no limit.
     */
    public static  final int NO_TIMEOUT = -1;
    public static final int DEFAULT_TIMEOUT = 20 * 1000;

    private HandlerThreadPool.PoolHandler writerHandler;
    private HandlerThreadPool.PoolHandler readerHandler;
    private HandlerThreadPool.PoolHandler currentHandler;

    private InputStream inputStream;
    private OutputStream outputStream;

    private SocketAddress address;
    private int timeout = NO_TIMEOUT;
    private ConnectionListener<T> listener;

    private Socket socket;

    /**
     * volatile because the writer thread sets it when it starts the read loop and the reader
     * thread clears it when the loop gives up. It keeps a single ReadTask alive across reconnects.
     */
    private volatile boolean readerRunning;

    private HandlerThreadPool.Callback handlerCallback = new MessageHandlerCallback(this);

    /**
     * Only records the target and creates the handlers; no socket is opened here.
     */
    public void connect(SocketAddress address, int timeout) {
        this.address = address;
        this.timeout = timeout;

        readerHandler = HandlerThreadPool.READER.newHandler();
        writerHandler = HandlerThreadPool.WRITER.newHandler();
        currentHandler = HandlerThreadPool.CURRENT.newHandler(handlerCallback);
    }

    public void connect(SocketAddress address) {
        connect(address, DEFAULT_TIMEOUT);
    }

    /**
     * The listener is dropped, so a destroyed codec reports nothing more, and its read loop ends
     * instead of reconnecting. send and requestConnect need connect again after this.
     */
    public void destroy() {
        listener = null;
        writerHandler.removeCallbacksAndMessages(null);
        readerHandler.removeCallbacksAndMessages(null);
        writerHandler = null;
        readerHandler = null;
        readerRunning = false;

        closeSocket();
    }

    /**
     * The connect runs asynchronously on the writer handler, and its outcome arrives as
     * onConnected or onConnectFailed.
     */
    public void requestConnect() {
        writerHandler.post(new ConnectTask());
    }

    /**
     * If close throws, the socket reference and streams stay set. BaseTask.onFailure therefore
     * calls setSocket(null) again afterwards.
     */
    public void closeSocket() {
        Socket currentSocket = getSocket();
        if (currentSocket != null) {
            try {
                currentSocket.close();
                setSocket(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The write happens on the writer thread. The callback, if any, runs there after writeData
     * returns.
     */
    public void send(T data,  WriteCallback callback) {
        writerHandler.post(new WriteTask(data, callback));
    }

    /**
     * Called on the writer thread with the buffered socket stream. Nothing in this class flushes
     * that BufferedOutputStream, so the implementation must flush for the data to leave.
     */
    protected abstract void writeData(OutputStream os, T data) throws IOException;

    /**
     * Called repeatedly on the reader thread. Returning null is treated as the server having
     * kicked the connection, and an IOException ends the current read and leads to a reconnect
     * retry.
     */
    protected abstract  T readData(InputStream is) throws IOException;

    private synchronized OutputStream getOutputStream() throws IOException {
        return outputStream;
    }

    private synchronized InputStream getInputStream() throws IOException {
        return inputStream;
    }

    /**
     * Runs on whichever thread calls it: the writer thread for connect and write tasks, or the
     * reader thread during a read retry. The read loop is started only once, and later reconnects
     * reuse the running ReadTask, which picks up the new streams through getInputStream.
     */
    private void connectSocket() throws IOException {
        Socket sc = new Socket();
        // With DEFAULT_TIMEOUT, sc.connect gives up after 20000 ms with a SocketTimeoutException.
        if (timeout != NO_TIMEOUT) {
            sc.connect(address, timeout);
        } else {
            sc.connect(address);
        }

        // The socket is published before MSG_CONNECTED is posted, so a write issued from the
        // listener's onConnected finds an open stream instead of connecting again.
        setSocket(sc);
        if (!readerRunning) {
            readerRunning = true;
            readerHandler.post(new ReadTask());
        }
        postEvent(MSG_CONNECTED);
    }

    private void postEvent(int msg) {
        postEvent(msg, null);
    }

    private void postEvent(int msg, Object obj) {
        Message message = currentHandler.obtainMessage(msg, obj);
        currentHandler.sendMessage(message);
    }

    /**
     * Wraps both socket streams in buffers once per socket. Passing null clears them, and a null
     * output stream is how the connect and write tasks tell that a connect is needed.
     */
    private synchronized void setSocket(Socket sc) {
        socket = sc;
        if (socket != null) {
            try {
                inputStream = new BufferedInputStream(socket.getInputStream());
                outputStream = new BufferedOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            inputStream = null;
            outputStream = null;
        }
    }

    private synchronized Socket getSocket() {
        return socket;
    }

    /**
     * Fetches the current stream on every call so that a reconnect made by the retry policy is
     * seen, reads one packet and hands it to the listener's handler as MSG_DATA.
     */
    private void readAndDispatch() throws Exception {
        InputStream is = getInputStream();
        if (is == null) {
            throw  new IOException("read data fail! input stream is null");
        }
        T data = readData(is);
        Logger4.info(TAG, "[readAndReturnData] data = " + data);
        // Null data becomes KickedException, which ReadTask reports as an error once its retries
        // run out.
        if(data == null) {
            throw new KickedException();
        }
        postEvent(MSG_DATA, data);
    }

    public void setListener(ConnectionListener<T> listener) {
        this.listener = listener;
    }

    /**
     * These listener callbacks run on the event handler through MessageHandlerCallback, and each
     * does nothing while no listener is set.
     */
    void onData(T data) {
        if (listener != null) {
            listener.onData(data);
        }
    }

    final void onConnected() {
        if (listener != null) {
            listener.onConnected();
        }
    }

    final void onDisconnected() {
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    void onConnectFailed(Exception e) {
        if (listener != null) {
            listener.onConnectFailed(e);
        }
    }

    void onError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * 立即重连一次，失败时忽略异常
     */
    private void reconnect() {
        // Any connect failure is dropped here. The task's next execute then finds no stream and
        // either connects again itself (WriteTask) or throws (ReadTask), which uses up another
        // try.
        try {
            closeSocket();
            connectSocket();
        } catch (Exception e) {
        }
    }

    public interface WriteCallback {
        void onWritten();
    }

    /**
     * Every method here is reached only through postEvent, so it runs on the event handler and
     * never on the socket threads.
     */
    public interface ConnectionListener<T> {
        void onConnected();

        void onDisconnected();

        void onConnectFailed(Exception e);

        void onError(Exception e);

        void onData(T data);
    }

    /**
     * Runs execute until it succeeds or its retry policy refuses, then calls onFailure once. The
     * policy is created per task, so retry counts are not shared between sends.
     */
    private abstract class BaseTask implements  Runnable {
        private RetryStrategy retryPolicy;

        public BaseTask() {
            // createRetryPolicy is overridable and is called during construction; the overrides in
            // this class only build new objects and read no subclass fields.
            this.retryPolicy = createRetryPolicy();
        }

        public RetryStrategy createRetryPolicy() {
            return new MaxRetryCounter();
        }

        public abstract void execute() throws Exception;

        /**
         * A null policy means no retries.
         */
        public boolean shouldRetry(Exception e) {
            return retryPolicy == null ? false : retryPolicy.shouldRetry(e);
        }

        /**
         * Closes the socket and drops the streams, then reports a disconnect.
         */
        public void onFailure(Exception e) {
            Logger4.error(TAG, "disconnecting... error msg: ");
            Logger4.exception(TAG, e);
            closeSocket();
            // Clearing again here drops the streams even when close threw inside closeSocket.
            setSocket(null);
            // PushServiceClient answers this event by requesting a connect at once.
            postEvent(MSG_DISCONNECTED);
        }

        @Override
        public void run() {
            // A successful execute leaves the loop at once, and any exception goes to the retry
            // check. ReadTask's execute only ever ends by throwing.
            while (true) {
                try {
                    execute();
                    break;
                } catch (Exception e) {
                    if (!shouldRetry(e)) {
                        onFailure(e);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Uses MaxRetryCounter, so a connect is tried at most 4 times. On final failure it posts only
     * MSG_CONNECT_FAILED, with no disconnect event. A socket that is already there (made by a write
     * or by an earlier connect request) is kept: a new one would replace it unclosed while the read
     * loop still waits on it, and nothing sent on the new one would be read.
     */
    private class ConnectTask extends BaseTask {

        @Override
        public void execute() throws Exception {
            if (getOutputStream() == null) {
                connectSocket();
            }
        }

        @Override
        public void onFailure(Exception e) {
            // Replaces the base failure path, so the socket is not closed and no disconnect is
            // posted. PushServiceClient answers this event by scheduling a delayed reconnect.
            postEvent(MSG_CONNECT_FAILED, e);
        }
    }

    private class WriteTask extends BaseTask{
        private T data;
        WriteCallback callback;

        public WriteTask(T data, WriteCallback callback) {
            this.callback = callback;
            this.data = data;
        }

        @Override
        public void execute() throws IOException {
            // A send on a closed connection opens one itself. If that connect throws, the retry
            // policy reconnects and the write is tried again.
            OutputStream os = getOutputStream();
            if (os == null) {
                connectSocket();
                os = getOutputStream();
            }
            // Reached when setSocket could not obtain the socket's streams, which leaves them
            // null.
            if (os == null) {
                throw new IOException("send data fail! out is null, byte[] : " + data);
            } else {
                writeData(os, data);
                // The callback runs on the writer thread right after the write, before any
                // response is read.
                if (callback != null) {
                    callback.onWritten();
                }
            }
        }

        @Override
        public RetryStrategy createRetryPolicy() {
            return new ReconnectRetryPolicy();
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // Posted after the disconnect event, so the listener sees the disconnect first.
            postEvent(MSG_ERROR, e);
        }
    }

    private class ReadTask extends BaseTask {
        @Override
        public void execute() throws Exception {

            // Loops until readAndDispatch throws. Each failure goes to the retry policy, which
            // reconnects before the loop starts again.
            while(true) {
                readAndDispatch();
            }
        }

        @Override
        public RetryStrategy createRetryPolicy() {
            return new ReconnectRetryPolicy();
        }

        @Override
        public void onFailure(Exception e) {
            // Cleared first so that a later connectSocket starts a new read loop.
            readerRunning = false;
            super.onFailure(e);
            // A SocketException is reported as KickedException with the original stack trace. Any
            // other failure, such as an IOException for a missing stream, produces only the
            // disconnect event.
            if (e instanceof SocketException) {
                Exception newE = new KickedException();
                newE.setStackTrace(e.getStackTrace());
                postEvent(MSG_ERROR, newE);
            } else if(e instanceof KickedException) {
                postEvent(MSG_ERROR, e);
            }
        }
    }

    class ReconnectRetryPolicy extends MaxRetryCounter {
        @Override
        public boolean shouldRetry(Exception e) {
            // Each approved retry first reconnects synchronously on the calling thread. After
            // destroy, readerHandler is null and every retry is refused.
            if (readerHandler == null || !super.shouldRetry(e)) {
                return false;
            }

            reconnect();
            return true;
        }
    }

    class MaxRetryCounter extends RetryStrategy {
        private static final int MAX_RETRY = 3;

        private int retryCount;

        @Override
        public boolean shouldRetry(Exception e) {
            // Compares before incrementing: counts 0, 1 and 2 return true and 3 returns false, so
            // execute runs at most four times.
            return retryCount++ != MAX_RETRY;
        }
    }
}
