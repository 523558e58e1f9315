// Stand-in for the hacks server that the app talks to, which can't be had here. It serves
// getDBSize.php and getHacks.php from a plain data file, one hack a line as "category<TAB>text",
// read afresh on each request, and keeps each feedback that feedback.php receives.
// Run: java stubs/server/HacksServer.java PORT [stubs/hacks.tsv]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HacksServer implements HttpHandler {

    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Path data;
    private final HttpServer server;

    public HacksServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/quiz/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.equals("/quiz/DailyLifeHacks/getDBSize.php")) {
            body = "{\"size\": " + Files.readAllLines(data, StandardCharsets.UTF_8).size() + "}";
        } else if (path.equals("/quiz/DailyLifeHacks/getHacks.php")) {
            List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
            StringBuilder hacks = new StringBuilder("[");
            for (int i = 0; i < lines.size(); i++) {
                String[] hack = lines.get(i).split("\t", 2);
                hacks.append(i == 0 ? "" : ",").append("{\"id\": ").append(i + 1)
                        .append(", \"category\": ").append(quote(hack[0]))
                        .append(", \"hacks\": ").append(quote(hack[1])).append("}");
            }
            body = hacks.append("]").toString();
        } else if (path.equals("/quiz/feedback.php")) {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length < 2 ? "" : URLDecoder.decode(pair[1], "UTF-8"));
            }
            boolean success = true;
            for (String key : new String[]{"feedback", "user_id", "feedback_datetime"}) {
                success &= !form.getOrDefault(key, "").isEmpty();
            }
            if (success) {
                feedbacks.add(form);
            }
            body = "{\"success\": " + success + "}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        new HacksServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/hacks.tsv"));
        System.out.println("Serving on http://127.0.0.1:" + args[0]);
    }
}
