/*
 * IOException type that PacketCodec raises when a read yields no packet.
 */
package app.core;

import java.io.IOException;

public class KickedException extends IOException {
    public KickedException() {
        super("connection to server is kicked");
    }
}
