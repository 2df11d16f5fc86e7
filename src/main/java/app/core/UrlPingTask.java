/*
 * Builds a URL from the reply's two byte arrays joined by '?' and opens it with 5-second connect
 * and read timeouts, discarding the response. Any exception is printed, and the connection is
 * disconnected whenever it was opened.
 */
package app.core;

import java.net.HttpURLConnection;
import java.net.URL;

class UrlPingTask implements Runnable {

    final PacketDispatcher owner;

    final PacketProtocol.PairReply request;

    UrlPingTask(PacketDispatcher owner, PacketProtocol.PairReply request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        HttpURLConnection c = null;

        try {
            // For example, first 'base' and second 'q=1' give 'base?q=1'.
            String url = new String(request.first) + "?"
                    + new String(request.second);
            c = (HttpURLConnection) new URL(url).openConnection();

            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);

            // Getting the input stream sends the request, but the stream itself is never read.
            c.getInputStream();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
