// Stand-in for the app's HTTP server (test/dev only) -- not production code.
package stubserver;

/*
 * Serves the app's POST JSON API from stubs/server/data.json (read relative to the current dir).
 * Data file scheme:
 *   "ad": object returned as-is in home; "referrer": [{"contains": s, "status": n}, ...] for review-type;
 *   "sections": [{"name", "type": item|albums|diverse|favorite, ...}] in home order, where
 *     item    -> "items": range
 *     albums  -> "albums": [{"id", "name", "image" (file name under /img/), "items": range}]
 *     diverse -> "collections": [{"id", "name", "items": range}]
 *   range = {"first": f, "count": c, "type": t, "lockedEvery": k} expands to items {"id", "type": t, "p"}
 *   with ids f..f+c-1; p = 1 for every k-th item (the k-th, 2k-th, ...), else 0; k = 0 means none locked.
 * GET /img/<anything> returns a 64x64 grey PNG.
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private static final int PAGE = 20;

    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JSONObject data;
    private final String prefix;
    private final byte[] png;

    private StubServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        prefix = "http://127.0.0.1:" + port + "/img/";
        png = makePng();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        System.out.println("[server] listening on 127.0.0.1:" + port);
    }

    private static byte[] makePng() throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(128, 128, 128));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
                send(ex, 200, "image/png", png);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String name = path.startsWith("/") ? path.substring(1) : path;
            System.out.println("[server] " + name + " " + body);
            JSONObject req = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            Object answer = "POST".equals(ex.getRequestMethod()) ? answer(name, req) : null;
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object answer(String path, JSONObject req) {
        int start = req.getIntValue("start");
        switch (path) {
            case "home": return home();
            case "more": return page(section(req.getString("type"), "item"), start);
            case "albums": return page(byId("albums", req.getIntValue("id")), start);
            case "diverse": return page(byId("collections", req.getIntValue("id")), start);
            case "review-type": return new JSONObject().fluentPut("status", reviewStatus(req.getString("referrerUrl")));
            case "event":
                events.add(req);
                return new JSONObject().fluentPut("ok", 1);
            default: return null;
        }
    }

    private JSONObject home() {
        JSONArray sections = new JSONArray();
        for (Object o : data.getJSONArray("sections")) {
            JSONObject s = (JSONObject) o;
            String type = s.getString("type");
            JSONArray list = new JSONArray();
            if ("item".equals(type)) {
                list = slice(expand(s.getJSONObject("items")), 0, PAGE);
            } else if ("albums".equals(type)) {
                for (Object a : s.getJSONArray("albums")) {
                    JSONObject al = (JSONObject) a;
                    list.add(new JSONObject(true).fluentPut("id", al.get("id")).fluentPut("name", al.get("name"))
                            .fluentPut("imageUrl", prefix + al.getString("image")));
                }
            } else if ("diverse".equals(type)) {
                for (Object c : s.getJSONArray("collections")) {
                    JSONObject co = (JSONObject) c;
                    list.add(new JSONObject(true).fluentPut("id", co.get("id")).fluentPut("name", co.get("name"))
                            .fluentPut("pics", slice(expand(co.getJSONObject("items")), 0, 6)));
                }
            }
            sections.add(new JSONObject(true).fluentPut("name", s.get("name")).fluentPut("type", type).fluentPut("list", list));
        }
        return new JSONObject(true).fluentPut("prefix", prefix).fluentPut("ad", data.get("ad")).fluentPut("list", sections);
    }

    /** Item range of the section with this name and type, or null. */
    private JSONObject section(String name, String type) {
        for (Object o : data.getJSONArray("sections")) {
            JSONObject s = (JSONObject) o;
            if (type.equals(s.getString("type")) && s.getString("name").equals(name)) return s.getJSONObject("items");
        }
        return null;
    }

    /** Item range of the album/collection with this id (key is "albums" or "collections"), or null. */
    private JSONObject byId(String key, int id) {
        for (Object o : data.getJSONArray("sections")) {
            JSONArray groups = ((JSONObject) o).getJSONArray(key);
            if (groups == null) continue;
            for (Object g : groups) {
                if (((JSONObject) g).getIntValue("id") == id) return ((JSONObject) g).getJSONObject("items");
            }
        }
        return null;
    }

    private static JSONObject page(JSONObject range, int start) {
        JSONArray items = range == null ? new JSONArray() : expand(range);
        return new JSONObject().fluentPut("list", slice(items, start, PAGE));
    }

    private static JSONArray expand(JSONObject range) {
        JSONArray out = new JSONArray();
        int first = range.getIntValue("first"), every = range.getIntValue("lockedEvery");
        for (int i = 0; i < range.getIntValue("count"); i++) {
            int locked = every > 0 && (i + 1) % every == 0 ? 1 : 0;
            out.add(new JSONObject(true).fluentPut("id", first + i).fluentPut("type", range.getIntValue("type")).fluentPut("p", locked));
        }
        return out;
    }

    private static JSONArray slice(JSONArray all, int start, int max) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, start); i < all.size() && out.size() < max; i++) out.add(all.get(i));
        return out;
    }

    private int reviewStatus(String referrer) {
        if (referrer == null) return 0;
        for (Object o : data.getJSONArray("referrer")) {
            JSONObject rule = (JSONObject) o;
            if (referrer.contains(rule.getString("contains"))) return rule.getIntValue("status");
        }
        return 0;
    }
}
