// Stand-in for the Creative API server and its media server, which cannot be had here. It serves
// the data file stubs/data/creative.json: gRPC over TLS on port 443 (certificate for localhost in
// stubs/tls/localhost.p12; clients trust stubs/tls/truststore.p12) and the media files of
// stubs/media over HTTP on port 8480, the port that the data file's URLs name.
package stubs.server;

import io.grpc.Server;
import io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.NettyServerBuilder;
import io.netty.handler.ssl.SslContextBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;

public final class CreativeServer {
  public static final int GRPC_PORT = 443;
  public static final int MEDIA_PORT = 8480;
  private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
  private static CreativeServer shared;

  private final Server grpcServer;

  private CreativeServer(Path stubs) throws IOException, GeneralSecurityException {
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = Files.newInputStream(stubs.resolve("tls/localhost.p12"))) {
      keyStore.load(in, KEYSTORE_PASSWORD);
    }
    KeyManagerFactory keyManagers =
        KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keyStore, KEYSTORE_PASSWORD);
    CreativeService service =
        new CreativeService(CreativeData.load(stubs.resolve("data/creative.json")));
    grpcServer = NettyServerBuilder.forPort(GRPC_PORT)
        .sslContext(GrpcSslContexts.configure(SslContextBuilder.forServer(keyManagers)).build())
        .addService(service.definition())
        .build()
        .start();
    new MediaServer(stubs.resolve("media"), MEDIA_PORT);
  }

  /**
   * Starts the server of this process once, from the stubs folder of the working directory (the
   * project's root), and returns it on every later call.
   */
  public static synchronized CreativeServer startShared() throws IOException {
    if (shared == null) {
      try {
        shared = new CreativeServer(Paths.get("stubs"));
      } catch (GeneralSecurityException e) {
        throw new IOException(e);
      }
    }
    return shared;
  }

  /** Runs until the process is stopped. */
  public static void main(String[] args) throws Exception {
    CreativeServer server = startShared();
    System.out.println("Creative API on localhost:" + GRPC_PORT + ", media on http://localhost:"
        + MEDIA_PORT + "/");
    server.grpcServer.awaitTermination();
  }
}
