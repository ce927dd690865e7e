// Stand-in for the app's backend (its /api/... service), served on 127.0.0.1.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Data: stubs/server/data.json, found through the system property `stubserver.data`, else relative
 * to the working directory (Maven runs tests from the project root), else relative to the class
 * folder (target/test-classes/../../stubs/server). `{base}` in it becomes url().
 *
 * Every /api/ path takes its parameters from the query string and/or a JSON (or form) body, so GET
 * and POST both work. The token arrives as header `token`; a missing or unknown one answers code 3.
 * Envelope: {code, msg, alert?, data, t}; t = server time in seconds. Codes: 0 ok, 1 error (msg),
 * 3 token invalid, 4 VIP lapsed, 5 SVIP lapsed, 6 free VIP lapsed.
 *
 * Connect contract (for SpeedViewModel):
 * - /api/user_country_lines_rem  params iso_code, vip_level (the country's vip_level: 50 free,
 *   100 VIP, 200 SVIP) -> envelope, data = List<NodeModel> of that country at that level
 *   (code 1 when there is none).
 * - /api/auto_country_nodes  no params -> envelope, data = List<NodeModel> (isAuto=true) of the
 *   best level the user holds now: SVIP 200, else VIP 100, else 50.
 * - /api/client_connect  params node_id (NodeModel.id), optional ignore_alert=1 -> envelope, data =
 *   ClientModel {connect_id, conn_host "127.0.0.1", conn_port = this server's port, cipher, wg_key}.
 *   Level 200 needs SVIP (else code 5); level 100 needs VIP or SVIP (else code 4); level 50 needs
 *   any of free VIP, VIP, SVIP (else code 6). A level-100 node asked by a user holding only free
 *   VIP answers code 0 with data {alert, connect_id 0, empty connection fields} and the same
 *   `alert` in the envelope; asked again with ignore_alert=1 it answers code 4.
 * - /api/connect_fail  any params (e.g. node_id, connect_id, msg) -> recorded, code 0.
 * - /api/stop_connect  param connect_id -> recorded, the connection ends, code 0.
 * NodeModel.host is 127.0.0.1; the port a node listens on is ClientModel.conn_port.
 *
 * Users: a new user gets new_user_fvip_seconds of free VIP. is_vip/is_svip/is_fvip are 1 while
 * sup_laster/svip_laster/fvip_laster (epoch seconds) lie ahead. Membership time adds to what is
 * left. bind_invite_v2's i_code is the inviter's user id; it binds once and makes two rewards
 * (inviter: reward_list_v2, binder: bind_reward_list_v2).
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject data;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>(); // tel -> {code, expiry seconds}
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Reward> rewards = new ArrayList<>();
    private final Map<Long, JsonObject> nodes = new LinkedHashMap<>();
    private final Map<Long, Long> connections = new HashMap<>(); // connect_id -> node id
    private final Map<String, List<String>> recorded = new HashMap<>();
    private long nextId = 1, nextUid = 100001;

    static final class User {
        String id, tel, created_at, invite_id;
        long sup_laster, svip_laster, fvip_laster;
        int is_vip, is_svip, is_fvip;
        transient String passwd;
        transient long invited_at;
        transient List<Map<String, Object>> feedback = new ArrayList<>();
    }

    static final class Order {
        String order_id, pay_number, created_at, pay_status = "Unpaid", vip_id;
        transient String uid, tier;
        transient long seconds;
    }

    static final class Reward {
        long id, reward_time;
        String reward_uid, invited_uid, reward_content, reward_type;
        Integer invite_reward_status, bind_reward_status;
        Long invite_reward_time, bind_reward_time;
        transient String tier;
        transient long seconds;
    }

    /** Ends a handler with a non-zero envelope code. */
    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A reply the app parses straight, without the envelope. */
    private record Bare(Object body) {}

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        data = JsonParser.parseString(Files.readString(dataFile()).replace("{base}", url())).getAsJsonObject();
        for (JsonElement l : data.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            long level = line.get("level").getAsLong();
            line.addProperty("type", level >= 200 ? 3 : level >= 100 ? 2 : 1);
            for (JsonElement c : line.getAsJsonArray("countries")) {
                JsonObject country = c.getAsJsonObject();
                String iso = country.get("iso_code").getAsString();
                country.addProperty("icon", url() + "/icon/" + iso.toLowerCase() + ".png");
                country.addProperty("vip_level", level);
                for (JsonElement n : country.getAsJsonArray("nodes")) {
                    JsonObject node = n.getAsJsonObject();
                    node.addProperty("host", "127.0.0.1");
                    for (String k : new String[]{"iso_code", "country", "icon", "alias"}) node.add(k, country.get(k));
                    node.addProperty("vipLevel", level);
                    node.addProperty("payload_num", 0);
                    nodes.put(node.get("id").getAsLong(), node);
                }
            }
        }
        http.start();
    }

    private static Path dataFile() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return Paths.get(prop);
        Path p = Paths.get("stubs/server/data.json");
        if (Files.exists(p)) return p;
        try {
            return Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                    .resolve("../../stubs/server/data.json").normalize();
        } catch (Exception e) {
            return p;
        }
    }

    // ---- API for tests and the start command ----

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The latest SMS code made for tel, or null. */
    public synchronized String smsCode(String tel) {
        String[] s = sms.get(tel);
        return s == null ? null : s[0];
    }

    /** Pays an order and grants its plan's time; the only way an order becomes paid. */
    public synchronized void markPaid(String order) {
        Order o = orders.get(order);
        if (o == null) throw new IllegalArgumentException("no order " + order);
        if (o.pay_status.equals("Paid")) return;
        o.pay_status = "Paid";
        User u = users.get(o.uid);
        if (u != null) grant(u, o.tier, o.seconds);
    }

    /** Sets what get_anno answers: the app shows title and content over its screen when status != 0. */
    public synchronized void announce(String title, String content, int status) {
        JsonObject a = new JsonObject();
        a.addProperty("title", title);
        a.addProperty("content", content);
        a.addProperty("status", status);
        data.add("announce", a);
    }

    /** JSON texts recorded under client_connect, connect_fail, stop_connect or upload, oldest first. */
    public synchronized List<String> recorded(String what) {
        return new ArrayList<>(recorded.getOrDefault(what, List.of()));
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String q = Objects.toString(ex.getRequestURI().getQuery(), "");
            if (path.startsWith("/api/")) api(ex, path.substring(5), body);
            else if (path.equals("/upload") && ex.getRequestMethod().equals("POST")) upload(ex, body);
            else if (path.startsWith("/icon/")) send(ex, 200, "image/png", PNG);
            else if (path.startsWith("/download/")) send(ex, 200, "application/octet-stream", file(path));
            else if (path.equals("/pay")) page(ex, "Payment", payText(q.replace("order=", "")));
            else if (path.equals("/service")) page(ex, "Customer service", "Write to us, we answer soon. " + q);
            else if (path.equals("/official")) page(ex, "Official site", "Download: " + url() + "/download/app.apk");
            else if (path.equals("/invite"))
                page(ex, "Invite", "Bind invite code " + q.replace("code=", "") + " in the app. Download: " + url() + "/download/app.apk");
            else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, byte[] body) throws IOException {
        JsonObject env = new JsonObject();
        String text;
        synchronized (this) { // serialised here too, as replies share the node objects that connects change
            Object out = null;
            try {
                out = route(name, params(ex, body), ex.getRequestHeaders().getFirst("token"));
                env.addProperty("code", 0);
                env.addProperty("msg", "ok");
            } catch (Fail f) {
                env.addProperty("code", f.code);
                env.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                env.addProperty("code", 1);
                env.addProperty("msg", "bad request: " + e);
            }
            if (out == Boolean.FALSE) text = null;
            else if (out instanceof Bare b) text = GSON.toJson(b.body());
            else {
                if (out instanceof Map<?, ?> m && m.get("alert") != null) env.add("alert", GSON.toJsonTree(m.get("alert")));
                env.add("data", GSON.toJsonTree(out));
                env.addProperty("t", now());
                text = GSON.toJson(env);
            }
        }
        if (text == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private Object route(String name, Map<String, String> p, String token) {
        switch (name) {
            case "ping": return new Bare(Map.of("ok", true));
            case "user_get_verify_code": {
                String tel = req(p, "tel"), code = String.format("%06d", rnd.nextInt(1_000_000));
                sms.put(tel, new String[]{code, String.valueOf(now() + data.get("sms_ttl_seconds").getAsLong())});
                // No SMS is sent: the code is only printed here, and tests read it back through
                // smsCode.
                System.out.println("[stubserver] SMS code for " + tel + ": " + code);
                return ok();
            }
            case "user_to_register_app": {
                String tel = req(p, "tel"), passwd = req(p, "passwd");
                useSms(tel, p.get("code"));
                if (byTel(tel) != null) throw new Fail(1, "This phone number is already registered");
                User u = new User();
                u.id = String.valueOf(nextUid++);
                u.tel = tel;
                u.passwd = passwd;
                u.created_at = stamp();
                u.fvip_laster = now() + data.get("new_user_fvip_seconds").getAsLong();
                users.put(u.id, u);
                return ok();
            }
            case "user_to_login_app": {
                User u = byTel(req(p, "tel"));
                if (u == null || !u.passwd.equalsIgnoreCase(req(p, "code")))
                    throw new Fail(1, "Wrong phone number or password");
                return login(u);
            }
            case "user_login_sms": {
                String tel = req(p, "tel");
                useSms(tel, p.get("code"));
                User u = byTel(tel);
                if (u == null) throw new Fail(1, "This phone number is not registered");
                return login(u);
            }
            case "user_reset_passwd": {
                String tel = req(p, "tel"), passwd = req(p, "passwd");
                useSms(tel, p.get("code"));
                User u = byTel(tel);
                if (u == null) throw new Fail(1, "This phone number is not registered");
                u.passwd = passwd;
                tokens.values().removeIf(u.id::equals);
                return ok();
            }
            case "load_user_info": return refresh(user(token));
            case "user_ban": {
                User u = user(token);
                users.remove(u.id);
                tokens.values().removeIf(u.id::equals);
                return ok();
            }
            case "version_update": {
                JsonObject latest = data.getAsJsonObject("latest");
                String v = latest.get("version").getAsString();
                boolean newer = compare(v, Objects.toString(p.get("version"), "0")) > 0;
                return Map.of("is_update", newer ? 1 : 0, "is_force_update", newer ? latest.get("force").getAsInt() : 0,
                        "url", url() + "/download/app.apk", "desc", latest.get("desc"), "new_version", v);
            }
            case "get_config": {
                return new Bare(Map.of("rule_url_android", url() + "/download/rules.dat",
                        "rule_url_android_md5", md5(file("/download/rules.dat")), "log_domain", url(), "log_domain2", url()));
            }
            case "get_config_app":
                return new Bare(Map.of("customer_address", url() + "/service", "official_address", url() + "/official"));
            case "inter_ad": return new Bare(data.get("inter_ad"));
            case "get_anno": return data.get("announce");
            case "user_announcement": return data.get("notices");
            case "user_banner": return data.get("banners");
            case "ext_apps": return new Bare(data.get("apps"));
            case "user_feedback": {
                user(token).feedback.add(Map.of("information", req(p, "text"), "type", Objects.toString(p.get("type"), ""),
                        "reply_type", 0, "reply", "", "created_at", stamp()));
                return ok();
            }
            case "feed_list": return user(token).feedback;
            case "get_app_all_vip": return data.get("plans");
            case "pay_channel_list": return data.get("pay_channels");
            case "pay_client": return payClient(user(token), req(p, "id"), req(p, "pubkey"));
            case "order_query": {
                Order o = orders.get(req(p, "oid"));
                if (o == null || !o.uid.equals(user(token).id)) throw new Fail(1, "No such order");
                return Map.of("status", o.pay_status.equals("Paid") ? 1 : 0);
            }
            case "user_orders": {
                String uid = user(token).id;
                List<Order> list = new ArrayList<>();
                for (Order o : orders.values()) if (o.uid.equals(uid)) list.add(0, o);
                return list;
            }
            case "user_lines_country_sort": return new Bare(data.get("lines"));
            case "user_lines_country_sort_rename": {
                JsonArray lines = data.getAsJsonArray("lines").deepCopy();
                for (JsonElement l : lines)
                    for (JsonElement c : l.getAsJsonObject().getAsJsonArray("countries"))
                        c.getAsJsonObject().add("country", c.getAsJsonObject().get("alias"));
                return new Bare(lines);
            }
            case "user_country_lines_rem": {
                user(token);
                JsonArray list = nodesOf(Long.parseLong(req(p, "vip_level")), req(p, "iso_code"), false);
                if (list.isEmpty()) throw new Fail(1, "No line in this country");
                return list;
            }
            case "auto_country_nodes": {
                User u = refresh(user(token));
                return nodesOf(u.is_svip == 1 ? 200 : u.is_vip == 1 ? 100 : 50, null, true);
            }
            case "client_connect": return connect(user(token), req(p, "node_id"), "1".equals(p.get("ignore_alert")));
            case "connect_fail": return record("connect_fail", p, token);
            case "stop_connect": {
                String id = p.get("connect_id");
                Long node = id == null || id.isEmpty() ? null : connections.remove(Long.parseLong(id));
                if (node != null) load(node, -1);
                return record("stop_connect", p, token);
            }
            case "invite_info": {
                JsonObject inv = data.getAsJsonObject("invite");
                return Map.of("url", url() + "/invite?code=" + user(token).id, "rules", inv.get("rules"),
                        "title", inv.get("title"));
            }
            case "bind_invite_v2": {
                User u = user(token);
                if (u.invite_id != null) throw new Fail(1, "An invite code is already bound");
                User inviter = users.get(req(p, "i_code").trim());
                if (inviter == null || inviter == u) throw new Fail(1, "Invalid invite code");
                u.invite_id = inviter.id;
                u.invited_at = now();
                JsonObject inv = data.getAsJsonObject("invite");
                reward(inviter.id, u.id, inv.getAsJsonObject("inviter_reward"), true);
                reward(u.id, u.id, inv.getAsJsonObject("binder_reward"), false);
                return ok();
            }
            case "invite_list": {
                String uid = user(token).id;
                List<Map<String, Object>> list = new ArrayList<>();
                for (User u : users.values())
                    if (uid.equals(u.invite_id)) list.add(Map.of("id", u.id, "invited_time", u.invited_at));
                return list;
            }
            case "reward_list_v2":
            case "bind_reward_list_v2": {
                String uid = user(token).id;
                boolean invite = name.equals("reward_list_v2");
                List<Reward> list = new ArrayList<>();
                for (Reward r : rewards)
                    if (r.reward_uid.equals(uid) && (r.invite_reward_status != null) == invite) list.add(r);
                return list;
            }
            case "reward_cashing_v2": return cash(user(token), req(p, "action"), p.get("id"));
            default: return Boolean.FALSE;
        }
    }

    // ---- users and memberships ----

    private User user(String token) {
        User u = token == null ? null : users.get(tokens.get(token));
        if (u == null) throw new Fail(3, "Please log in again");
        return u;
    }

    private User byTel(String tel) {
        for (User u : users.values()) if (u.tel.equals(tel)) return u;
        return null;
    }

    private void useSms(String tel, String code) {
        String[] s = sms.get(tel);
        if (s == null || code == null || !s[0].equals(code.trim()) || Long.parseLong(s[1]) < now())
            throw new Fail(1, "Wrong or expired verification code");
        s[1] = "0"; // used once
    }

    private Map<String, Object> login(User u) {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        String tk = HexFormat.of().formatHex(b);
        tokens.put(tk, u.id);
        return Map.of("tk", tk, "info", refresh(u), "timeStamp", now());
    }

    private User refresh(User u) {
        long now = now();
        u.is_vip = u.sup_laster > now ? 1 : 0;
        u.is_svip = u.svip_laster > now ? 1 : 0;
        u.is_fvip = u.fvip_laster > now ? 1 : 0;
        return u;
    }

    private void grant(User u, String tier, long seconds) {
        long now = now();
        switch (tier) {
            case "svip" -> u.svip_laster = Math.max(u.svip_laster, now) + seconds;
            case "fvip" -> u.fvip_laster = Math.max(u.fvip_laster, now) + seconds;
            default -> u.sup_laster = Math.max(u.sup_laster, now) + seconds;
        }
    }

    // ---- orders ----

    private Object payClient(User u, String planId, String pubkey) {
        JsonObject plan = null, channel = null;
        String tier = null;
        for (String list : new String[]{"vip_list", "svip_list"})
            for (JsonElement e : data.getAsJsonObject("plans").getAsJsonArray(list))
                if (e.getAsJsonObject().get("id").getAsString().equals(planId)) {
                    plan = e.getAsJsonObject();
                    tier = list.startsWith("s") ? "svip" : "vip";
                }
        for (JsonElement e : data.getAsJsonArray("pay_channels"))
            if (e.getAsJsonObject().get("pubkey").getAsString().equals(pubkey)) channel = e.getAsJsonObject();
        if (plan == null || channel == null) throw new Fail(1, "Unknown plan or pay channel");
        Order o = new Order();
        // Only an order is made: the r_url page merely shows it, so it stays Unpaid until a test
        // calls markPaid.
        o.order_id = "SO" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (nextId++);
        o.pay_number = plan.get("pris").getAsString();
        o.created_at = stamp();
        o.vip_id = plan.get("vip_name").getAsString();
        o.uid = u.id;
        o.tier = tier;
        o.seconds = plan.get("seconds").getAsLong();
        orders.put(o.order_id, o);
        return Map.of("order", o.order_id, "order_id", o.order_id, "r_url", url() + "/pay?order=" + o.order_id,
                "is_qrcode", channel.get("is_qrcode").getAsInt());
    }

    // ---- lines and connections ----

    private JsonArray nodesOf(long level, String iso, boolean auto) {
        JsonArray out = new JsonArray();
        for (JsonObject n : nodes.values())
            if (n.get("vipLevel").getAsLong() == level
                    && (iso == null || n.get("iso_code").getAsString().equalsIgnoreCase(iso))) {
                JsonObject c = n.deepCopy();
                if (auto) c.addProperty("isAuto", true);
                out.add(c);
            }
        return out;
    }

    private Object connect(User u, String nodeId, boolean ignoreAlert) {
        JsonObject node = nodes.get(Long.parseLong(nodeId));
        if (node == null) throw new Fail(1, "No such line");
        refresh(u);
        long level = node.get("vipLevel").getAsLong();
        boolean vip = u.is_vip == 1 || u.is_svip == 1;
        if (level >= 200 && u.is_svip == 0) throw new Fail(5, "SVIP membership has expired");
        if (level >= 100 && level < 200 && !vip) {
            if (u.is_fvip == 0 || ignoreAlert) throw new Fail(4, "VIP membership has expired");
            return Map.of("alert", data.get("alert_vip_to_free"), "connect_id", 0,
                    "conn_host", "", "conn_port", "", "cipher", "", "wg_key", "");
        }
        if (level < 100 && !vip && u.is_fvip == 0) throw new Fail(6, "Free VIP has expired");
        long id = nextId++;
        byte[] key = new byte[32];
        rnd.nextBytes(key);
        connections.put(id, node.get("id").getAsLong());
        load(node.get("id").getAsLong(), 1);
        record("client_connect", Map.of("node_id", nodeId, "connect_id", String.valueOf(id), "uid", u.id), null);
        // conn_port is this HTTP server's own port, which answers only the paths handle serves,
        // and wg_key is fresh random bytes on each connect.
        return Map.of("connect_id", id, "conn_host", "127.0.0.1", "conn_port", String.valueOf(http.getAddress().getPort()),
                "cipher", data.get("cipher"), "wg_key", Base64.getEncoder().encodeToString(key));
    }

    private void load(long nodeId, int delta) {
        JsonObject n = nodes.get(nodeId);
        n.addProperty("payload_num", n.get("payload_num").getAsLong() + delta);
    }

    private JsonObject record(String what, Map<String, String> p, String token) {
        JsonObject o = new JsonObject();
        p.forEach(o::addProperty);
        String uid = token == null ? null : tokens.get(token);
        if (uid != null) o.addProperty("uid", uid);
        recorded.computeIfAbsent(what, k -> new ArrayList<>()).add(o.toString());
        return ok();
    }

    // ---- invites and rewards ----

    private void reward(String to, String invited, JsonObject r, boolean invite) {
        Reward w = new Reward();
        w.id = nextId++;
        w.reward_uid = to;
        w.invited_uid = invited;
        w.reward_content = r.get("content").getAsString();
        w.reward_type = r.get("type").getAsString();
        w.reward_time = now();
        w.tier = r.get("tier").getAsString();
        w.seconds = r.get("seconds").getAsLong();
        if (invite) w.invite_reward_status = 0; else w.bind_reward_status = 0;
        rewards.add(w);
    }

    private Object cash(User u, String action, String id) {
        if (!List.of("all", "invite", "bind").contains(action)) throw new Fail(1, "Unknown action");
        int n = 0;
        for (Reward r : rewards) {
            boolean invite = r.invite_reward_status != null;
            if (!r.reward_uid.equals(u.id) || action.equals("invite") != invite && !action.equals("all")) continue;
            if (!action.equals("all") && id != null && !id.equals(String.valueOf(r.id))) continue;
            if (invite ? r.invite_reward_status != 0 : r.bind_reward_status != 0) continue;
            if (invite) { r.invite_reward_status = 1; r.invite_reward_time = now(); }
            else { r.bind_reward_status = 1; r.bind_reward_time = now(); }
            grant(u, r.tier, r.seconds);
            n++;
        }
        if (n == 0) throw new Fail(1, "Nothing to claim");
        return ok();
    }

    // ---- plain helpers ----

    private static JsonObject ok() { return new JsonObject(); }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String stamp() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    private static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isBlank()) throw new Fail(1, k + " is required");
        return v;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(x, i), num(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String[] s, int i) {
        return i < s.length && s[i].matches("\\d+") ? Integer.parseInt(s[i]) : 0;
    }

    private static String md5(byte[] b) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query string, then a JSON object or form body, as one map of strings (JSON nulls left out). */
    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        } else form(s, p);
        return p;
    }

    private static void form(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Stores the multipart part `log` (file name and text) under recorded("upload"). */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        String name = null, text = null;
        if (b.find()) {
            for (String part : s.split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0 || !part.substring(0, h).contains("name=\"log\"")) continue;
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                name = f.find() ? f.group(1) : "log";
                text = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            }
        }
        if (text == null) { send(ex, 400, "text/plain", "no log part".getBytes(StandardCharsets.UTF_8)); return; }
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("text", new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        synchronized (this) { recorded.computeIfAbsent("upload", k -> new ArrayList<>()).add(o.toString()); }
        send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private synchronized String payText(String id) {
        Order o = orders.get(id);
        if (o == null) return "No such order.";
        return "Order " + o.order_id + ": " + o.vip_id + ", " + o.pay_number + " yuan, " + o.pay_status + ".";
    }

    private static byte[] file(String path) {
        // Every download is this text repeated 2048 times rather than a real file; get_config
        // hashes the same bytes, so its rules.dat md5 matches what /download/rules.dat sends.
        return ("stub download " + path + "\n").repeat(2048).getBytes(StandardCharsets.UTF_8);
    }

    private static void page(HttpExchange ex, String title, String text) throws IOException {
        String esc = text.replace("&", "&amp;").replace("<", "&lt;");
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + esc + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
