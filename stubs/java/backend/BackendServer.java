/*
 * Starts a loopback HttpServer on a cached thread pool after all four API classes have registered
 * their routes, and remembers it as the last server for the static smsCode and admin helpers.
 * serve collapses repeated slashes and drops the leading one from the path, merges query and body
 * parameters, then sends the request to stored files, HTML pages, the place search or call. call
 * tries the exact "METHOD path" first, then the same path with its last segment replaced by
 * {id`}`, which it stores in Req.id. It runs state.tick and the handler while holding the lock on
 * state, so handlers run one at a time. It then adds response_state, response_note and, if absent,
 * uri to the payload object. A Fail keeps its own state, and any other runtime exception becomes
 * state -1 with a server-error note.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP backend (both the Retrofit and the loopj host): routing, the flat JSON
 * envelope (response_state 1 = success, response_note, payload beside them, uri; always HTTP 200),
 * request parameters from the query, urlencoded and multipart bodies alike, stored uploads at
 * /imag?uri=, the web pages the app opens, the map place search and the /admin calls. State lives
 * in memory ({@link State}); the handlers are in UserApi, DesireApi, OrderApi and AccountApi.
 */
public final class BackendServer {

    interface Handler {
        Object handle(Req r);
    }

    /** A business error: answered as HTTP 200 with this state and note. */
    static final class Fail extends RuntimeException {
        final int state;

        Fail(int state, String note) {
            super(note);
            this.state = state;
        }

        Fail(String note) {
            this(-1, note);
        }
    }

    static final class Upload {
        final String fileName;
        final String type;
        final byte[] data;

        Upload(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    /** One request: its parameters (query and body merged), uploaded files, path id and the state. */
    static final class Req {
        final State st;
        final Map<String, String> params;
        final Map<String, Upload> files;
        String id;
        String note = "";
        final List<String> uri = new ArrayList<>();

        Req(State st, Map<String, String> params, Map<String, Upload> files) {
            this.st = st;
            this.params = params;
            this.files = files;
        }

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        long pathId() {
            try {
                return Long.parseLong(id);
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：id");
            }
        }

        boolean has(String k) {
            return !p(k).isEmpty();
        }

        long l(String k) {
            return (long) d(k);
        }

        int i(String k, int def) {
            return has(k) ? (int) d(k) : def;
        }

        double d(String k) {
            try {
                return has(k) ? Double.parseDouble(p(k)) : 0;
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + k);
            }
        }

        boolean b(String k) {
            return "true".equalsIgnoreCase(p(k)) || "1".equals(p(k));
        }

        /** The user of a valid token, else null: for the calls guests make too. */
        State.User viewer() {
            Long uid = st.tokens.get(p("token"));
            return uid == null ? null : st.users.get(uid);
        }

        /** The user of the token parameter; a missing token or one nobody holds is -100. */
        State.User user() {
            State.User u = viewer();
            if (u == null) {
                throw new Fail(-100, has("token") ? "登录已失效，请重新登录" : "请先登录");
            }
            return u;
        }
    }

    private static volatile BackendServer last;
    private static final Gson GSON = new Gson();

    final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private BackendServer(int port) throws IOException {
        UserApi.register(this);
        DesireApi.register(this);
        OrderApi.register(this);
        AccountApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + s.url() + "  (run the app with -Dbanche.server=" + s.url() + ")");
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            last = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued to the mobile by the last started server (null if none). */
    public static String smsCode(String mobile) {
        synchronized (last.state) {
            return last.state.smsCodes.get(mobile);
        }
    }

    /** A back-office call of the last started server, the same as POST /admin/{action}?k=v&... */
    public static String admin(String action, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return last.call("POST", "admin/" + action, params, new HashMap<>()).toString();
    }

