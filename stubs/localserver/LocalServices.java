// Stand-in for the outside web services the app calls (places autocomplete, weather, app lists):
// a small local HTTP server answering from the data files beside it. Not part of the app.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class LocalServices {

    private static final Path DATA = Paths.get("stubs", "localserver");

    /** Starts the server on the given port (0 picks a free one) and returns the port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/place/autocomplete/json", exchange -> places(exchange));
        server.createContext("/weather", exchange -> weather(exchange));
        server.createContext("/", exchange -> {
            // App lists: GET /<end-point>/<app id>
            String[] parts = exchange.getRequestURI().getPath().split("/");
            Path file = DATA.resolve("applist-" + (parts.length > 1 ? parts[1] : "") + ".json");
            if (parts.length == 3 && Files.exists(file)) send(exchange, 200, read(file.getFileName().toString()));
            else send(exchange, 404, "{}");
        });
        server.start();
        return server;
    }

    private static void places(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String input = query == null ? "" : URLDecoder.decode(query.replaceFirst("^input=", ""), "UTF-8").toLowerCase();
        // Answers with only a predictions list of descriptions matched by name prefix from
        // places.txt; the real Places autocomplete response also carries a status field and more
        // detail for each prediction.
        StringBuilder json = new StringBuilder("{\"predictions\":[");
        List<String> names = Files.readAllLines(DATA.resolve("places.txt"), StandardCharsets.UTF_8);
        boolean first = true;
        for (String line : names) {
            String name = line.split(";")[0];
            if (!name.isEmpty() && name.toLowerCase().startsWith(input)) {
                json.append(first ? "" : ",").append("{\"description\":\"").append(name.replace("\"", "\\\"")).append("\"}");
                first = false;
            }
        }
        send(exchange, 200, json.append("]}").toString());
    }

    /**
     * Answers ?lat=..&lon=.. with the weather of the nearest place in weather.txt
     * ("latitude;longitude;answer"); without both coordinates the answer is "{}".
     */
    private static void weather(HttpExchange exchange) throws IOException {
        double lat = Double.NaN, lon = Double.NaN;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals("lat")) lat = Math.toRadians(Double.parseDouble(parts[1]));
            if (parts[0].equals("lon")) lon = Math.toRadians(Double.parseDouble(parts[1]));
        }
        String nearest = "{}";
        double best = Double.MAX_VALUE;
        for (String line : Files.readAllLines(DATA.resolve("weather.txt"), StandardCharsets.UTF_8)) {
            String[] parts = line.split(";", 3);
            if (parts.length < 3) continue;
            double placeLat = Math.toRadians(Double.parseDouble(parts[0])), placeLon = Math.toRadians(Double.parseDouble(parts[1]));
            // Central angle between the two points (spherical law of cosines).
            double angle = Math.acos(Math.min(1, Math.sin(lat) * Math.sin(placeLat)
                    + Math.cos(lat) * Math.cos(placeLat) * Math.cos(lon - placeLon)));
            if (angle < best) {
                best = angle;
                nearest = parts[2];
            }
        }
        send(exchange, 200, nearest);
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).getAddress().getPort();
        System.out.println("Local services on http://localhost:" + port + "/");
    }
}
