package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the remote servers the app calls (api.media.example, content.example and
 * trending.example), which do not exist here. A small loopback HTTP server answering the app's
 * requests from {@code stubs/localserver/data.json} and serving the media files in
 * {@code stubs/localserver/media/}; paging, filtering, search and sort are done for real.
 * <p>
 * startForApp() starts it on a free port and points the app's hosts at it through the system
 * properties HostSettings reads. Endpoints (paths as the app writes them):
 * <ul>
 * <li>POST /get_new_video_portrait.php (page, type, language): a language's status videos, 10 a page;</li>
 * <li>POST /categoryjsonportrait.php (page, type, category): a status category's videos, 10 a page;</li>
 * <li>GET /designgallery/xstatus/category.php: the status categories;</li>
 * <li>GET /trending/categories.php?type=: the trending categories of a video type;</li>
 * <li>GET /trending/videos.php?type=&amp;identifier=&amp;sort_field=&amp;sort_order=&amp;search=&amp;page=&amp;per_page=&amp;since=:
 * trending videos with their total;</li>
 * <li>GET /media/&lt;file&gt;: a thumbnail or video file.</li>
 * </ul>
 * A status video's thumbnail is its category's image and every video plays media/clip.mp4; a
 * trending video's image is its category's image.
 */
public final class LocalServer {
    static final String[] HOSTS = {"api.media.example", "content.example", "trending.example"};
    static final int STATUS_PAGE_SIZE = 10;
    static final String VIDEO_FILE = "clip.mp4";

    private static HttpServer server;
    private static int port;

    private LocalServer() {
    }

    /** Starts the server once (a second call returns the running port) and points the hosts at it. */
    public static synchronized int startForApp() {
        if (server == null) {
            try {
                Data data = new Data(dataDir());
                HttpServer started = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                started.createContext("/", exchange -> handle(exchange, data));
                started.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "local-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                started.start();
                server = started;
                port = started.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException("Local server could not start", e);
            }
        }
        for (String host : HOSTS) {
            System.setProperty(host + ".url", "http://127.0.0.1:" + port);
        }
        return port;
    }

    /** Stops the server. The host settings stay, so the app's calls then fail as with no network. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("user.dir"), "stubs", "localserver");
    }

    private static void handle(HttpExchange exchange, Data data) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/media/";
            if (path.startsWith("/media/")) {
                sendFile(exchange, data.dir.resolve("media"), path.substring("/media/".length()));
                return;
            }
            JsonObject reply;
            switch (path) {
                case "/get_new_video_portrait.php":
                    reply = data.statusVideos("language", params.get("language"), page(params), base);
                    break;
                case "/categoryjsonportrait.php":
                    reply = data.statusVideos("category", params.get("category"), page(params), base);
                    break;
                case "/designgallery/xstatus/category.php":
                    reply = data.statusCategories(base);
                    break;
                case "/trending/categories.php":
                    reply = data.trendingCategories(intParam(params, "type", 0), base);
                    break;
                case "/trending/videos.php":
                    reply = data.trendingVideos(params, base);
                    break;
                default:
                    send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", "{\"error\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Query parameters and, for a POST, the url-encoded form fields of the body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        parseForm(body.toString(StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int page(Map<String, String> params) {
        return Math.max(1, intParam(params, "page", 1));
    }

    private static void sendFile(HttpExchange exchange, Path mediaDir, String name) throws IOException {
        Path file = mediaDir.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(mediaDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, name.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The data file: status categories; status videos grouped by language and category (a list of
     * titles each); trending categories (id, video type, name, image) each holding its videos
     * (title, downloads, created_at). Videos are numbered from 1 in file order.
     */
    static final class Data {
        final Path dir;
        final JsonArray statusCategories, trendingCategories;
        final List<JsonObject> statusVideos = new ArrayList<>(), trendingVideos = new ArrayList<>();

