/*
 * Accepts connections in a loop and submits each one, with its input stream, to the server as a
 * new SocketSessionTask.
 */
package app.core;

import com.duowan.ark.httpd.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class SocketAcceptLoop implements Runnable {
	final NanoHTTPD httpd;

	public SocketAcceptLoop(NanoHTTPD h) {
		httpd = h;
	}

	@Override
	public void run() {
		do {
			try {
				final Socket socket = NanoHTTPD.a(httpd).accept();
				InputStream inputStream = socket.getInputStream();
				if (inputStream == null)
					NanoHTTPD.a(socket);
				else {
					NanoHTTPD.c(httpd).a(new SocketSessionTask(this, socket, inputStream));
				}
			} catch (IOException e) {
				// A failed accept or stream read is printed and the loop carries on until the
				// object it accepts from reports isClosed().
				e.printStackTrace();
			}
		} while (!NanoHTTPD.a(httpd).isClosed());
	}
}
