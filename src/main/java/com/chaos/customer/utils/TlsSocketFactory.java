/*
 * Wraps the socket factory of a given SSLContext so that every socket it creates has only TLSv1.1
 * and TLSv1.2 enabled. Each createSocket overload delegates to the wrapped factory and then passes
 * the result through enableTls, while the cipher-suite queries are forwarded unchanged. Install it
 * wherever an SSLSocketFactory is accepted to limit connections to those protocol versions.
 */
package com.chaos.customer.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    private SSLSocketFactory delegate;

    /**
     * The context must already be initialized, because getSocketFactory is read once here and
     * reused for every socket.
     */
    public TlsSocketFactory(SSLContext sslContext) throws KeyManagementException, NoSuchAlgorithmException {
        delegate = sslContext.getSocketFactory();
    }

    private Socket enableTls(Socket socket) {
        // Null and plain sockets pass through untouched. setEnabledProtocols throws
        // IllegalArgumentException if the provider does not support either version.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean virtual) throws IOException {
        Socket socketR = this.delegate.createSocket(socket, host, port, virtual);
        return enableTls(socketR);
    }


    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port);
        return enableTls(socket);
    }
}
