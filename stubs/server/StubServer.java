/*
 * STAND-IN: the app's servers (the more-apps server and the update server) can't be had here.
 * This small HTTP server takes their place on 127.0.0.1. It works as the JVM's HTTP proxy: with
 * http.proxyHost/http.proxyPort pointed at it (useAsProxy), HttpURLConnection sends it each request
 * for http://HOST/PATH, and it answers with the file HOST/PATH of its data folder (stubs/data),
 * or 404 when there is none. No address in the app changes.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public class StubServer {

    private final HttpServer server;
    private final File dataDir;

    public StubServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            // A request sent directly rather than through the proxy has no host in its URI, so the
            // Host header is used with its port stripped, e.g. "localhost:8089" becomes
            // "localhost".
            host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        }
        File data = new File(new File(dataDir, host), exchange.getRequestURI().getPath());
        byte[] body = data.isFile() ? Files.readAllBytes(data.toPath()) : new byte[0];
        String type = URLConnection.guessContentTypeFromName(data.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json");
        exchange.sendResponseHeaders(data.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's HttpURLConnection at this server for http:// addresses. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** Stops the server; a JVM pointed at it goes back to direct connections. */
    public void stop() {
        String port = String.valueOf(getPort());
        server.stop(0);
        if (port.equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Runs the stand-in by itself: StubServer [dataDir] [port]. */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(new File(args.length > 0 ? args[0] : "stubs/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("Stand-in servers on 127.0.0.1:" + stub.getPort());
    }
}
