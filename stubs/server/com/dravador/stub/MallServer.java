/*
 * Stand-in for the mall server, which cannot be had here: a small HTTP server on 127.0.0.1 that
 * serves the endpoints RequestManager calls from the data files in stubs/server/mall/, paging and
 * filtering them for real. Replies use the mall's envelope {"code":"200","msg":"...","data":...}.
 */
package com.dravador.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class MallServer {
    /** One endpoint: the query and form parameters in, the reply's data out. */
    interface Route {
        JsonElement handle(Map<String, String> params) throws MallError;
    }

    /** A refusal the server answers with its own code and message. */
    static class MallError extends Exception {
        final String code;

        MallError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    final Gson gson = new Gson();

    public MallServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        // each exchange on a thread of its own: a client that drops its request holds up no other
        server.setExecutor(Executors.newCachedThreadPool());
        // Country tags (countries.json): type "1" level one, "2" the level two of pid, "3" the level-two
        // tags whose name holds key (any case).
        routes.put("/mzone_tag/get_nation_tag", params -> {
            String type = String.valueOf(params.get("type"));
            if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
                throw new MallError("400", "bad type " + type);
            }
            String key = String.valueOf(params.getOrDefault("key", "")).toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonElement e : data("countries.json").getAsJsonArray()) {
                JsonObject tag = e.getAsJsonObject();
                int level = tag.get("level").getAsInt();
                if (type.equals("1") ? level == 1
                        : type.equals("2") ? level == 2 && tag.get("pid").getAsString().equals(params.get("pid"))
                        : level == 2 && tag.get("name").getAsString().toLowerCase().contains(key)) {
                    list.add(tag);
                }
            }
            JsonObject data = new JsonObject();
            data.add("tagNationsList", list);
            return data;
        });

        // Income detail: a page of every record of income.json, or of the frozen ones (status other than "2").
        for (String path : new String[]{"/distribution/earnings", "/distribution/freezeEarnings"}) {
            final boolean frozenOnly = path.endsWith("freezeEarnings");
            routes.put(path, params -> {
                JsonArray records = new JsonArray();
                for (JsonElement record : data("income.json").getAsJsonArray()) {
                    if (!frozenOnly || !"2".equals(record.getAsJsonObject().get("status").getAsString())) {
                        records.add(record);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("iPage", page(records, intParam(params, "pageNum"), intParam(params, "pageSize")));
                return data;
            });
        }

        // Flash sale (SeckillPresenter): the day's slots, a slot's goods page by page, the share data.
        routes.put("/seckill/times", params -> seckillTimes());
        routes.put("/seckill/goods", this::seckillGoods);
        routes.put("/seckill/share", params -> data("seckill_share.json"));
    }

    /** Starts on a free port with the data files that ship beside this class. */
    public static MallServer start() throws IOException {
        MallServer mall = new MallServer(0, new File("stubs/server/mall"));
        mall.server.start();
        return mall;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to store as the "bbgz" store's "domain". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("mall data file " + name, e);
        }
    }

    /** Page pageNum (from 1) of size pageSize, with the counts the app reads. */
    static JsonObject page(JsonArray all, int pageNum, int pageSize) throws MallError {
        if (pageNum < 1 || pageSize < 1) {
            throw new MallError("400", "bad page " + pageNum + "/" + pageSize);
        }
        JsonArray records = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            records.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", all.size());
        page.addProperty("current", pageNum);
        page.addProperty("size", pageSize);
        page.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        return page;
    }

    static int intParam(Map<String, String> params, String name) throws MallError {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            throw new MallError("400", "missing " + name);
        }
    }

    // ---- Flash sale ----------------------------------------------------------------------------

    private java.time.Clock seckillClock = java.time.Clock.systemDefaultZone();

    /** The clock the flash-sale slots run by. */
    public void setSeckillClock(java.time.Clock clock) {
        seckillClock = clock;
    }

    /**
     * The slots of seckill_times.json, each running from its start to the next one's (the last to
     * midnight): current "0" ended, "1" selling, "2" to come; defaults "1" on the selling slot, or
     * on the first to come when none sells.
     */
    private JsonArray seckillTimes() {
        JsonArray slots = data("seckill_times.json").getAsJsonArray();
        java.time.LocalTime now = java.time.LocalTime.now(seckillClock);
        JsonArray out = new JsonArray();
        int defaults = -1;
        for (int i = 0; i < slots.size(); i++) {
            JsonObject slot = slots.get(i).getAsJsonObject().deepCopy();
            boolean started = !now.isBefore(slotStart(slots, i));
            boolean ended = i + 1 < slots.size() && !now.isBefore(slotStart(slots, i + 1));
            String current = ended ? "0" : started ? "1" : "2";
            if (defaults < 0 && !ended) {
                defaults = i;
            }
            slot.addProperty("current", current);
            slot.addProperty("defaults", "0");
            out.add(slot);
        }
        if (defaults >= 0) {
            out.get(defaults).getAsJsonObject().addProperty("defaults", "1");
        }
        return out;
    }

    private static java.time.LocalTime slotStart(JsonArray slots, int i) {
        return java.time.LocalTime.parse(slots.get(i).getAsJsonObject().get("start").getAsString());
    }

    /** Page pageNum of the goods of slot timeId, with the milliseconds until the slot starts. */
    private JsonElement seckillGoods(Map<String, String> params) throws MallError {
        String timeId = params.get("timeId");
        JsonArray slots = data("seckill_times.json").getAsJsonArray();
        java.time.LocalTime start = null;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).getAsJsonObject().get("activityId").getAsString().equals(timeId)) {
                start = slotStart(slots, i);
            }
        }
        if (start == null) {
            throw new MallError("404", "no such slot " + timeId);
        }
        JsonArray goods = new JsonArray();
        for (JsonElement g : data("seckill_goods.json").getAsJsonArray()) {
            if (g.getAsJsonObject().get("activityId").getAsString().equals(timeId)) {
                goods.add(g);
            }
        }
        JsonObject page = page(goods, intParam(params, "pageNum"), intParam(params, "pageSize"));
        java.time.LocalTime now = java.time.LocalTime.now(seckillClock);
        page.addProperty("countdown", now.isBefore(start) ? java.time.Duration.between(now, start).toMillis() : 0);
        return page;
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        Route route = routes.get(exchange.getRequestURI().getPath());
        int status = 200;
        if (route == null) {
            status = 404;
            reply.addProperty("code", "404");
            reply.addProperty("msg", "no such endpoint");
        } else {
            try {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(readAll(exchange), StandardCharsets.UTF_8)));
                JsonElement data = route.handle(params);
                reply.addProperty("code", "200");
                reply.addProperty("msg", "success");
                reply.add("data", data);
            } catch (MallError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
            }
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
