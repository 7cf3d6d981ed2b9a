package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The local server's rules that the app's screens (video status and trending tests) leave out. */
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

    /**
     * The rules the app's own screens do not reach (they always send desc, type 1 or 2 and their
     * own page size): ascending order, since, a page past the end, and the media files.
     */
    @Test
    public void ascendingOrderSinceTheLastPageAndMediaFollowTheRules() throws Exception {
        JsonObject all = videos("type=2&sort_field=downloads&sort_order=asc&page=1&per_page=50");
        List<Long> downloads = field(all, "downloads");
        int total = all.get("total").getAsInt();
        assertEquals(total, downloads.size());
        for (int i = 1; i < total; i++) {
            assertTrue(downloads.get(i - 1) <= downloads.get(i));
        }
        JsonObject secondPage = videos("type=2&sort_field=downloads&sort_order=asc&page=2&per_page=" + (total - 1));
        assertEquals(List.of(downloads.get(total - 1)), field(secondPage, "downloads"));
        assertEquals(0, videos("type=2&page=3&per_page=" + (total - 1)).getAsJsonArray("items").size());

        List<Long> dates = field(videos("type=2&sort_order=asc&page=1&per_page=50"), "created_at");
        long since = dates.get(total - 3);
        JsonObject newer = videos("type=2&sort_order=asc&since=" + since + "&page=1&per_page=50");
        assertEquals(dates.subList(total - 2, total), field(newer, "created_at"));
        assertEquals(2, newer.get("total").getAsInt());

        String image = newer.getAsJsonArray("items").get(0).getAsJsonObject().get("image_url").getAsString();
        assertTrue(image.startsWith(base + "/media/"));
        HttpURLConnection png = (HttpURLConnection) new URL(image).openConnection();
        assertEquals(200, png.getResponseCode());
        assertEquals("image/png", png.getContentType());
        String video = newer.getAsJsonArray("items").get(0).getAsJsonObject().get("video_url").getAsString();
        assertEquals(200, ((HttpURLConnection) new URL(video).openConnection()).getResponseCode());
        assertEquals(404, ((HttpURLConnection) new URL(base + "/media/../data.json").openConnection()).getResponseCode());
    }
}
