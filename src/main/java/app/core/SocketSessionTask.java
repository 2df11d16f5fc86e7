/*
 * Serves one accepted connection by building a NanoHTTPD session over the socket's streams and
 * calling session.a() again and again while the socket stays open. However the loop ends, the
 * output stream, input stream and socket are each passed to NanoHTTPD.a in finally.
 */
package app.core;

import com.duowan.ark.httpd.NanoHTTPD;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

class SocketSessionTask implements Runnable {
	final SocketAcceptLoop loop;
	final Socket socket;
	final InputStream input;

	SocketSessionTask(SocketAcceptLoop l, Socket s, InputStream i) {
		loop = l;
		socket = s;
		input = i;
	}

	@Override
	public void run() {
		// Declared outside try so finally can reach it; it stays null if getOutputStream throws.
		OutputStream outputStream = null;
		try {
			outputStream = socket.getOutputStream();
			NanoHTTPD.i tempFileManager = NanoHTTPD.b(loop.httpd).a();
			NanoHTTPD.f session = loop.httpd.new f(tempFileManager, input, outputStream);
			while (!socket.isClosed()) {
				session.a();
			}
		} catch (Exception e) {
			// A SocketException carrying the shutdown message ends the
			// keep-alive loop quietly; anything else is printed.
			if (!(e instanceof SocketException && "NanoHttpd Shutdown".equals(e.getMessage()))) {
				e.printStackTrace();
			}
		} finally {
			// If getOutputStream failed, null is passed here.
			NanoHTTPD.a(outputStream);
			NanoHTTPD.a(input);
			NanoHTTPD.a(socket);
		}
	}
}
