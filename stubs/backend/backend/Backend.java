package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in (not part of the app): a small HTTP server on 127.0.0.1 that answers the
 * endpoints the app posts to from data held in memory, seeded from data.json beside this file.
 * Replies carry the envelope the app reads: {"code":0,"msg":"…","response":…}; a request that
 * lacks a field the endpoint needs gets a non-zero code and a message.
 */
public final class Backend {
    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, JsonElement>> endpoints = new LinkedHashMap<>();
    private final Map<String, String[]> required = new LinkedHashMap<>();
    /** The in-memory data; what the endpoints read and change. */
    public final JsonObject data;
    /** Path of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, String>> lastParams = new LinkedHashMap<>();

    private Backend(JsonObject data) throws IOException {
        this.data = data;
        endpoint("version/latest", this::latestVersion, "type", "version");
        endpoint("index/list_num", params -> indexListNum());
        endpoint("user/main_info", params -> mainInfo());
        endpoint("invoice/notify", params -> invoiceNotify());
        ZdEndpoints.register(this);
        InvoiceEndpoints.register(this);
        WalletEndpoints.register(this);
        StoreEndpoints.register(this);
        CinemaEndpoints.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/files/", this::handleFile);
        server.start();
    }

    public static Backend start() throws IOException {
        return new Backend(seed());
    }

    private static JsonObject seed() throws IOException {
        try (InputStreamReader seed = new InputStreamReader(
                Backend.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(seed, JsonObject.class);
        }
    }

    /** Puts the seed data back, undoing what requests and callers changed. */
    public synchronized void reset() throws IOException {
        JsonObject seed = seed();
        for (String key : new ArrayList<>(data.keySet())) {
            data.remove(key);
        }
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            data.add(entry.getKey(), entry.getValue());
        }
        requests.clear();
        lastParams.clear();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The parameters the last request to the path carried, or null when there was none. */
    public synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    /** The rows of the page asked for (page from 1, 10 rows a page) when is_page is 1, else all of them. */
    static JsonArray page(List<JsonObject> rows, Map<String, String> params) {
        JsonArray page = new JsonArray();
        int size = "1".equals(params.get("is_page")) ? 10 : Integer.MAX_VALUE;
        int from = size == Integer.MAX_VALUE ? 0 : (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * size;
        for (int i = Math.max(from, 0); i < rows.size() && i - from < size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The rows of a table of the data. */
    static List<JsonObject> rows(JsonObject data, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The first row of the table whose field holds the value, or null when there is none. */
    static JsonObject find(JsonObject data, String table, String field, String value) {
        for (JsonObject row : rows(data, table)) {
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** The names of the province, city and county codes in the app's areas.txt, up to the first code it lacks. */
    static List<String> areaNames(String... codes) {
        List<String> names = new ArrayList<>();
        try {
            JsonArray level = new Gson().fromJson(new String(Files.readAllBytes(
                    Paths.get("src/main/assets/areas.txt")), StandardCharsets.UTF_8), JsonArray.class);
            for (String code : codes) {
                JsonObject found = null;
                for (JsonElement area : level) {
                    if (area.getAsJsonObject().get("area_code").getAsString().equals(code)) {
                        found = area.getAsJsonObject();
                    }
                }
                if (found == null) {
                    break;
                }
                names.add(found.get("area").getAsString());
                level = found.getAsJsonArray("list");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return names;
    }

    void endpoint(String path, Function<Map<String, String>, JsonElement> answer, String... fields) {
        endpoints.put(path, answer);
        required.put(path, fields);
    }

    private synchronized void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        requests.add(path);
        Function<Map<String, String>, JsonElement> answer = endpoints.get(path);
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = type != null && type.startsWith("multipart/form-data")
                ? multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()))
                : form(new String(body, StandardCharsets.UTF_8));
        lastParams.put(path, params);
        JsonObject reply = new JsonObject();
        for (String field : required.get(path)) {
            if (params.getOrDefault(field, "").isEmpty()) {
                reply.addProperty("code", 1);
                reply.addProperty("msg", "缺少参数" + field);
                send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        JsonElement response;
        try {
            response = answer.apply(params);
        } catch (Refused refused) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", refused.getMessage());
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply.addProperty("code", 0);
        reply.addProperty("msg", "成功");
        reply.add("response", response);
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void handleFile(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/files/".length());
        requests.add("files/" + id);
        JsonArray files = new JsonArray();
        files.addAll(data.getAsJsonArray("files"));
        if (data.has("store_files")) {
            files.addAll(data.getAsJsonArray("store_files"));
        }
        for (JsonElement file : files) {
            if (file.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject kept = file.getAsJsonObject();
                send(exchange, 200, "application/octet-stream", kept.has("base64")
                        ? Base64.getMimeDecoder().decode(kept.get("base64").getAsString())
                        : kept.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * The fields of a multipart/form-data body; a field sent more than once gets its values joined
     * with ",". Each file is kept in "uploads" (id, name, size) and its field gets the id.
     */
    private Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> params = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            String key = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String value = new String(content, StandardCharsets.UTF_8);
            if (file.find()) {
                JsonArray uploads = data.getAsJsonArray("uploads");
                JsonObject upload = new JsonObject();
                value = String.valueOf(uploads.size() + 1);
                upload.addProperty("id", value);
                upload.addProperty("name", new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                upload.addProperty("size", content.length);
                uploads.add(upload);
            }
            params.merge(key, value, (old, added) -> old + "," + added);
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The newest version held for the app type asked for, and where to download it. */
    private JsonElement latestVersion(Map<String, String> params) {
        JsonObject latest = null;
        for (JsonElement element : data.getAsJsonArray("versions")) {
            JsonObject version = element.getAsJsonObject();
            if (version.get("type").getAsString().equals(params.get("type"))
                    && (latest == null || compareVersions(version.get("version_no").getAsString(),
                    latest.get("version_no").getAsString()) > 0)) {
                latest = version;
            }
        }
        JsonObject response = new JsonObject();
        if (latest != null) {
            response.addProperty("version_no", latest.get("version_no").getAsString());
            response.addProperty("link", baseUrl().replace("/api/", "/files/") + latest.get("file_id").getAsString());
            response.addProperty("txt_desc", latest.get("txt_desc").getAsString());
        }
        return response;
    }

    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    /** Orders waiting to be handled and unread messages, for the tab badges. */
    private JsonElement indexListNum() {
        JsonObject response = new JsonObject();
        response.addProperty("order_num", count("orders", order -> order.get("status").getAsString().equals("pending")));
        response.addProperty("msg_num", count("messages", message -> !message.get("read").getAsBoolean()));
        return response;
    }

    /** Finished orders that have no invoice yet. */
    private JsonElement invoiceNotify() {
        JsonObject response = new JsonObject();
        response.addProperty("num", count("orders", order -> order.get("status").getAsString().equals("finished")
                && !order.get("invoiced").getAsBoolean()));
        return response;
    }

    /** Profile, wallet (the account's own store and all its stores), team counts, unread messages. */
    private JsonElement mainInfo() {
        JsonObject account = data.getAsJsonObject("account");
        JsonObject head = new JsonObject();
        for (String field : new String[]{"real_name", "user_mobile", "user_type"}) {
            head.add(field, account.get(field));
        }
        String ownStore = account.get("store_id").getAsString();
        List<String> stores = new ArrayList<>();
        for (JsonElement store : account.getAsJsonArray("stores")) {
            stores.add(store.getAsString());
        }
        JsonObject money = new JsonObject();
        JsonObject totalMoney = new JsonObject();
        String[] kinds = {"money", "bbcoin", "deposit", "special_money", "special_bbcoin", "special_tms", "ad_cash"};
        for (String kind : kinds) {
            money.addProperty(kind, sum(kind, store -> store.equals(ownStore)));
            totalMoney.addProperty(kind.equals("ad_cash") ? kind : "total_" + kind,
                    sum(kind, stores::contains));
        }
        JsonObject list = new JsonObject();
        list.addProperty("marketer_num", data.getAsJsonArray("marketers").size());
        list.addProperty("clerks_num", data.getAsJsonArray("clerks").size());
        list.add("cm_contact", account.get("cm_contact"));
        JsonObject message = new JsonObject();
        for (String kind : new String[]{"order", "sys", "account", "ad", "tms"}) {
            message.addProperty(kind + "_num", count("messages", m -> m.get("kind").getAsString().equals(kind)
                    && !m.get("read").getAsBoolean()));
        }
        JsonObject response = new JsonObject();
        response.add("head", head);
        response.add("money", money);
        response.add("total_money", totalMoney);
        response.add("list", list);
        response.add("message", message);
        return response;
    }

    private String sum(String kind, Function<String, Boolean> storeMatches) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : data.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("kind").getAsString().equals(kind) && storeMatches.apply(record.get("store_id").getAsString())) {
                total = total.add(new BigDecimal(record.get("amount").getAsString()));
            }
        }
        return total.setScale(2).toPlainString();
    }

    private int count(String table, Function<JsonObject, Boolean> matches) {
        int count = 0;
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (matches.apply(element.getAsJsonObject())) {
                count++;
            }
        }
        return count;
    }

    /** Thrown by an endpoint's answer to refuse a request: the reply carries code 1 and the message. */
    static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }
}
