// Stand-in for the app's own HTTP backend (which can't be had): a small server on 127.0.0.1 answering
// the routes the parts register (<Part>Routes.register) in the envelopes the app parses.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kc.openset.net.HttpClient;
import com.lantanex.util.HttpUtil2;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.ui.https.Urls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    /** Answers one request: returns a JSON string, or an object Gson turns into JSON; null means 404. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A request: its path, the service= value and every field (query, form, JSON body, decoded names). */
    public static class Req {
        public String method;
        public String path;
        public String service;
        public String body;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        public String get(String key) {
            return fields.get(key);
        }

        public String get(String key, String def) {
            String v = fields.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(fields.get(key));
            } catch (Exception e) {
                return def;
            }
        }
    }

    /** In-memory records kept for the life of the server (what a create/bind/collect sends). */
    public static class Store {
        private final List<Map<String, String>> rows = new ArrayList<>();
        private int nextId = 1;

        public synchronized Map<String, String> add(Map<String, String> fields) {
            Map<String, String> row = new LinkedHashMap<>(fields);
            if (!row.containsKey("id")) row.put("id", String.valueOf(nextId++));
            rows.add(row);
            return row;
        }

        public synchronized List<Map<String, String>> all() {
            return new ArrayList<>(rows);
        }

        /** Rows whose given keys equal the request's values (keys the request lacks are not checked). */
        public synchronized List<Map<String, String>> find(Req req, String... keys) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> row : rows) {
                boolean ok = true;
                for (String k : keys) {
                    String v = req.get(k);
                    if (v != null && !v.isEmpty() && !v.equals(row.get(k))) ok = false;
                }
                if (ok) out.add(row);
            }
            return out;
        }

        public synchronized boolean remove(String key, String value) {
            boolean removed = false;
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (value != null && value.equals(rows.get(i).get(key))) {
                    rows.remove(i);
                    removed = true;
                }
            }
            return removed;
        }
    }

    private static final String[] PARTS = {"Core", "Home", "Im", "Newmain", "Assistant", "Bu", "Shop", "Mine", "Cloud", "Ad"};
    private static BackendServer instance;
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Handler> paths = new HashMap<>();
    private final Map<String, Handler> services = new HashMap<>();
    private final Map<String, Store> stores = new HashMap<>();

    private BackendServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the server once (idempotent) and registers every part's routes that exist. */
    public static synchronized BackendServer start() {
        if (instance != null) return instance;
        try {
            instance = new BackendServer();
            for (String part : PARTS) {
                try {
                    Class.forName("backend." + part + "Routes").getMethod("register", BackendServer.class).invoke(null, instance);
                } catch (ClassNotFoundException ignored) {
                }
            }
            instance.server.start();
            return instance;
        } catch (Exception e) {
            instance = null;
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public static String base() {
        return "http://127.0.0.1:" + start().server.getAddress().getPort();
    }

    /**
     * Points the app at the stand-in the way VersionChangeActivity switches environments: assigns the
     * host fields, then HttpConstant.init() and Urls.init(). Fields those init() calls leave alone keep
     * their load-time absolute address; their host is swapped for the stand-in's too. The two ad SDKs' hosts
     * point at it as well, and DES_KEY is the stand-in's own key (the product's is not in the source).
     * The city-id hosts written in the calls reach it through the HTTP client's host map.
     */
    public static void pointApp() {
        String base = base();
        HttpConstant.HOST = base;
        HttpConstant.NEW_HOST = base + "/service";
        HttpConstant.BU_HOST = base + "/service";
        HttpConstant.TNEW_HOST = base + "/service";
        HttpConstant.HTT_LIVE_URL = base;
        HttpConstant.HTTP_SHOP_WEBURL = base;
        HttpConstant.init();
        Urls.SERVER = base + "/";
        Urls.SERVER_UC = base + "/";
        Urls.SERVER_QRCODE = base + "/csr-demo";
        Urls.ILIFE = base;
        Urls.ILIFE2 = base;
        Urls.ILIFE3 = base;
        Urls.ZHIFU = base;
        Urls.init();
        rehost(HttpConstant.class, base);
        rehost(Urls.class, base);
        HttpClient.host = base;
        HttpUtil2.host = base;
        for (String h : new String[]{"https://api.cityservice.example", "https://api.shop.example", "https://api.service.example"}) {
            OkHttpUtils.hosts.put(h, base);
        }
        Constant.DES_KEY = "stand-in";
    }

    private static void rehost(Class<?> c, String base) {
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType() != String.class) continue;
            try {
                f.setAccessible(true);
                String v = (String) f.get(null);
                if (v != null && v.matches("https?://[^/]+.*") && !v.startsWith(base)) {
                    f.set(null, base + v.replaceFirst("https?://[^/]+", ""));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** Registers a path (a Urls/HttpConstant address or its path part). */
    public void path(String urlOrPath, Handler h) {
        paths.put(normalize(urlOrPath), h);
    }

    /** Registers a service= value posted to HttpConstant.NEW_HOST. */
    public void service(String name, Handler h) {
        services.put(name, h);
    }

    public synchronized Store store(String name) {
        Store s = stores.get(name);
        if (s == null) stores.put(name, s = new Store());
        return s;
    }

    /** The envelope of the REST routes (BaseResponse). */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("successed", true);
        m.put("code", "200");
        m.put("msg", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("successed", false);
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** The envelope of the NEW_HOST services (ResultNewInfo). */
    public static Map<String, Object> newInfo(Object datas) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "成功");
        m.put("datas", datas);
        return m;
    }

    /** The envelope of the legacy HOST routes: result "1" means success. */
    public static Map<String, Object> result(Map<String, ?> extra) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "1");
        if (extra != null) m.putAll(extra);
        return m;
    }

    /** One page of rows: pageNum/pageNo/page (from 1) and pageSize from the request. */
    public static <T> List<T> page(List<T> rows, Req req) {
        int size = req.getInt("pageSize", 10);
        int page = req.getInt("pageNum", req.getInt("pageNo", req.getInt("page", 1)));
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The read-only catalogue of a part: stubs/backend/data/<part>.json. */
    public static JsonObject data(String part) {
        File f = new File(System.getProperty("backend.data", "stubs/backend/data"), part + ".json");
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("no data file " + f, e);
        }
    }

    private static String normalize(String urlOrPath) {
        String p = urlOrPath.replaceFirst("^https?://[^/]+", "");
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        if (!p.startsWith("/")) p = "/" + p;
        return p.replaceAll("/+", "/");
    }

    private void serve(HttpExchange ex) {
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = normalize(ex.getRequestURI().toString()); // raw: a "//api/..." path would parse as a host
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseForm(ex.getRequestURI().getRawQuery(), req.fields);
            req.body = new String(readAll(ex.getRequestBody()), "UTF-8");
            String type = req.headers.get("content-type");
            if (req.body.trim().startsWith("{")) {
                JsonObject o = new JsonParser().parse(req.body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    req.fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type == null || type.contains("form-urlencoded")) {
                parseForm(req.body, req.fields);
            }
            decodeNames(req);
            req.service = req.fields.get("service");
            Handler h = req.service != null ? services.get(req.service) : null;
            if (h == null) h = paths.get(req.path);
            Object out = h == null ? null : h.handle(req);
            if (out == null) {
                send(ex, 404, "{\"msg\":\"no route " + req.path + (req.service != null ? " service=" + req.service : "") + "\"}");
            } else {
                send(ex, 200, out instanceof String ? (String) out : GSON.toJson(out));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "{\"msg\":\"" + e + "\"}");
            } catch (Exception ignored) {
            }
        }
    }

    /** The legacy HOST calls send their JSON fields DES-encrypted in "names" (HttpRequset.signAndEncry). */
    private static void decodeNames(Req req) {
        String names = req.fields.get("names");
        if (names == null || Constant.DES_KEY == null || Constant.DES_KEY.isEmpty()) return;
        try {
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Constant.DES_KEY.getBytes("UTF-8"), "DES"),
                    new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
            String json = URLDecoder.decode(new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(names)), "UTF-8"), "UTF-8");
            JsonObject o = new JsonParser().parse(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                req.fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } catch (Exception ignored) {
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            if (!k.isEmpty()) into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String json) throws Exception {
        byte[] b = json.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
