/*
 * Stand-in for the app's content server, which cannot be had here. It listens on 127.0.0.1 at a
 * free port and answers the app's requests from data.json beside it:
 *   GET /football/highlight?page=N              that page of the highlights list
 *   GET /football/highlight/{id}                a highlight's content, desc and playLinks
 *   GET /football/upcoming-detail?id=X          a match's content and playLinks
 *   GET /mobitv/channel-schedules-page?channelId=...&channelName=...   a channel's schedule page
 *   GET /watch/{id}                             a stream page, as a "getm3u8" link points at
 * An unknown id is a 404. "${server}" in the data stands for this server's own address. Each
 * request goes into the access log, with its Referer.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentServer {
    public static final int PAGE_SIZE = 10;

    /**
     * One line a request: method, path and query, status, and the Referer in quotes.
     */
    public final List<String> accessLog = new CopyOnWriteArrayList<>();

    private final JsonObject data;
    private final HttpServer server;

    public ContentServer() throws IOException {
        try (Reader reader = new InputStreamReader(ContentServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String type = "application/json; charset=utf-8";
        String body;
        if (path.equals("/football/highlight")) {
            body = highlightsPage(Integer.parseInt(query.getOrDefault("page", "1")));
        } else if (path.startsWith("/football/highlight/")) {
            body = detail("highlights", path.substring("/football/highlight/".length()), "content", "desc", "playLinks");
        } else if (path.equals("/football/upcoming-detail")) {
            body = detail("matches", query.get("id"), "content", "playLinks");
        } else if (path.equals("/mobitv/channel-schedules-page")) {
            body = schedulePage(query.get("channelId"));
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("/watch/") && data.getAsJsonObject("pages").has(path.substring(7))) {
            body = data.getAsJsonObject("pages").get(path.substring(7)).getAsString();
            type = "text/html; charset=utf-8";
        } else {
            body = null;
        }

        byte[] bytes = (body == null ? "Not found" : body)
                .replace("${server}", "http://" + exchange.getRequestHeaders().getFirst("Host"))
                .getBytes(StandardCharsets.UTF_8);
        int status = body == null ? 404 : 200;
        accessLog.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status
                + " \"" + exchange.getRequestHeaders().getFirst("Referer") + "\"");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The list rows of one page, without the fields that the detail request brings.
     */
    private String highlightsPage(int page) {
        JsonArray all = data.getAsJsonArray("highlights");
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject row = all.get(i).getAsJsonObject().deepCopy();
            row.remove("content");
            row.remove("desc");
            row.remove("playLinks");
            rows.add(row);
        }
        return rows.toString();
    }

    private String detail(String list, String id, String... fields) {
        JsonObject item = find(list, id);
        if (item == null) {
            return null;
        }
        JsonObject detail = new JsonObject();
        for (String field : fields) {
            detail.add(field, item.get(field));
        }
        return detail.toString();
    }

    private String schedulePage(String channelId) {
        JsonObject channel = find("channels", channelId);
        if (channel == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body><h3>" + channel.get("name").getAsString() + "</h3><table>");
        for (JsonElement show : channel.getAsJsonArray("schedule")) {
            html.append("<tr><td>").append(show.getAsJsonObject().get("time").getAsString())
                    .append("</td><td>").append(show.getAsJsonObject().get("title").getAsString())
                    .append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private JsonObject find(String list, String id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
