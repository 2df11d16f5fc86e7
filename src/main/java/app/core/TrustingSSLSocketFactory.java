/*
 * Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext instead of the
 * parent's. The truststore goes to the parent constructor, while both createSocket overrides use
 * sslContext, which is set up with default key managers, trust managers and randomness.
 */
package app.core;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustingSSLSocketFactory extends SSLSocketFactory {
	/**
	 * Field initializers run after super returns but before the constructor body, so the context
	 * exists when init is called. getInstance can throw NoSuchAlgorithmException, so the
	 * constructor has to declare it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustingSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// null trust managers mean the platform's default certificate checks
		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException, UnknownHostException {
		// Layers TLS over a socket that is already connected, such as a proxy tunnel. autoClose
		// decides whether closing the TLS socket also closes the one underneath.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
