// Part of the stand-in Creative API server (see CreativeServer): the media endpoint. Plain HTTP
// that serves the files under stubs/media by path, honours Range requests, drops an image size
// suffix ("=w200-h150") and answers 404 for an unknown path.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Constructing it starts the server at once, with requests handled on a cached thread pool. Each
 * request reads the whole file into memory and gets a 404 when its path normalizes outside root. A
 * range end past the file is clamped, and a start beyond the last byte gets a 416. The content
 * type follows the file extension.
 */
final class MediaServer {
  private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

  private final Path root;

  /** Starts serving the files under root on the port. */
  MediaServer(Path root, int port) throws IOException {
    this.root = root.toAbsolutePath().normalize();
    HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    server.createContext("/", this::handle);
    server.setExecutor(Executors.newCachedThreadPool());
    server.start();
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().replaceFirst("=w-?\\d+-h-?\\d+$", "");
    Path file = root.resolve(path.substring(1)).normalize();
    if (!file.startsWith(root) || !Files.isRegularFile(file)) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    byte[] content = Files.readAllBytes(file);
    int start = 0;
    int end = content.length - 1;
    int status = 200;
    String range = exchange.getRequestHeaders().getFirst("Range");
    Matcher matcher = range == null ? null : RANGE.matcher(range);
    if (matcher != null && matcher.matches()) {
      start = Integer.parseInt(matcher.group(1));
      if (!matcher.group(2).isEmpty()) {
        end = Math.min(end, Integer.parseInt(matcher.group(2)));
      }
      if (start > end) {
        exchange.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
        exchange.sendResponseHeaders(416, -1);
        exchange.close();
        return;
      }
      status = 206;
      exchange.getResponseHeaders().set("Content-Range",
          "bytes " + start + "-" + end + "/" + content.length);
    }
    exchange.getResponseHeaders().set("Content-Type", contentType(path));
    exchange.sendResponseHeaders(status, end - start + 1);
    try (OutputStream body = exchange.getResponseBody()) {
      body.write(content, start, end - start + 1);
    }
  }

  private static String contentType(String path) {
    if (path.endsWith(".png")) {
      return "image/png";
    } else if (path.endsWith(".mpd")) {
      return "application/dash+xml";
    } else if (path.endsWith(".mp4")) {
      return "video/mp4";
    }
    return "application/octet-stream";
  }
}