    void route(String methodAndPath, Handler h) {
        routes.put(methodAndPath, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString();
            int q = raw.indexOf('?');
            String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            parseForm(q < 0 ? null : raw.substring(q + 1), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.equals("imag")) {
                Upload f;
                synchronized (state) {
                    f = state.files.get(params.getOrDefault("uri", ""));
                }
                send(ex, f == null ? 404 : 200, f == null ? "text/plain" : f.type, f == null ? new byte[0] : f.data);
            } else if (path.startsWith("wap/") || path.startsWith("html/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, params).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("place/v2/search")) {
                send(ex, 200, "application/json; charset=utf-8", placeSearch(params).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject o = call(ex.getRequestMethod(), path, params, files);
                send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the handler of the route and wraps its payload in the envelope. */
    JsonObject call(String method, String path, Map<String, String> params, Map<String, Upload> files) {
        Req r = new Req(state, params, files);
        Handler h = routes.get(method + " " + path);
        int slash = path.lastIndexOf('/');
        if (h == null && slash > 0) {
            r.id = path.substring(slash + 1);
            h = routes.get(method + " " + path.substring(0, slash) + "/{id}");
        }
        JsonObject o;
        int st = 1;
        synchronized (state) {
            try {
                if (h == null) {
                    throw new Fail("接口不存在：" + method + " /" + path);
                }
                state.tick();
                Object payload = h.handle(r);
                JsonElement e = payload == null ? new JsonObject() : GSON.toJsonTree(payload);
                o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (Fail f) {
                o = new JsonObject();
                st = f.state;
                r.note = f.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                o = new JsonObject();
                st = -1;
                r.note = "服务器错误：" + e;
            }
        }
        o.addProperty("response_state", st);
        o.addProperty("response_note", r.note);
        if (!o.has("uri")) {
            JsonArray uri = new JsonArray();
            r.uri.forEach(uri::add);
            o.add("uri", uri);
        }
        return o;
    }

    /** The map service's place search, answered from the places table in the shape the app parses. */
    private static String placeSearch(Map<String, String> params) {
        JsonArray results = new JsonArray();
        for (Places.Place p : Places.search(params.get("query"), params.get("region"))) {
            JsonObject o = new JsonObject();
            o.addProperty("name", p.name);
            o.addProperty("address", p.address);
            o.addProperty("province", p.province);
            o.addProperty("city", p.city);
            o.addProperty("area", p.district);
            JsonObject loc = new JsonObject();
            loc.addProperty("lat", p.lat);
            loc.addProperty("lng", p.lng);
            o.add("location", loc);
            results.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "ok");
        o.add("results", results);
        return o.toString();
    }

    private static final String[][] PAGES = {
            {"validTimeTip", "货源有效期说明", "货源发布后在有效期内展示给司机，过期未接单的货源不再展示，可重新发布。"},
            {"guide", "使用指南", "货主发布货源，司机在首页抢单，调度锁单后指派司机；订单依次经过起运、送达、审核、付款。"},
            {"viewer", "保险单", "保险单文件："},
            {"orderFormCode", "订单信息", "订单："},
            {"IntegrationRule", "积分规则", "订单完成后货主和司机按运费每满100元各积1分。"},
            {"Agreement", "用户协议", "使用本平台即表示同意本协议的各项条款。"},
            {"privacyStatement", "隐私声明", "平台仅为完成运输服务使用您的手机号与位置信息。"},
            {"InsurancePUR", "货运险说明", "货运险按保额计算保费，保额上限2000万元。"},
            {"PUR", "平台使用规则", "发布真实货源，按约定时间装车，按时送达并上传凭证。"},
            {"considerations", "注意事项", "装车前请核对车辆与货物信息。"},
            {"validateCar", "验车打款须知", "验车后确认车辆状况再付款。"},
            {"", "说明", ""}};

    /** One small page for each web page the app opens; the order page shows the order of orderId. */
    private String page(String path, Map<String, String> params) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String[] pg = PAGES[PAGES.length - 1];
        for (String[] c : PAGES) {
            if (name.contains(c[0])) {
                pg = c;
                break;
            }
        }
        String text = pg[2];
        if (name.startsWith("viewer")) {
            String uri = params.getOrDefault("uri", "");
            text += "<a href=\"/imag?uri=" + uri + "\">" + uri + "</a>";
        } else if (name.startsWith("orderFormCode")) {
            synchronized (state) {
                State.Order o = state.orders.get(Long.parseLong("0" + params.getOrDefault("orderId", "").replaceAll("\\D", "")));
                text += o == null ? "不存在" : o.orderNo + "，" + o.fromCity + " → " + o.toCity + "，状态 " + o.status;
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + pg[1] + "</title></head><body><h3>"
                + pg[1] + "</h3><p>" + text + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become parameters, parts with a filename become uploads. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Upload> files) {
        String boundary = type.replaceFirst(".*boundary=", "").replaceFirst(";.*", "").replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                String ct = head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                files.put(name, new Upload(fileName, ct.equals(head) ? "application/octet-stream" : ct.trim(), data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