        Data(Path dir) throws IOException {
            this.dir = dir;
            JsonObject root;
            try (Reader reader = Files.newBufferedReader(dir.resolve("data.json"), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(reader).getAsJsonObject();
            }
            statusCategories = root.getAsJsonArray("status_categories");
            trendingCategories = root.getAsJsonArray("trending_categories");
            for (JsonElement element : root.getAsJsonArray("status_videos")) {
                JsonObject group = element.getAsJsonObject();
                for (JsonElement title : group.getAsJsonArray("titles")) {
                    JsonObject video = new JsonObject();
                    video.addProperty("id", String.valueOf(statusVideos.size() + 1));
                    video.add("title", title);
                    video.add("language", group.get("language"));
                    video.add("category", group.get("category"));
                    statusVideos.add(video);
                }
            }
            for (JsonElement element : trendingCategories) {
                JsonObject category = element.getAsJsonObject();
                for (JsonElement row : category.getAsJsonArray("videos")) {
                    JsonObject video = row.getAsJsonObject().deepCopy();
                    video.addProperty("id", trendingVideos.size() + 1);
                    video.add("type", category.get("type"));
                    video.add("category", category.get("name"));
                    video.add("image", category.get("image"));
                    trendingVideos.add(video);
                }
            }
        }

        /** Status videos whose field (language or category) equals the value, one page of 10. */
        JsonObject statusVideos(String field, String value, int page, String base) {
            JsonArray items = new JsonArray();
            int matched = 0;
            for (JsonObject video : statusVideos) {
                if (value == null || !video.get(field).getAsString().equalsIgnoreCase(value.trim())) {
                    continue;
                }
                matched++;
                if (matched > (page - 1) * STATUS_PAGE_SIZE && matched <= page * STATUS_PAGE_SIZE) {
                    JsonObject item = new JsonObject();
                    item.addProperty("video_thumb", base + video.get("category").getAsString() + ".png");
                    // Every video plays the same clip, under its own address.
                    item.addProperty("video_url", base + VIDEO_FILE + "?v=" + video.get("id").getAsString());
                    item.add("title", video.get("title"));
                    items.add(item);
                }
            }
            return itemsReply(items);
        }

        JsonObject statusCategories(String base) {
            JsonArray items = new JsonArray();
            for (JsonElement element : statusCategories) {
                items.add(category(element.getAsJsonObject(), base));
            }
            return itemsReply(items);
        }

        JsonObject trendingCategories(int type, String base) {
            JsonArray items = new JsonArray();
            for (JsonElement element : trendingCategories) {
                JsonObject category = element.getAsJsonObject();
                if (category.get("type").getAsInt() == type) {
                    items.add(category(category, base));
                }
            }
            return itemsReply(items);
        }

        /**
         * Trending videos of a type: identifier 12/13 keeps the category equal to search, 10/17 the
         * titles containing it (both ignoring case); since keeps created_at after it; sorted by
         * sort_field (created_at or downloads) in sort_order (desc unless asc), then paged.
         */
        JsonObject trendingVideos(Map<String, String> params, String base) {
            int type = intParam(params, "type", 0);
            int identifier = intParam(params, "identifier", 0);
            String search = params.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
            long since = intParam(params, "since", 0);
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject video : trendingVideos) {
                String category = video.get("category").getAsString().toLowerCase(Locale.ROOT);
                String title = video.get("title").getAsString().toLowerCase(Locale.ROOT);
                if (video.get("type").getAsInt() != type
                        || ((identifier == 12 || identifier == 13) && !category.equals(search))
                        || ((identifier == 10 || identifier == 17) && !title.contains(search))
                        || video.get("created_at").getAsLong() <= since) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", video.get("id"));
                item.add("title", video.get("title"));
                item.addProperty("video_url", base + VIDEO_FILE);
                item.addProperty("image_url", base + video.get("image").getAsString());
                item.add("category", video.get("category"));
                item.add("downloads", video.get("downloads"));
                item.add("created_at", video.get("created_at"));
                matches.add(item);
            }
            String sortField = "downloads".equals(params.get("sort_field")) ? "downloads" : "created_at";
            Comparator<JsonObject> order = Comparator.comparingLong(item -> item.get(sortField).getAsLong());
            order = order.thenComparingInt(item -> item.get("id").getAsInt());
            matches.sort("asc".equalsIgnoreCase(params.get("sort_order")) ? order : order.reversed());
            int perPage = Math.max(1, intParam(params, "per_page", STATUS_PAGE_SIZE));
            int from = Math.min(matches.size(), (page(params) - 1) * perPage);
            JsonArray items = new JsonArray();
            for (JsonObject item : matches.subList(from, Math.min(matches.size(), from + perPage))) {
                items.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("total", matches.size());
            reply.add("items", items);
            return reply;
        }

        /** A category as the app reads it: id (a string for status, a number for trending), name, image URL. */
        private static JsonObject category(JsonObject category, String base) {
            JsonObject item = new JsonObject();
            item.add("id", category.get("id"));
            item.add("name", category.get("name"));
            item.addProperty("image", base + category.get("image").getAsString());
            return item;
        }

        private static JsonObject itemsReply(JsonArray items) {
            JsonObject reply = new JsonObject();
            reply.add("items", items);
            return reply;
        }
    }
}
