// Stand-in for the more-apps server behind R.string.baseUrl, which cannot be had here. It serves, for GET or POST,
// the files of one folder on localhost:8089: by default stubs/server/files, which holds apps.json (the list of six
// apps, each with its "link" and an "icon" URL back on this server) and those icons.
// Start it from the project's root with: java stubs/server/moreapps/MoreAppsServer.java
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MoreAppsServer {
    public static final int PORT = 8089;

    public static HttpServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/server/files");
        start(folder);
        System.out.println("More-apps stand-in server: http://localhost:" + PORT + "/ serves " + folder);
    }
}
