/*
 * Local stand-in for the app's REST server: answers the GET routes the app calls with canned
 * JSON and images from a data directory (formats in stubs/server/data/README.md).
 * Run by hand: java stubs/server/stubserver/StubServer.java [port] [dataDir]
 * (defaults 8080 and stubs/server/data); tests call StubServer.start(0, dataDir) instead.
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern PAGE =
            Pattern.compile("/api/v2/(about|doing-business|news)/([a-z]+)");
    private static final Pattern ANNOUNCEMENTS = Pattern.compile("/api/v2/announcements/([a-z]+)");
    private static final Pattern RATE = Pattern.compile("/api/v2/(MZP|MRP)");
    private static final Pattern UPLOAD = Pattern.compile("/uploads/([^/\\\\]+)");
    private static final Pattern TYPE = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern DATE =
            Pattern.compile("\"announcement_date\"\\s*:\\s*\"([^\"]*)\"");

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "stubs/server/data");
        if (!Files.isDirectory(dataDir)) {
            System.err.println("Data directory not found: " + dataDir.toAbsolutePath());
            System.exit(1);
        }
        HttpServer server = start(port, dataDir);
        System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ serving " + dataDir.toAbsolutePath() + " (Ctrl-C to stop)");
    }

    /** Binds 127.0.0.1 (port 0 = any free port), starts serving dataDir and returns the server. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", exchange -> handle(exchange, dataDir));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path dataDir) throws IOException {
        int status;
        try {
            status = route(exchange, dataDir);
        } catch (IOException | RuntimeException e) {
            status = 500;
            if (exchange.getResponseCode() == -1) {
                send(exchange, status, JSON, error(e.toString()));
            }
        } finally {
            exchange.close();
        }
        System.out.println(
                exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
    }

    private static int route(HttpExchange exchange, Path dataDir) throws IOException {
        if (!exchange.getRequestMethod().equals("GET")) {
            exchange.getResponseHeaders().set("Allow", "GET");
            return send(exchange, 405, JSON, error("Only GET is supported"));
        }
        String path = exchange.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Matcher m;
        if ((m = PAGE.matcher(path)).matches()) {
            Path file = dataDir.resolve(m.group(1)).resolve(m.group(2) + ".json");
            return sendFile(exchange, file, JSON);
        }
        if ((m = ANNOUNCEMENTS.matcher(path)).matches()) {
            Path file = dataDir.resolve("announcements").resolve(m.group(1) + ".jsonl");
            return announcements(exchange, file);
        }
        if ((m = RATE.matcher(path)).matches()) {
            return sendFile(exchange, dataDir.resolve(m.group(1) + ".json"), JSON);
        }
        if ((m = UPLOAD.matcher(path)).matches() && !m.group(1).contains("..")) {
            String type = URLConnection.guessContentTypeFromName(m.group(1));
            return sendFile(exchange, dataDir.resolve("uploads").resolve(m.group(1)),
                    Objects.requireNonNullElse(type, "application/octet-stream"));
        }
        return notFound(exchange);
    }

    /**
     * Returns the file's lines as one JSON array, leaving out types the headers switch off
     * ("false") and announcements not dated after the day of lastAnnouncementDate.
     */
    private static int announcements(HttpExchange exchange, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            return notFound(exchange);
        }
        Headers headers = exchange.getRequestHeaders();
        boolean individual = !"false".equalsIgnoreCase(headers.getFirst("individual_type"));
        boolean legal = !"false".equalsIgnoreCase(headers.getFirst("legal_type"));
        String last = headers.getFirst("lastAnnouncementDate");
        String after = null;
        if (last != null) {
            try {
                after = LocalDate.parse(last.substring(0, Math.min(10, last.length()))).toString();
            } catch (DateTimeParseException e) {
                return send(exchange, 400, JSON, error("Bad lastAnnouncementDate: " + last));
            }
        }
        List<String> kept = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String type = find(TYPE, line);
            String date = find(DATE, line);
            boolean typeOff = !individual && "ind".equals(type) || !legal && "leg".equals(type);
            boolean tooOld = after != null && (date == null || date.compareTo(after) <= 0);
            if (!line.isBlank() && !typeOff && !tooOld) {
                kept.add(line.strip());
            }
        }
        byte[] body = ("[" + String.join(",\n", kept) + "]\n").getBytes(StandardCharsets.UTF_8);
        return send(exchange, 200, JSON, body);
    }

    private static String find(Pattern pattern, String line) {
        Matcher m = pattern.matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int sendFile(HttpExchange exchange, Path file, String type) throws IOException {
        return Files.isRegularFile(file)
                ? send(exchange, 200, type, Files.readAllBytes(file))
                : notFound(exchange);
    }

    private static int notFound(HttpExchange exchange) throws IOException {
        return send(exchange, 404, JSON, error("Not found: " + exchange.getRequestURI().getPath()));
    }

    private static byte[] error(String message) {
        String escaped = message.replace("\\", "\\\\").replace("\"", "\\\"")
                .replaceAll("\\p{Cntrl}", " ");
        return ("{\"detail\": \"" + escaped + "\"}\n").getBytes(StandardCharsets.UTF_8);
    }

    private static int send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        return status;
    }
}
