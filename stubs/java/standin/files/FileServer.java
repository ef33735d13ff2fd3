/*
 * Stand-in for the web host that serves game APKs and share images: a plain HTTP file server on
 * loopback that answers GET /name with the file of that name in its directory (with its length, so
 * a download can show its progress), and 404 for any other name.
 *
 *   java -cp target/classes standin.files.FileServer <directory> [port, default 18084]
 */
package standin.files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FileServer {
    private final File directory;
    private final HttpServer server;

    public FileServer(File directory, int port) throws IOException {
        this.directory = directory;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address of a file served by name. */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        File file = new File(directory, exchange.getRequestURI().getPath());
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator);
        System.out.println("files <- " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + (found ? " " + file.length() + " bytes" : " 404"));
        if (!found) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    public static void main(String[] args) throws IOException {
        FileServer server = new FileServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 18084);
        System.out.println("file stand-in serving " + args[0] + " at " + server.url(""));
    }
}
