package com.google.android.libraries.kids.creative.testing;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.conscrypt.Conscrypt;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * What Android's SSLCertificateSocketFactory lacks under Robolectric: on a device it makes its
 * sockets with the platform's Conscrypt ("AndroidOpenSSL", com.android.org.conscrypt), which the
 * JVM does not have, so every socket fails the cast to that class. Here the sockets come from the
 * Conscrypt that Robolectric installs as the JVM's default TLS provider (org.conscrypt). The next
 * protocols set on the factory are offered in the handshake through ALPN, and the host name is
 * verified during the handshake, before the socket is handed back, as the factory does on a
 * device.
 */
@Implements(SSLCertificateSocketFactory.class)
public class ShadowSSLCertificateSocketFactory {
  private String[] protocols = new String[0];

  @Implementation
  protected void setNpnProtocols(byte[][] npnProtocols) {
    protocols = new String[npnProtocols.length];
    for (int i = 0; i < npnProtocols.length; i++) {
      protocols[i] = new String(npnProtocols[i], StandardCharsets.US_ASCII);
    }
  }

  @Implementation
  protected Socket createSocket(Socket socket, String host, int port, boolean autoClose)
      throws IOException {
    SSLSocket sslSocket = (SSLSocket)
        ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, host, port, autoClose);
    SSLParameters parameters = sslSocket.getSSLParameters();
    parameters.setEndpointIdentificationAlgorithm("HTTPS");
    sslSocket.setSSLParameters(parameters);
    Conscrypt.setApplicationProtocols(sslSocket, protocols);
    sslSocket.startHandshake();
    return sslSocket;
  }
}
