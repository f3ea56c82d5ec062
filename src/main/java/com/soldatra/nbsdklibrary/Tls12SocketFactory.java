/*
 * Wraps the socket factory of a given SSLContext and, on every socket it hands out, limits the
 * enabled protocols to TLS 1.1 and TLS 1.2 before returning it. Each createSocket overload
 * delegates and then passes the result through enableTls, while the cipher-suite queries go
 * straight to the delegate unchanged.
 */
package com.soldatra.nbsdklibrary;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Enables TLS 1.1 and TLS 1.2 on the sockets created by the wrapped factory.
 */
public class Tls12SocketFactory extends SSLSocketFactory {

    /**
     * Obtained once from the context in the constructor; every socket comes from it.
     */
    private SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLContext context)
            throws KeyManagementException,
            NoSuchAlgorithmException {
        delegate = context.getSocketFactory();
    }

    /**
     * null and non-SSL sockets are returned unchanged. An SSLSocket has its protocol list
     * replaced, which turns off TLS 1.0 and older.
     */
    private Socket enableTls(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {

        // Layered variant: TLS is put on top of the existing socket s, which is closed along with
        // the new socket when autoClose is true.
        Socket ss = delegate.createSocket(s, host, port, autoClose);
        return enableTls(ss);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return enableTls(socket);
    }
}
