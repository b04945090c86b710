package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the servers the app calls, whose hosts are placeholders (https://<host>.example/).
 * It serves files over HTTP on the loopback address from a folder the run or test gives it:
 * a request for /<host>.example/<path> gets <dir>/<host>.example/<path>, or, when a file is
 * named after the path plus "?" and the request's raw query string (or, for a request with no
 * query, its form body), that file, so one path can answer differently per request; else 404.
 * resolve() is the one setting: it points the placeholder URLs at the server while the system
 * property videomaker.server is set (start() sets it).
 */
public class StubServer {
    public static final String PROPERTY = "videomaker.server";

    private final HttpServer server;
    private final File dir;

    private StubServer(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port serving dir, and sets videomaker.server to it. */
    public static StubServer start(File dir) throws IOException {
        StubServer stub = new StubServer(dir);
        System.setProperty(PROPERTY, "http://127.0.0.1:" + stub.server.getAddress().getPort());
        return stub;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    /**
     * Maps https://<host>.example/<path> to <videomaker.server>/<host>.example/<path> while that
     * property is set; any other URL, or any URL without it, is returned unchanged.
     */
    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null) {
            return url;
        }
        return url.replaceFirst("^https?://([^/]+\\.example)/", server + "/$1/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        File file = new File(dir, path + "?" + query);
        if (query.isEmpty() || !file.isFile()) {
            file = new File(dir, path);
        }
        if (!file.isFile()) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            exchange.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
