// Stand-in for the maker's app-list server, whose address the app hides: serves the files of a
// data folder (stubs/data: the two app lists under their hidden names, icons, the ad-filter list,
// the privacy page) on localhost:8080, and records the body of each install report posted to it.
// The start and the tests run it in-process; the app reaches it only through res/values/settings.xml.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppListServer {
    public static volatile Path root = Paths.get("stubs/data");
    public static final List<String> installReports = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[0];
            int status = 200;
            if ("POST".equals(exchange.getRequestMethod())) {
                installReports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else {
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
                if (Files.isRegularFile(file)) body = Files.readAllBytes(file);
                else status = 404;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }
}
