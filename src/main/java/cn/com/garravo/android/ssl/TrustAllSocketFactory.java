/*
 * Apache HttpClient SSLSocketFactory whose sockets come from its own TLS SSLContext. That context
 * uses trust managers built from the given KeyStore with the default TrustManagerFactory
 * algorithm. connectSocket binds if asked, connects with the connection timeout, sets the read
 * timeout and verifies the hostname. The four-argument createSocket wraps an existing socket in
 * TLS and verifies the host. isSecure reports true for any socket.
 */
package cn.com.garravo.android.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 本类应用于HttpClient 的SSL连接。
 */
public class TrustAllSocketFactory extends SSLSocketFactory {

    /**
     * Field initializers run before the constructor body, so an unsupported "TLS" surfaces as the
     * NoSuchAlgorithmException the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore truststore)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        // The superclass receives the same truststore, but the socket methods here take their
        // sockets from sslContext instead.
        super(truststore);

        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(truststore);

        // Null key managers mean no client certificate is offered; a null random lets the context
        // choose its default source.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
    }

    public Socket connectSocket(Socket sock,
                                String host,
                                int port,
                                InetAddress localAddress,
                                int localPort,
                                HttpParams params) throws IOException {

        // Both timeouts come from the HttpClient params; the connect timeout goes to connect and
        // the read timeout to setSoTimeout.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);

        // Reuses a socket supplied by the caller or creates one from sslContext; either way it is
        // cast to SSLSocket.
        SSLSocket sslSocket = (SSLSocket) ((sock != null) ? sock : createSocket());

        try {
        // Binds only when a local address or a positive port is requested; a negative port becomes
        // 0, which lets the system pick one.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslSocket.bind(isa);
        }

        sslSocket.connect(remoteAddress, connTimeout);
        sslSocket.setSoTimeout(soTimeout);
        } catch (IOException e) {
            // Only sockets created here are closed on failure; a socket supplied by the caller is
            // left to the caller.
            if (sock == null) {
                try {
                    sslSocket.close();
                } catch (Exception ignored) {
                }
            }
            throw e;
        }

        try {
            // Hostname verification runs after connecting; on failure the socket is closed
            // whatever its origin, and the IOException is rethrown.
            getHostnameVerifier().verify(host, sslSocket);
        } catch (IOException e) {
            try {
                sslSocket.close();
            } catch (Exception ignored) {
            }
            throw e;
        }

        return sslSocket;
    }

    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    public Socket createSocket(Socket socket,
                               String host,
                               int port,
                               boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket, such as one through a proxy; autoClose
        // decides whether closing the TLS socket also closes the one underneath.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    public boolean isSecure(Socket socket)
            throws IllegalArgumentException {
        // Returns true without inspecting the socket.
        return true;
    }
}
