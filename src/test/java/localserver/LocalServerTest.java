package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The trending API's rules (the status endpoints are exercised by the video status tests). */
public class LocalServerTest {
    private static String base;

    @BeforeClass
    public static void start() {
        int port = LocalServer.startForApp();
        assertEquals(port, LocalServer.startForApp());
        base = System.getProperty("trending.example.url");
        assertEquals("http://127.0.0.1:" + port, base);
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop();
    }

    private static JsonObject videos(String query) throws Exception {
        try (InputStream in = new URL(base + "/trending/videos.php?" + query).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static List<Long> field(JsonObject reply, String name) {
        List<Long> values = new ArrayList<>();
        for (JsonElement item : reply.getAsJsonArray("items")) {
            values.add(item.getAsJsonObject().get(name).getAsLong());
        }
        return values;
    }

    @Test
    public void pagesOfATypeCoverItsVideosOnceNewestFirst() throws Exception {
        JsonObject first = videos("type=1&identifier=0&page=1&per_page=24");
        JsonObject second = videos("type=1&identifier=0&page=2&per_page=24");
        int total = first.get("total").getAsInt();
        assertEquals(total, second.get("total").getAsInt());
        assertEquals(24, first.getAsJsonArray("items").size());
        assertEquals(total - 24, second.getAsJsonArray("items").size());
        Set<Long> ids = new HashSet<>(field(first, "id"));
        ids.addAll(field(second, "id"));
        assertEquals(total, ids.size());
        List<Long> dates = field(first, "created_at");
        for (int i = 1; i < dates.size(); i++) {
            assertTrue(dates.get(i - 1) >= dates.get(i));
        }
        assertEquals(0, videos("type=1&page=3&per_page=24").getAsJsonArray("items").size());
        int otherType = videos("type=2&page=1&per_page=24").get("total").getAsInt();
        assertTrue(otherType > 0 && otherType < total);
    }

    @Test
    public void categoryFilterTitleSearchSinceAndSortOrder() throws Exception {
        JsonObject dance = videos("type=1&identifier=12&search=dance&sort_field=downloads&sort_order=asc&page=1&per_page=50");
        for (JsonElement item : dance.getAsJsonArray("items")) {
            assertEquals("Dance", item.getAsJsonObject().get("category").getAsString());
        }
        List<Long> downloads = field(dance, "downloads");
        assertTrue(downloads.size() > 1);
        for (int i = 1; i < downloads.size(); i++) {
            assertTrue(downloads.get(i - 1) <= downloads.get(i));
        }
        JsonObject night = videos("type=1&identifier=10&search=NIGHT&page=1&per_page=50");
        assertTrue(night.get("total").getAsInt() > 1);
        for (JsonElement item : night.getAsJsonArray("items")) {
            assertTrue(item.getAsJsonObject().get("title").getAsString().toLowerCase().contains("night"));
        }
        List<Long> dates = field(videos("type=1&sort_order=asc&page=1&per_page=50"), "created_at");
        long since = dates.get(dates.size() - 3);
        assertEquals(List.of(dates.get(dates.size() - 2), dates.get(dates.size() - 1)),
                field(videos("type=1&sort_order=asc&since=" + since + "&page=1&per_page=50"), "created_at"));
    }

    @Test
    public void categoriesOfATypeAndTheirMediaAreServedFromThisServer() throws Exception {
        JsonArray categories;
        try (InputStream in = new URL(base + "/trending/categories.php?type=2").openStream()) {
            categories = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("items");
        }
        assertTrue(categories.size() > 0);
        String image = categories.get(0).getAsJsonObject().get("image").getAsString();
        assertTrue(image.startsWith(base + "/media/"));
        HttpURLConnection png = (HttpURLConnection) new URL(image).openConnection();
        assertEquals(200, png.getResponseCode());
        assertEquals("image/png", png.getContentType());
        String video = videos("type=2&page=1&per_page=1").getAsJsonArray("items").get(0).getAsJsonObject().get("video_url").getAsString();
        assertEquals(200, ((HttpURLConnection) new URL(video).openConnection()).getResponseCode());
        assertEquals(404, ((HttpURLConnection) new URL(base + "/media/../data.json").openConnection()).getResponseCode());
    }
}
