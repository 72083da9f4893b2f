// Stand-in for the YouTube Data API's playlistItems endpoint, which no machine here reaches: a
// small HTTP server on 127.0.0.1 that pages real items by playlistId, maxResults and pageToken.
// Its caller adds the items; started by itself it loads them from a data file:
//   java youtube.PlaylistItemsServer PORT FILE   (see the README)
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlaylistItemsServer {
    private final Map<String, List<JSONObject>> playlists = new HashMap<>();
    private final HttpServer server;

    /** Listens on 127.0.0.1:port (0 for any free port). */
    public PlaylistItemsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtube/v3/playlistItems", this::answer);
        server.start();
    }

    /** The base address for the app's youtube.api setting. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }

    public synchronized void add(String playlistId, String videoId, String title, String description, String publishedAt) {
        JSONObject snippet = new JSONObject();
        try {
            snippet.put("title", title).put("description", description).put("publishedAt", publishedAt)
                    .put("resourceId", new JSONObject().put("videoId", videoId));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        playlists.computeIfAbsent(playlistId, k -> new ArrayList<>()).add(snippet);
    }

    /** Adds every item of a file shaped {"playlistId": [{"videoId", "title", "description", "publishedAt"}, ...]}. */
    public void load(String file) throws IOException, JSONException {
        JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (Iterator<String> ids = all.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONArray items = all.getJSONArray(id);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                add(id, item.getString("videoId"), item.getString("title"), item.getString("description"), item.getString("publishedAt"));
            }
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        String body;
        try {
            body = page(query).toString();
        } catch (NumberFormatException | IndexOutOfBoundsException | JSONException e) {
            status = 400;
            body = "{\"error\":{\"code\":400,\"message\":\"bad maxResults or pageToken\"}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One page of the playlist: the page token is the index of the page's first item. */
    private synchronized JSONObject page(Map<String, String> query) throws JSONException {
        // An unknown or absent playlistId gives an empty page with status 200 in this stub,
        // whereas the YouTube Data API answers a playlist it cannot find with a 404
        // playlistNotFound error.
        List<JSONObject> items = playlists.getOrDefault(query.get("playlistId"), new ArrayList<JSONObject>());
        int max = Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5")));
        int start = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int end = Math.min(items.size(), start + max);
        JSONArray page = new JSONArray();
        for (int i = start; i < end; i++) {
            // The part parameter and any API key are ignored here, and each item holds only its
            // snippet with no id, kind or etag, unlike the real API, which requires part and
            // returns the parts named in it.
            page.put(new JSONObject().put("snippet", items.get(i)));
        }
        JSONObject response = new JSONObject();
        response.put("items", page);
        response.put("pageInfo", new JSONObject().put("totalResults", items.size()).put("resultsPerPage", max));
        if (end < items.size()) {
            response.put("nextPageToken", String.valueOf(end));
        }
        return response;
    }

    public static void main(String[] args) throws Exception {
        PlaylistItemsServer server = new PlaylistItemsServer(Integer.parseInt(args[0]));
        server.load(args[1]);
        System.out.println("playlistItems stand-in at " + server.base());
    }
}
