// Stand-in for the app's own server (ServerUrlConfig's base URLs https://api.sample-app.example and
// https://go.sample-app.example), which can't be had here. A plain HTTP server on 127.0.0.1 (the
// JDK's com.sun.net.httpserver) that keeps accounts, codes, points, VIP, orders and the user's own
// lists in memory and computes every answer from that state and the request. What the server would
// hold as settings (admin params, package mappings, market URLs and the other lists) is read from the
// JSON files in stubs/appserver/data. Nothing here grants VIP, points or a payment: only the test
// calls near the end of this file do, and no HTTP endpoint reaches them.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class AppServer {

    /** The envelope's success code, and the codes the app's TokenInterceptor acts on. */
    public static final int OK = 20000;
    public static final int FAIL = 40000;
    public static final int NOT_SIGNED_IN = 70001;
    public static final int SESSION_INVALID = 70002;
    public static final int BAD_APP_KEY = 70007;

    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    private static final long POINTS_PER_YUAN = 1000L;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    final Path dataDir;
    final Routes routes;

    // ---- state ----
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final List<SentCode> sentCodes = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final List<JsonObject> logs = new ArrayList<>();
    /** Newer versions a test published, by package name: admin params that stand over the data file's. */
    final Map<String, JsonObject> publishedVersions = new HashMap<>();
    private int nextUserId = 10001;
    int nextRowId = 1;

    /** An account. Passwords are kept only as salted hashes. */
    static final class User {
        int id;
        String phone = "";
        String areaCode = "";
        String email = "";
        String nickname = "";
        String avatarKey = "";
        String passwordSalt = "";
        String passwordHash = "";
        int vipLevel;
        long vipExpiry;
        long points;
        final List<JsonObject> pointsHistory = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final List<JsonObject> receipts = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final List<JsonObject> goodsOrders = new ArrayList<>();
        JsonObject withdrawAccount;

        boolean isVip(long now) {
            return vipLevel == 4 || (vipLevel > 0 && vipExpiry > now);
        }
    }

    /** A code the server "sent" by SMS or e-mail. */
    public static final class SentCode {
        public final String kind;
        public final String to;
        public final String purpose;
        public final String code;
        final long sentAt;
        boolean used;

        SentCode(String kind, String to, String purpose, String code, long sentAt) {
            this.kind = kind;
            this.to = to;
            this.purpose = purpose;
            this.code = code;
            this.sentAt = sentAt;
        }

        @Override
        public String toString() {
            return kind + " to " + to + " (" + purpose + "): " + code;
        }
    }

    /** An order to pay money: a VIP plan or a points recharge. It stays unpaid unless a test pays it. */
    static final class Order {
        String orderNo;
        int userId;
        String kind;
        int vipLevel;
        long points;
        double money;
        String subject;
        String payType;
        String method;
        boolean paid;
    }

    static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Thrown by a handler to answer with code and message instead of data. */
    static final class Reply extends RuntimeException {
        final int code;

        Reply(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private AppServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        this.routes = new Routes(this);
        this.http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at a free port, reading its data files from dataDir. */
    public static AppServer start(Path dataDir) throws IOException {
        if (!Files.isDirectory(dataDir)) {
            throw new IOException("server data directory not found: " + dataDir.toAbsolutePath());
        }
        AppServer server = new AppServer(dataDir);
        server.http.start();
        return server;
    }

    /** The base URL of the server, in the form of ServerUrlConfig's URLs (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- request handling ----

    /** One request as the handlers see it. */
    final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final HttpExchange exchange;
        final byte[] body;
        final String packageName;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = body;
            String pkg = exchange.getRequestHeaders().getFirst("Package-Name");
            this.packageName = pkg == null ? "" : pkg;
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        /** A query parameter that must be present (it may be empty). */
        String param(String name) {
            String v = query.get(name);
            if (v == null) {
                throw new Reply(FAIL, "缺少参数 " + name);
            }
            return v;
        }

        String opt(String name, String fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int intParam(String name, int fallback) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) return fallback;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Reply(FAIL, "参数 " + name + " 不是数字");
            }
        }

        long longParam(String name) {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                throw new Reply(FAIL, "参数 " + name + " 不是数字");
            }
        }

        double doubleParam(String name) {
            try {
                return Double.parseDouble(param(name).trim());
            } catch (NumberFormatException e) {
                throw new Reply(FAIL, "参数 " + name + " 不是数字");
            }
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // falls through to the reply below
            }
            throw new Reply(FAIL, "请求体不是 JSON 对象");
        }

        /** The signed-in user named by the Authorization header (the app sends the bare token). */
        User user() {
            String token = header("Authorization");
            if (token.startsWith("Bearer ")) token = token.substring(7);
            if (token.isEmpty()) throw new Reply(NOT_SIGNED_IN, "请先登录");
            Integer id = sessions.get(token);
            User u = id == null ? null : users.get(id);
            if (u == null) throw new Reply(SESSION_INVALID, "登录已失效，请重新登录");
            return u;
        }

        /** The admin params of the calling app (Package-Name header). */
        JsonObject app() {
            JsonObject app = findApp(packageName);
            if (app == null) throw new Reply(FAIL, "应用未登记：" + packageName);
            return app;
        }

        /** http://host:port of this server as the client reached it. */
        String origin() {
            String host = header("Host");
            return host.isEmpty() ? baseUrl() : "http://" + host;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Object result;
            Request request = new Request(exchange, body);
            synchronized (this) {
                checkAppKey(request);
                result = routes.dispatch(request);
            }
            if (result instanceof Routes.Raw) {
                Routes.Raw raw = (Routes.Raw) result;
                send(exchange, raw.status, raw.contentType, raw.bytes);
            } else if (result == Routes.NOT_FOUND) {
                send(exchange, 404, "application/json; charset=utf-8",
                        envelope(404, "没有这个接口：" + request.method + " " + request.path, null));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", envelope(OK, "success", result));
            }
        } catch (Reply r) {
            send(exchange, 200, "application/json; charset=utf-8", envelope(r.code, r.getMessage(), null));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8", envelope(50000, "服务器错误：" + e, null));
        } finally {
            exchange.close();
        }
    }

    /** A request that names an app key must name its package's own; a missing key is let through. */
    private void checkAppKey(Request request) {
        String key = request.header("App-Key");
        if (key.isEmpty() || request.packageName.isEmpty()) return;
        String expected = appKeyOf("android", request.packageName);
        if (expected != null && !expected.equals(key)) {
            throw new Reply(BAD_APP_KEY, "App-Key 无效");
        }
    }

    private byte[] envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? null : (data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data)));
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- data files ----

    JsonElement data(String file) {
        try {
            return JsonParser.parseString(Files.readString(dataDir.resolve(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read server data file " + file, e);
        }
    }

    JsonArray apps() {
        return data("admin_params.json").getAsJsonArray();
    }

    JsonObject findApp(String packageName) {
        for (JsonElement e : apps()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("package_name") && o.get("package_name").getAsString().equals(packageName)) return o;
        }
        return null;
    }

    String appKeyOf(String platform, String packageName) {
        JsonObject all = data("package_mappings.json").getAsJsonObject();
        JsonObject forPlatform = all.has(platform) ? all.getAsJsonObject(platform) : null;
        if (forPlatform == null || !forPlatform.has(packageName)) return null;
        return forPlatform.get(packageName).getAsString();
    }

    // ---- accounts ----

    User userByPhone(String areaCode, String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone) && u.areaCode.equals(areaCode)) return u;
        }
        return null;
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    User createUser(String areaCode, String phone) {
        User u = new User();
        u.id = nextUserId++;
        u.areaCode = areaCode;
        u.phone = phone;
        u.nickname = "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : u.id);
        users.put(u.id, u);
        return u;
    }

    String newSession(User u) {
        String token = hex(24);
        sessions.put(token, u.id);
        return token;
    }

    void endSessionsOf(User u) {
        sessions.values().removeIf(id -> id == u.id);
    }

    void setPassword(User u, String password) {
        if (password == null || password.length() < 6) throw new Reply(FAIL, "密码至少 6 位");
        u.passwordSalt = hex(8);
        u.passwordHash = hash(u.passwordSalt, password);
    }

    boolean passwordMatches(User u, String password) {
        return !u.passwordHash.isEmpty() && u.passwordHash.equals(hash(u.passwordSalt, password));
    }

    String sendCode(String kind, String to, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        SentCode sent = new SentCode(kind, to, purpose, code, System.currentTimeMillis());
        sentCodes.add(sent);
        // A run shows what was "sent", as a phone or mailbox would.
        System.out.println("[app-server] " + sent);
        return code;
    }

    /** Takes a code sent to the address: it must be the latest one sent there, unused and fresh. */
    void useCode(String kind, String to, String code) {
        SentCode latest = null;
        for (SentCode c : sentCodes) {
            if (c.kind.equals(kind) && c.to.equalsIgnoreCase(to)) latest = c;
        }
        if (latest == null || latest.used || !latest.code.equals(code)
                || System.currentTimeMillis() - latest.sentAt > CODE_LIFETIME_MS) {
            throw new Reply(FAIL, "验证码错误或已过期");
        }
        latest.used = true;
    }

    JsonObject userInfo(User u, Request r) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatarKey.isEmpty() ? "" : r.origin() + "/files/" + u.avatarKey);
        o.addProperty("phone_number", u.phone);
        o.addProperty("area_code", u.areaCode);
        o.addProperty("email", u.email);
        // Only whether a password is set; the password itself is never sent.
        o.addProperty("password", u.passwordHash.isEmpty() ? "" : "******");
        boolean vip = u.isVip(now);
        o.addProperty("is_vip", vip ? 1 : 0);
        o.addProperty("vip_level", vip ? u.vipLevel : 0);
        o.addProperty("vip_expiry_time", vip && u.vipLevel != 4 ? formatTime(u.vipExpiry) : "");
        return o;
    }

    // ---- points and VIP ----

    void changePoints(User u, long delta, String subject) {
        if (delta < 0 && u.points + delta < 0) throw new Reply(FAIL, "积分不足");
        u.points += delta;
        JsonObject h = new JsonObject();
        h.addProperty("id", nextRowId++);
        h.addProperty("subject", subject);
        h.addProperty("operation", delta >= 0 ? 1 : 2);
        h.addProperty("fraction", Math.abs(delta));
        h.addProperty("total_fraction", u.points);
        h.addProperty("created_time", formatTime(System.currentTimeMillis()));
        u.pointsHistory.add(0, h);
    }

    /** Adds the plan of level to the user's membership: 1, 3 or 12 months, or 4 for permanent. */
    void grantVip(User u, int level) {
        long now = System.currentTimeMillis();
        if (level == 4 || u.vipLevel == 4) {
            u.vipLevel = 4;
            return;
        }
        int months = level == 1 ? 1 : level == 2 ? 3 : level == 3 ? 12 : 0;
        if (months == 0) throw new Reply(FAIL, "没有这个会员等级：" + level);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.max(now, u.isVip(now) ? u.vipExpiry : now));
        c.add(Calendar.MONTH, months);
        u.vipExpiry = c.getTimeInMillis();
        u.vipLevel = Math.max(level, u.isVip(now) ? u.vipLevel : 0);
    }

    static double vipPrice(JsonObject app, int level) {
        String field = level == 1 ? "month_price_1" : level == 2 ? "month_price_3"
                : level == 3 ? "month_price_12" : level == 4 ? "permanent_price" : null;
        if (field == null || !app.has(field)) throw new Reply(FAIL, "没有这个会员等级：" + level);
        return app.get(field).getAsDouble();
    }

    static long pointsForMoney(double yuan) {
        return Math.round(yuan * POINTS_PER_YUAN);
    }

    Order newOrder(User u, String kind) {
        Order o = new Order();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + hex(4);
        o.userId = u.id;
        o.kind = kind;
        orders.put(o.orderNo, o);
        return o;
    }

    // ---- helpers ----

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format(Locale.ROOT, "%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** One page of rows in the app's list form: {list, total, page, page_size}. */
    static JsonObject page(List<? extends JsonElement> rows, int page, int pageSize) {
        int p = Math.max(page, 1);
        int from = Math.min((p - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        JsonArray list = new JsonArray();
        for (JsonElement e : rows.subList(from, to)) list.add(e);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", rows.size());
        o.addProperty("page", p);
        o.addProperty("page_size", pageSize);
        return o;
    }

    // ---- test-only calls: reachable from Java code only, no endpoint leads here ----

    /** Every code the server has "sent", oldest first. */
    public synchronized List<SentCode> sentCodes() {
        return Collections.unmodifiableList(new ArrayList<>(sentCodes));
    }

    /** The latest SMS code sent to phone (any area code), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastCode("sms", phone);
    }

    /** The latest e-mail code sent to email, or null. */
    public synchronized String lastEmailCode(String email) {
        return lastCode("email", email);
    }

    private String lastCode(String kind, String to) {
        String code = null;
        for (SentCode c : sentCodes) {
            if (c.kind.equals(kind) && (c.to.equalsIgnoreCase(to) || c.to.endsWith(" " + to))) code = c.code;
        }
        return code;
    }

    /** Test only: gives the account of phone the VIP plan of level (1, 2, 3 months plans, 4 permanent). */
    public synchronized void testMakeVip(String phone, int level) {
        grantVip(testUser(phone), level);
    }

    /** Test only: adds points to the account of phone. */
    public synchronized void testAddPoints(String phone, long points) {
        changePoints(testUser(phone), points, "测试加分");
    }

    /** Test only: marks an order paid and delivers what it bought. */
    public synchronized void testMarkOrderPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        if (o.paid) return;
        o.paid = true;
        User u = users.get(o.userId);
        if (u == null) return;
        if (o.kind.equals("vip")) grantVip(u, o.vipLevel);
        if (o.kind.equals("points")) changePoints(u, o.points, o.subject);
    }

    /** Test only: publishes a newer version of the app of packageName, or with versionName null takes it back. */
    public synchronized void testPublishVersion(String packageName, long versionCode, String versionName, String notes) {
        if (versionName == null) {
            publishedVersions.remove(packageName);
            return;
        }
        JsonObject app = findApp(packageName).deepCopy();
        app.addProperty("version_code", versionCode);
        app.addProperty("version_name", versionName);
        app.addProperty("update_str", notes);
        publishedVersions.put(packageName, app);
    }

    /** Order numbers of the account of phone, oldest first. */
    public synchronized List<String> ordersOf(String phone) {
        User u = testUser(phone);
        List<String> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == u.id) out.add(o.orderNo);
        return out;
    }

    private User testUser(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        throw new IllegalArgumentException("no account with phone " + phone);
    }
}
