/*
 * SSL socket factory tied to one HttpsURLConnection. The layered createSocket, which wraps an
 * existing plain socket, sets the TLS server name from that connection's Host header. Every other
 * creation and cipher method passes straight to the platform default factory.
 */
package com.vivo.httpdns.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * For a connection made to a resolved IP: opens TLS to that IP with the SNI name taken from the connection's Host
 * header (the caller verifies the certificate against that host).
 */
public class TlsSniSocketFactory extends SSLSocketFactory {

    private final HttpsURLConnection connection;
    private final SSLSocketFactory delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();

    public TlsSniSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public Socket createSocket(Socket plain, String host, int port, boolean autoClose) throws IOException {
        // The Host header is read at socket creation, so it must be set before connecting; without
        // it, the dialled host is used.
        String peerHost = connection.getRequestProperty("Host");
        if (peerHost == null) {
            peerHost = host;
        }
        // autoClose decides whether closing the TLS socket also closes plain.
        SSLSocket socket = (SSLSocket) delegate.createSocket(plain, peerHost, port, autoClose);
        SSLParameters parameters = socket.getSSLParameters();
        // Replaces any names the delegate chose with this single one. A name that SNIHostName
        // rejects throws IllegalArgumentException, which is not an IOException.
        parameters.setServerNames(Collections.singletonList(new SNIHostName(peerHost)));
        socket.setSSLParameters(parameters);
        return socket;
    }

    /**
     * Sockets made without a plain socket get no SNI override.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
