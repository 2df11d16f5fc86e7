/*
 * Pairs a packet with its response callback and a timeout in milliseconds. With NO_TIMEOUT,
 * WupClient answers the request locally as soon as it is written instead of waiting for the
 * server.
 */
package app.core;

public class RequestEntity {
    WupPacket packet;
    ResponseCallback callback;
    int timeout;

    public static final int NO_TIMEOUT = -1;
    public static final int DEFAULT_TIMEOUT = 20 * 1000;

    public RequestEntity(WupPacket packet, ResponseCallback resp, boolean hasTimeout) {
        this(packet, resp, hasTimeout ? DEFAULT_TIMEOUT : NO_TIMEOUT);
    }

    /**
     * Defaults to the timed form, 20000 ms.
     */
    public RequestEntity(WupPacket packet, ResponseCallback callback) {
        this(packet, callback, true);
    }

    public RequestEntity(WupPacket packet, ResponseCallback callback, int timeout) {
        this.packet = packet;
        this.callback = callback;
        this.timeout = timeout;
    }

    public boolean hasTimeout() {
        return timeout != NO_TIMEOUT;
    }
}
