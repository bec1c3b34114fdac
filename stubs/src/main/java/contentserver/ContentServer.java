/*
 * A stand-in for the content servers the app calls (the radio API, the BBC "minutes" list, the
 * video list and the start-check server), for runs and tests on this machine, where the real
 * servers cannot be reached. It listens on 127.0.0.1 only and answers from a JSON data file: by
 * default contentserver/content.json on the class path, or a file given to start(int, File), which
 * is read again for every request so that its answers can be changed while the server runs.
 *
 * The app is pointed at it through the system property "dzhen.server" (for example
 * "http://127.0.0.1:8080/"), which replaces the scheme and host of each real base URL and keeps
 * the path. The paths served are:
 *
 *   GET  /tataeraapi/api.s?h=<handler>&...           radio handlers, answer {"datas":[...]}
 *   POST /tataeraapi/api.s?h=QueryListenMenuHandler  form body with category=<name>
 *   GET  /minutes/titleNewApi.jsp?...&pageNum=N&maxid=M&...              answer {"data":[...]}
 *   GET  /AppInterface/OtherInterface/v2/Video.ashx?pageIndex=P&pageSize=S&channelId=C&...
 *                                                    answer {"data":{"data":[...]}}
 *   GET  /shuliantt/queryAppShopOff?...              answer {"code":200,...,"data":<startAnswer>}
 *   GET  /shuliantt/queryAuditPassJumpUrlV2?...      answer {"code":200,...,"data":"<jumpUrl>"}
 *
 * Lists are filtered and paged by the request's parameters. An unknown path or handler gets a
 * 404, and a parameter that is present but not a number gets a 400. Every response is
 * application/json; charset=utf-8.
 *
 * Fields of the data file (one JSON object):
 *   startAnswer  "data" of the start check (default "true"; "false" leads the app to the jump URL)
 *   jumpUrl      "data" of the jump-URL answer
 *   startBody    optional; when present, sent verbatim as the whole start-check body
 *   jumpBody     optional; when present, sent verbatim as the whole jump-URL body
 *   books        QueryVoaTopHandler            sections {label, acticles:[...]}
 *   bookAudios   QueryTataMenuByIdHandler      audios whose menuId equals the request's id
 *   categories   QueryRadioCategoryIndexHandler names, sent as [{"category": name}]
 *   hotStations  QueryRadioMallHandler
 *   stations     QueryRadioByMenuHandler       stations whose code equals the request's code
 *   topics       QueryRadioTopicHandler
 *   topicAudios  QueryTopicListenHandler       {code: [audios]}, TOPIC_PAGE_SIZE per 0-based page
 *   recommend    QueryListenRadioDailyActicleHandler
 *   menus        QueryListenMenuHandler        menus whose category equals the form's category
 *   menuAudios   QueryListenActicleHandler     audios whose menuId equals the request's menuId
 *   bbc          BBC list, newest first (descending BbcId)
 *   videos       video list; each item's ChannelId is matched against channelId
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ContentServer {

    /** Class-path location of the default data file. */
    public static final String DEFAULT_RESOURCE = "/contentserver/content.json";
    /** Number of audios per page for QueryTopicListenHandler (pages are 0-based). */
    public static final int TOPIC_PAGE_SIZE = 10;

    static final String RADIO_PATH = "/tataeraapi/api.s";
    static final String BBC_PATH = "/minutes/titleNewApi.jsp";
    static final String VIDEO_PATH = "/AppInterface/OtherInterface/v2/Video.ashx";
    static final String START_PATH = "/shuliantt/queryAppShopOff";
    static final String JUMP_PATH = "/shuliantt/queryAuditPassJumpUrlV2";

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File dataFile;
    private JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor;

    private ContentServer(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        this.data = loadData(dataFile);
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        this.server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on the given port (0 = any free port) with the class-path data file. */
    public static ContentServer start(int port) {
        return start(port, null);
    }

    /**
     * Starts the server on the given port (0 = any free port) with the given data file, or with
     * the class-path data file when dataFile is null.
     */
    public static ContentServer start(int port, File dataFile) {
        try {
            return new ContentServer(dataFile, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops listening at once and ends the worker threads. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ContentServer s = start(port);
        System.out.println(s.baseUrl());
    }

    private static JsonObject loadData(File dataFile) throws IOException {
        InputStream in;
        if (dataFile != null) {
            in = new FileInputStream(dataFile);
        } else {
            in = ContentServer.class.getResourceAsStream(DEFAULT_RESOURCE);
            if (in == null) {
                throw new IOException("data file not on the class path: " + DEFAULT_RESOURCE);
            }
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject o = new Gson().fromJson(r, JsonObject.class);
            if (o == null) {
                throw new IOException("empty data file");
            }
            return o;
        } catch (com.google.gson.JsonParseException e) {
            throw new IOException("bad data file: " + e.getMessage(), e);
        }
    }

    // ---------------------------------------------------------------- request handling

    /** Thrown by handlers to send a status other than 200 with a short message. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            if (dataFile != null) {
                data = loadData(dataFile);
            }
            String method = ex.getRequestMethod();
            if (!"GET".equals(method) && !"POST".equals(method) && !"HEAD".equals(method)) {
                throw new HttpError(405, "method not allowed: " + method);
            }
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                // Form fields from the body add to (and override) those of the query string.
                params.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            body = route(ex.getRequestURI().getPath(), params);
        } catch (HttpError e) {
            status = e.status;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error("server error: " + e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", JSON_TYPE);
        try (OutputStream out = ex.getResponseBody()) {
            if ("HEAD".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(status, -1);
            } else {
                ex.sendResponseHeaders(status, bytes.length);
                out.write(bytes);
            }
        }
    }

    private String route(String path, Map<String, String> p) {
        switch (path) {
            case RADIO_PATH:
                return radio(p);
            case BBC_PATH:
                return bbc(p);
            case VIDEO_PATH:
                return videos(p);
            case START_PATH:
                return startCheck();
            case JUMP_PATH:
                return jumpUrl();
            default:
                throw new HttpError(404, "not found: " + path);
        }
    }

    // ---------------------------------------------------------------- radio

    private String radio(Map<String, String> p) {
        String h = p.get("h");
        if (h == null || h.isEmpty()) {
            throw new HttpError(404, "no handler (h) given");
        }
        JsonArray datas;
        switch (h) {
            case "QueryVoaTopHandler":
                datas = list("books");
                break;
            case "QueryRadioCategoryIndexHandler":
                datas = new JsonArray();
                for (JsonElement name : list("categories")) {
                    JsonObject o = new JsonObject();
                    o.add("category", name);
                    datas.add(o);
                }
                break;
            case "QueryRadioMallHandler":
                datas = list("hotStations");
                break;
            case "QueryRadioByMenuHandler":
                datas = filter(list("stations"), "code", p.get("code"));
                break;
            case "QueryRadioTopicHandler":
                datas = list("topics");
                break;
            case "QueryListenRadioDailyActicleHandler":
                datas = list("recommend");
                break;
            case "QueryTopicListenHandler": {
                JsonObject byCode = object("topicAudios");
                String code = p.get("code");
                JsonElement audios = code == null ? null : byCode.get(code);
                JsonArray all = audios != null && audios.isJsonArray() ? audios.getAsJsonArray() : new JsonArray();
                int page = intParam(p, "page", 0);
                datas = page < 0 ? new JsonArray() : slice(all, (long) page * TOPIC_PAGE_SIZE, TOPIC_PAGE_SIZE);
                break;
            }
            case "QueryListenMenuHandler":
                datas = filter(list("menus"), "category", p.get("category"));
                break;
            case "QueryListenActicleHandler":
                datas = filter(list("menuAudios"), "menuId", numberParam(p, "menuId"));
                break;
            case "QueryTataMenuByIdHandler":
                datas = filter(list("bookAudios"), "menuId", numberParam(p, "id"));
                break;
            default:
                throw new HttpError(404, "unknown handler: " + h);
        }
        JsonObject o = new JsonObject();
        o.add("datas", datas);
        return gson.toJson(o);
    }

    // ---------------------------------------------------------------- BBC

    /**
     * Items are kept newest first (descending BbcId). maxid 0 gives the first pageNum items;
     * otherwise the first pageNum items whose BbcId is below maxid.
     */
    private String bbc(Map<String, String> p) {
        int pageNum = intParam(p, "pageNum", 20);
        long maxid = longParam(p, "maxid", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : list("bbc")) {
            if (out.size() >= pageNum) {
                break;
            }
            long id = e.getAsJsonObject().get("BbcId").getAsLong();
            if (maxid == 0 || id < maxid) {
                out.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.add("data", out);
        return gson.toJson(o);
    }

    // ---------------------------------------------------------------- videos

    /** Videos of channelId (all channels when absent), pageIndex 1-based, pageSize per page. */
    private String videos(Map<String, String> p) {
        JsonArray all = list("videos");
        if (p.containsKey("channelId")) {
            all = filter(all, "ChannelId", numberParam(p, "channelId"));
        }
        int pageIndex = intParam(p, "pageIndex", 1);
        int pageSize = intParam(p, "pageSize", 20);
        JsonArray page = pageIndex < 1 || pageSize < 1
                ? new JsonArray()
                : slice(all, (long) (pageIndex - 1) * pageSize, pageSize);
        JsonObject inner = new JsonObject();
        inner.add("data", page);
        JsonObject o = new JsonObject();
        o.add("data", inner);
        return gson.toJson(o);
    }

    // ---------------------------------------------------------------- start check

    private String startCheck() {
        String verbatim = verbatim("startBody");
        if (verbatim != null) {
            return verbatim;
        }
        JsonElement answer = data.get("startAnswer");
        return shopAnswer(answer == null ? new JsonPrimitive("true") : answer);
    }

    private String jumpUrl() {
        String verbatim = verbatim("jumpBody");
        if (verbatim != null) {
            return verbatim;
        }
        JsonElement url = data.get("jumpUrl");
        return shopAnswer(url == null ? new JsonPrimitive("") : url);
    }

    /**
     * The data field key sent as the whole body instead of the normal answer: a string is sent as
     * its text, anything else as its JSON; null when the field is absent or null.
     */
    private String verbatim(String key) {
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : gson.toJson(e);
    }

    private String shopAnswer(JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("success", true);
        o.addProperty("msg", "ok");
        o.add("data", value);
        return gson.toJson(o);
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray list(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonObject object(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The items whose field, read as a string, equals value; none when value is null. */
    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        if (value == null) {
            return out;
        }
        for (JsonElement e : items) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && f.isJsonPrimitive() && value.equals(f.getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray slice(JsonArray items, long from, int count) {
        JsonArray out = new JsonArray();
        for (long i = from; i < items.size() && i < from + count; i++) {
            out.add(items.get((int) i));
        }
        return out;
    }

    /** The parameter as a canonical decimal string (400 if not a number), or null if absent. */
    private static String numberParam(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null || v.isEmpty() ? null : String.valueOf(longParam(p, name, 0));
    }

    private static int intParam(Map<String, String> p, String name, int dflt) {
        long v = longParam(p, name, dflt);
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) {
            throw new HttpError(400, "parameter out of range: " + name);
        }
        return (int) v;
    }

    private static long longParam(Map<String, String> p, String name, long dflt) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            return dflt;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "parameter is not a number: " + name);
        }
    }

    /**
     * Splits "a=1&b=2" (empty pieces, such as the one in "?&h=X", are skipped) and decodes names
     * and values as UTF-8. A piece that cannot be decoded is skipped.
     */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String piece : raw.split("&")) {
            if (piece.isEmpty()) {
                continue;
            }
            int eq = piece.indexOf('=');
            String name = eq < 0 ? piece : piece.substring(0, eq);
            String value = eq < 0 ? "" : piece.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // Malformed escape: ignore this piece.
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Gson().toJson(o);
    }
}
