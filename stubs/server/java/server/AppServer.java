/*
 * The replacement of the app's server (not the app's own code): a small HTTP server on a local port
 * that answers every path the framework (com.dortevel.master) and the catalogue (catalog.io.http)
 * request, from the sample app in its data folder (app.json, shop.json, files/) and its own state.
 * Start it alone with main(port, dataDir), or in-process with start(0, dataDir) ... stop().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class AppServer {

    /** Components per page of getScreen.php/screen and search.php/search. */
    static final int PAGE = 10;

    /** One request: its form or query parameters and the base URL the client reached us by. */
    record Req(Map<String, String> p, String base) {
        String get(String key) {
            return p.getOrDefault(key, "");
        }
    }

    /** One answer: its HTTP status, content type and body. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    final Path dataDir;
    final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    final Catalog catalog;
    final PaymentGateway gateway = new PaymentGateway();
    private final Map<String, JsonObject> loaded = new HashMap<>();
    private final Map<String, Long> loadedStamp = new HashMap<>();
    private HttpServer http;
    private ExecutorService threads;
    boolean log;

    // What the app has sent: a token per device, push tokens, form posts
    final Map<String, String> deviceTokens = new HashMap<>();
    public final Map<String, String> pushTokens = new HashMap<>();
    public final List<Map<String, String>> formPosts = new ArrayList<>();

    AppServer(Path dataDir) {
        this.dataDir = dataDir;
        routes.put("registration.php/register", this::register);
        routes.put("launch.php/launch", this::launch);
        routes.put("getScreen.php/screen", this::screen);
        routes.put("dirtyFlag.php/dirty", this::dirty);
        routes.put("push.php/push", this::push);
        routes.put("search.php/search", this::search);
        routes.put("userformdata.php/userformdata", this::form);
        routes.put("eventDataTest.php/event", this::events);
        catalog = new Catalog(this);
    }

    /** Starts a server on port (0 = a free one) over the data folder. */
    public static AppServer start(int port, Path dataDir) throws IOException {
        AppServer server = new AppServer(dataDir);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(server.threads = Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** The contact, feedback and misconduct messages received, oldest first. */
    public List<Map<String, String>> messages() {
        return catalog.messages;
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** Usage: AppServer [port, 0 = a free one] [data folder, default stubs/server/data] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        AppServer server = start(port, data);
        server.log = true;
        System.out.println("Replacement server on " + server.baseUrl() + " (data: " + data.toAbsolutePath() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req req = new Req(params, host != null ? "http://" + host + "/" : baseUrl());
            if (log)
                System.out.println(ex.getRequestMethod() + " /" + path + " " + params);
            synchronized (this) {
                reply = answer(path, req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "application/json", obj("message", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    Reply answer(String path, Req req) {
        Function<Req, JsonObject> route = routes.get(path);
        if (route != null) {
            JsonObject reply = route.apply(req);
            // The framework's requests for an app this server doesn't host: the app is not valid.
            if (!path.startsWith("catalog/") && app(req) == null)
                reply.getAsJsonObject("response").addProperty("app_valid", "false");
            return Reply.json(reply);
        }
        if (path.startsWith("gateway/"))
            return gateway.page(path.substring("gateway/".length()), req);
        if (path.startsWith("files/")) {
            Path file = dataDir.resolve(path);
            if (!path.contains("..") && Files.isRegularFile(file)) {
                try {
                    String type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : path.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8";
                    return new Reply(200, type, Files.readAllBytes(file));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return new Reply(404, "application/json", obj("message", "Not found: " + path).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A data file, read again whenever it changes on disk. */
    JsonObject data(String name) {
        Path file = dataDir.resolve(name);
        try {
            long stamp = Files.getLastModifiedTime(file).toMillis();
            if (!Long.valueOf(stamp).equals(loadedStamp.get(name))) {
                loaded.put(name, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                loadedStamp.put(name, stamp);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return loaded.get(name);
    }

    // ---------------------------------------------------------------- JSON helpers

    /** An object from key, value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** The success envelope, with the given top-level pairs. */
    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.add("response", obj("result", "success", "app_valid", "true"));
        return o;
    }

    /** A failure: the framework shows response.msg, the catalogue response.errorMsg. */
    static JsonObject fail(String message) {
        return obj("response", obj("result", "failure", "msg", message, "errorMsg", message));
    }

    static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items)
            a.add(item);
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A deep copy in which each file name of the data (e.g. "shirt.png") becomes its URL on this
     * server, and each image object naming a local PNG gets its width and height.
     */
    JsonElement withUrls(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                copy.add(en.getKey(), withUrls(en.getValue(), base));
            String image = str(e.getAsJsonObject(), "image_url");
            if (isFile(image) && !copy.has("width")) {
                int[] size = imageSize(image);
                copy.addProperty("width", "" + size[0]);
                copy.addProperty("height", "" + size[1]);
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray())
                copy.add(withUrls(item, base));
            return copy;
        }
        if (e.isJsonPrimitive() && isFile(e.getAsString()))
            return new JsonPrimitive(base + "files/" + e.getAsString());
        return e;
    }

    /** Each text object (one with a "text") gets the theme's font where it names none. */
    void withTextDefaults(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("text") && o.get("text").isJsonPrimitive() && !o.has("font_typeface"))
                o.addProperty("font_typeface", str(data("app.json").getAsJsonObject("theme"), "typefaceNormal"));
            o.entrySet().forEach(en -> withTextDefaults(en.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::withTextDefaults);
        }
    }

    static boolean isFile(String value) {
        return value.matches("[\\w-]+\\.(png|html|wav|mp4)");
    }

    /** Width and height from a PNG's header; 1 x 1 when the file can't be read. */
    int[] imageSize(String name) {
        try {
            byte[] b = Files.readAllBytes(dataDir.resolve("files").resolve(name));
            return new int[]{java.nio.ByteBuffer.wrap(b, 16, 4).getInt(), java.nio.ByteBuffer.wrap(b, 20, 4).getInt()};
        } catch (IOException | RuntimeException e) {
            return new int[]{1, 1};
        }
    }

    // ---------------------------------------------------------------- framework endpoints

    /** The settings of the app that app_id names (its login), null for an app not hosted here. */
    JsonObject app(Req r) {
        JsonElement app = data("app.json").getAsJsonObject("apps").get(r.get("app_id"));
        return app == null ? null : app.getAsJsonObject();
    }

    /** registration.php/register: a token for the device, kept, the app type and its login. */
    JsonObject register(Req r) {
        String token = deviceTokens.computeIfAbsent(r.get("device_id"), d -> UUID.randomUUID().toString());
        JsonObject app = app(r) == null ? new JsonObject() : app(r);
        return ok("register", obj("EncryptoAuth", token, "app_type", str(data("app.json"), "app_type")),
                "login_enable", num(str(app, "login_enable")), "login_details", str(app, "login_details"));
    }

    /** launch.php/launch: theme, every screen with its first page, drawer, action bar, analytics, ads. */
    JsonObject launch(Req r) {
        JsonObject app = data("app.json");
        JsonArray screens = new JsonArray();
        for (JsonElement s : app.getAsJsonArray("screens"))
            screens.add(page(s.getAsJsonObject(), 0, r.base()));
        JsonObject reply = ok("screen_navigation", screens);
        for (String key : new String[]{"theme", "navigation_drawer", "action_bar", "analytics_code", "adData"})
            reply.add(key, withUrls(app.get(key), r.base()));
        withTextDefaults(reply.get("navigation_drawer"));
        return reply;
    }

    JsonObject findScreen(int id) {
        for (JsonElement s : data("app.json").getAsJsonArray("screens"))
            if (s.getAsJsonObject().get("screen_id").getAsInt() == id)
                return s.getAsJsonObject();
        return null;
    }

    /** The screen object with the components from offset on, one page of them. */
    JsonObject page(JsonObject screen, int offset, String base) {
        JsonObject copy = new JsonObject();
        for (String key : new String[]{"screen_id", "tag", "server_time", "screen_properties"})
            copy.add(key, withUrls(screen.get(key), base));
        // The app reads these two as text (an empty one is left unset) and then as numbers.
        for (String key : new String[]{"parent_id", "screen_type"})
            copy.addProperty(key, str(screen, key));
        JsonArray all = components(screen, base);
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + PAGE; i++)
            page.add(all.get(i));
        copy.addProperty("pagination", offset + PAGE < all.size() ? "cof" : "");
        copy.add("comp_array", page);
        return copy;
    }

    /** A screen's components, each with its id (screen id * 100 + place), position and defaults. */
    JsonArray components(JsonObject screen, String base) {
        JsonArray out = new JsonArray();
        JsonArray comps = screen.getAsJsonArray("comp_array");
        int screenId = screen.get("screen_id").getAsInt();
        for (int i = 0; comps != null && i < comps.size(); i++) {
            JsonObject c = withUrls(comps.get(i), base).getAsJsonObject();
            withTextDefaults(c.get("comp_elements"));
            if (!c.has("comp_id"))
                c.addProperty("comp_id", screenId * 100 + i + 1);
            c.addProperty("pos", i + 1);
            for (String key : new String[]{"linkto_screenid", "is_link_to_catalogue"})
                if (!c.has(key))
                    c.addProperty(key, 0);
            if (!c.has("catalogue_component"))
                c.addProperty("catalogue_component", "");
            out.add(c);
        }
        return out;
    }

    /** getScreen.php/screen: one screen, the page of components from offset on. */
    JsonObject screen(Req r) {
        JsonObject screen = findScreen(num(r.get("screen_id")));
        if (screen == null)
            return fail("No screen " + r.get("screen_id") + " in this app.");
        return ok("screen_data", page(screen, Math.max(0, num(r.get("offset"))), r.base()));
    }

    /** dirtyFlag.php/dirty: the screens whose time stamp on the server differs from the app's copy. */
    JsonObject dirty(Req r) {
        JsonArray dirty = new JsonArray();
        JsonArray held;
        try {
            held = JsonParser.parseString(r.get("screen_data")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("screen_data is not a list of screens.");
        }
        for (JsonElement e : held) {
            JsonObject copy = e.getAsJsonObject();
            JsonObject screen = findScreen(copy.get("screen_id").getAsInt());
            if (screen != null && !str(screen, "server_time").equals(str(copy, "server_time")))
                dirty.add(obj("screen_id", screen.get("screen_id")));
        }
        return ok("dirty_screen", dirty);
    }

    /** push.php/push: the device's push token, kept. */
    JsonObject push(Req r) {
        if (r.get("pushToken").isEmpty())
            return fail("No push token.");
        pushTokens.put(r.get("device_id"), r.get("pushToken"));
        return ok();
    }

    /**
     * search.php/search: the components of every screen whose texts hold searchItem (any case), a
     * page from offset on; a hit with no link of its own links to the screen it stands on.
     */
    JsonObject search(Req r) {
        String query = r.get("searchItem").trim().toLowerCase(Locale.ROOT);
        JsonArray hits = new JsonArray();
        for (JsonElement s : data("app.json").getAsJsonArray("screens")) {
            JsonObject screen = s.getAsJsonObject();
            for (JsonElement c : components(screen, r.base())) {
                JsonObject comp = c.getAsJsonObject();
                if (!query.isEmpty() && texts(comp.get("comp_elements")).toLowerCase(Locale.ROOT).contains(query)) {
                    if (comp.get("linkto_screenid").getAsInt() <= 0)
                        comp.add("linkto_screenid", screen.get("screen_id"));
                    hits.add(comp);
                }
            }
        }
        int offset = Math.max(0, num(r.get("offset")));
        JsonArray page = new JsonArray();
        for (int i = offset; i < hits.size() && i < offset + PAGE; i++)
            page.add(hits.get(i));
        return ok("screen_data", obj("pagination", offset + PAGE < hits.size() ? "cof" : "", "comp_array", page));
    }

    /** The "text" values inside a component's elements. */
    static String texts(JsonElement e) {
        StringBuilder out = new StringBuilder();
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                out.append(en.getKey().equals("text") && en.getValue().isJsonPrimitive() ? en.getValue().getAsString() + " " : texts(en.getValue()));
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray())
                out.append(texts(item));
        }
        return out.toString();
    }

    /** userformdata.php/userformdata: a form screen's filled-in form, kept. */
    JsonObject form(Req r) {
        JsonObject screen = findScreen(num(r.get("screen_id")));
        if (screen == null || screen.get("screen_type").getAsInt() != 21)
            return fail("No form " + r.get("screen_id") + " in this app.");
        if (r.get("form_data").isEmpty())
            return fail("The form is empty.");
        formPosts.add(Map.of("screen_id", r.get("screen_id"), "device_id", r.get("device_id"), "form_data", r.get("form_data")));
        return ok();
    }

    /** eventDataTest.php/event: the calendar's events of the month (and day) asked for. */
    JsonObject events(Req r) {
        String date = r.get("year") + "-" + r.get("month") + (r.get("day").isEmpty() ? "" : "-" + r.get("day"));
        JsonArray events = new JsonArray();
        for (JsonElement e : data("app.json").getAsJsonArray("events")) {
            JsonObject event = withUrls(e, r.base()).getAsJsonObject();
            withTextDefaults(event.get("comp_elements"));
            // A date written "YYYY-MM-dd ..." comes back each month
            for (String key : new String[]{"start_time", "end_time"})
                event.addProperty(key, str(event, key).replace("YYYY-MM", r.get("year") + "-" + r.get("month")));
            if (str(event, "start_time").startsWith(date)) {
                event.addProperty("etag", "e" + str(event, "id"));
                event.addProperty("event_type_visibility", 1);
                events.add(event);
            }
        }
        return ok("data", obj("calendar_date", events, "moonData", new JsonArray()));
    }
}
