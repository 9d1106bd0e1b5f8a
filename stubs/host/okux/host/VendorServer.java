// Stand-in for the vendor's server (account, DIY sync, app version, ads, module authority, own IR library): JDK HttpServer on 127.0.0.1.
package okux.host;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.imageio.ImageIO;

/**
 * Answers the paths of NetworkOkxDB and ElkOwnRemoteDB with the JSON envelopes their callbacks
 * parse (code 0 = success). Users (phone or e-mail, password kept as a salted PBKDF2 hash) and
 * their DIY remotes live in memory. A verification code is not mailed: it is printed on stdout
 * and readable through lastCode(account). Module authority is answered with no data, so the app
 * keeps its own default. Own IR library remotes carry plain JSON code and protocol.
 */
public final class VendorServer {
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new ConcurrentHashMap<>();   // account -> user
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> account
    private final Map<String, String> codes = new ConcurrentHashMap<>();  // account -> last code
    private final Map<Integer, Integer> adClicks = new ConcurrentHashMap<>();
    private volatile Map<String, Object> version;                         // NetVersion, none at first
    private final byte[] adImage = png();

    private static final class User {
        byte[] salt, hash;
        final Map<String, Map<String, Object>> remotes = Collections.synchronizedMap(new LinkedHashMap<>());
    }

    private VendorServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static VendorServer start(int port) throws IOException { return new VendorServer(port); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** The last verification code "sent" to a phone or e-mail address. */
    public String lastCode(String account) { return codes.get(account); }

    /** The version record getUpdateInfo answers with (type 1 optional, 2 forced). */
    public void setVersion(int type, String version, String title, String description, String url) {
        this.version = map("type", type, "version", version, "title", title, "description", description,
                "system", "android", "url", url);
    }

    public int adClicks(int adId) { return adClicks.getOrDefault(adId, 0); }

    public int diyRemoteCount(String account) { User u = users.get(account); return u == null ? 0 : u.remotes.size(); }

    public static void main(String[] args) throws IOException {
        VendorServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("[vendor] listening on " + s.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/img/ad.png")) { send(ex, 200, "image/png", adImage); return; }
            if (path.equals("/shop")) { send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Okux shop</h1></body></html>".getBytes(StandardCharsets.UTF_8)); return; }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String account = tokenAccount(ex.getRequestHeaders().getFirst("token"));
            Object answer;
            try {
                answer = route(path, q, body, account, "http://" + ex.getRequestHeaders().getFirst("Host"));
            } catch (Fail f) {
                answer = map("code", f.code, "message", f.getMessage(), "msg", f.getMessage());
            } catch (RuntimeException e) {   // malformed body
                answer = map("code", 1, "message", "bad request: " + e, "msg", "bad request");
            }
            if (answer == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            send(ex, 200, "application/json; charset=utf-8", JSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    @SuppressWarnings("unchecked")
    private Object route(String path, Map<String, String> q, String body, String account, String base) {
        Map<String, Object> in = body.trim().startsWith("{") ? (Map<String, Object>) parse(body) : Map.of();
        switch (path) {
            // account
            case "/user/code/mobile": return sendCode(str(in, "phone"));
            case "/user/code/email": return sendCode(str(in, "email"));
            case "/user/login/mobile": {
                String phone = str(in, "phone");
                checkCode(phone, str(in, "code"));
                users.computeIfAbsent(phone, k -> new User());
                return ok(login(phone));
            }
            case "/user/register/email": {
                String email = str(in, "email");
                checkCode(email, str(in, "code"));
                User u = new User();
                setPassword(u, str(in, "password"));
                if (users.putIfAbsent(email, u) != null) throw new Fail(4, "account exists");
                return ok("");
            }
            case "/user/reset/email": {
                String email = str(in, "email");
                User u = users.get(email);
                if (u == null) throw new Fail(3, "no such account");
                checkCode(email, str(in, "code"));
                setPassword(u, str(in, "password"));
                tokens.values().removeIf(email::equals);
                return ok("");
            }
            case "/user/login/email": {
                String email = str(in, "email");
                User u = users.get(email);
                if (u == null || u.hash == null || !MessageDigest.isEqual(u.hash, hash(str(in, "password"), u.salt)))
                    throw new Fail(3, "wrong account or password");
                return ok(login(email));
            }
            // DIY remotes of the logged-in account
            case "/diy/types": return ok(DIY_TYPES);
            case "/diy/autoupload": return ok(map("isAutoUpload", account != null));
            case "/diy/remotes":
                if (body.trim().startsWith("[")) {
                    for (Object r : (List<Object>) parse(body)) save(user(account), (Map<String, Object>) r, true);
                    return ok("");
                }
                synchronized (user(account).remotes) { return ok(new ArrayList<>(user(account).remotes.values())); }
            case "/diy/remote": save(user(account), in, true); return ok("");
            case "/diy/remote/info": save(user(account), in, false); return ok("");
            case "/diy/remote/delete": user(account).remotes.remove(str(in, "uuid")); return ok("");
            // version, ads, module authority
            case "/app/version": return ok(version);
            case "/ad/click": adClicks.merge(num(in.get("id")), 1, Integer::sum); return ok("");
            case "/ad/list": return ok(List.of(map("a_id", 1, "name", "Okux IR dongle", "ad_type", 1,
                    "ad_image", base + "/img/ad.png", "ad_url", base + "/shop", "width", 640, "height", 160)));
            case "/ad/float": return map("code", 0, "totalCount", 1, "dataCheck", "", "msg", "", "data", List.of(
                    map("id", 1, "imgUrl", base + "/img/ad.png", "title", "Okux IR dongle", "decription", "USB-C infrared emitter",
                            "priceUnit", "¥", "price", "39", "linkUrl", base + "/shop", "linkTaobaoUrl", "")));
            case "/auth/flag": return ok(map("isUpdate", false));
            case "/auth": return ok(null);
            // own IR library
            case "/own/types": return map("code", 0, "msg", "", "dataCheck", "", "count", OWN_TYPES.size(), "data", OWN_TYPES);
            case "/own/brands": {
                List<Object> brands = OWN_BRANDS.getOrDefault(num(q.get("type")), List.of());
                return map("code", 0, "msg", "", "dataCheck", "", "count", brands.size(), "machineType", num(q.get("type")), "data", brands);
            }
            case "/own/remotes": {
                List<Object> remotes = OWN_REMOTES.getOrDefault(num(q.get("type")) + "/" + num(q.get("brand")), List.of());
                return map("code", 0, "msg", "", "dataCheck", "", "count", remotes.size(), "data", remotes);
            }
            default: return null;
        }
    }

    private Map<String, Object> ok(Object data) { return map("code", 0, "message", "", "dataCheck", "", "data", data); }

    private Map<String, Object> sendCode(String account) {
        if (account.isEmpty()) throw new Fail(1, "no account");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(account, code);
        System.out.println("[vendor] verification code for " + account + ": " + code);
        return ok("");
    }

    private void checkCode(String account, String code) {
        if (code.isEmpty() || !codes.remove(account, code)) throw new Fail(2, "wrong verification code");
    }

    private Map<String, Object> login(String account) {
        byte[] t = new byte[24];
        random.nextBytes(t);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(t);
        tokens.put(token, account);
        return map("token", token, "imgUrl", "");
    }

    private String tokenAccount(String token) { return token == null ? null : tokens.get(token); }

    private User user(String account) {
        User u = account == null ? null : users.get(account);
        if (u == null) throw new Fail(401, "not logged in");
        return u;
    }

    /** Stores a remote as NetDiyRemote JSON; without keys only its details change. */
    @SuppressWarnings("unchecked")
    private static void save(User u, Map<String, Object> r, boolean withKeys) {
        String uuid = str(r, "uuid");
        if (uuid.isEmpty()) throw new Fail(1, "no uuid");
        Map<String, Object> old = u.remotes.get(uuid);
        List<Object> keys = new ArrayList<>();
        if (withKeys) {
            for (Object o : (List<Object>) r.getOrDefault("keys", List.of())) {
                Map<String, Object> k = (Map<String, Object>) o;
                keys.add(map("uuid", str(k, "uuid"), "keyId1", num(k.get("keyId1")), "keyId2", num(k.get("keyId2")), "irData", str(k, "irData")));
            }
        } else if (old != null) {
            keys = (List<Object>) old.get("keys");
        }
        u.remotes.put(uuid, map("uuid", uuid, "type", num(r.get("type")), "model", str(r, "model"), "brand", str(r, "brand"),
                "remarks", str(r, "remarks"), "updateDate", str(r, "updateDate"), "keys", keys));
    }

    private static void setPassword(User u, String password) {
        if (password.isEmpty()) throw new Fail(1, "empty password");
        u.salt = new byte[16];
        new SecureRandom().nextBytes(u.salt);
        u.hash = hash(password, u.salt);
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 20000, 256)).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small helpers ----

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Object parse(String body) {
        try {
            return JSON.fromJson(body);
        } catch (IOException e) {
            throw new Fail(1, "bad JSON: " + e.getMessage());
        }
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    private static int num(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try { return v == null ? 0 : Integer.parseInt(v.toString().trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] png() {
        BufferedImage img = new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x2E7DFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    // ---- fixed data: DIY types and the own IR library ----

    private static Map<String, Object> named(String idKey, int id, String zh, String en) {
        return map(idKey, id, "name", zh, "name_EN", en, "name_Jap", en, "name_Ko", en, "name_Pt", en);
    }

    private static Map<String, Object> diyKey(int id, String zh, String en, Object... children) {
        Map<String, Object> k = named("id", id, zh, en);
        k.put("children", Arrays.asList(children));
        return k;
    }

    private static Map<String, Object> diyType(int id, String zh, String en, Object... keys) {
        Map<String, Object> t = named("id", id, zh, en);
        t.put("keys", Arrays.asList(keys));
        return t;
    }

    // the ids of the app's type list (SelectRemoteTypePopup) and of the custom-code screens (101)
    private static final List<Object> DIY_TYPES = List.of(
            diyType(2, "电视", "TV", diyKey(1001, "电源", "Power"), diyKey(1002, "静音", "Mute"),
                    diyKey(1003, "音量", "Volume", diyKey(10031, "音量+", "Vol+"), diyKey(10032, "音量-", "Vol-")),
                    diyKey(1004, "频道", "Channel", diyKey(10041, "频道+", "CH+"), diyKey(10042, "频道-", "CH-")),
                    diyKey(1005, "确定", "OK"), diyKey(1006, "返回", "Back")),
            diyType(1, "机顶盒", "STB", diyKey(2001, "电源", "Power"), diyKey(2002, "确定", "OK"), diyKey(2003, "返回", "Back")),
            diyType(5, "空调", "AC", diyKey(5001, "电源", "Power"), diyKey(5002, "模式", "Mode")),
            diyType(6, "投影仪", "Projector", diyKey(6001, "电源", "Power"), diyKey(6002, "菜单", "Menu")),
            diyType(100, "其他", "Other", diyKey(10012, "自定义", "Custom")),
            diyType(101, "自定义红外码", "Custom IR codes", diyKey(5004, "按键", "Key")));

    private static final List<Object> OWN_TYPES = List.of(named("id", 1, "电视", "TV"), named("id", 3, "风扇", "Fan"));

    private static final Map<Integer, List<Object>> OWN_BRANDS = Map.of(
            1, List.of(named("id", 1, "欧酷", "Okux"), named("id", 2, "示例", "Sample")),
            3, List.of(named("id", 3, "清风", "Breeze")));

    private static final int[][] TV_KEYS = {{800, 0x08}, {809, 0x02}, {810, 0x03}, {804, 0x09}, {807, 0x00}, {808, 0x01}};
    private static final String[][] TV_NAMES = {{"电源", "Power"}, {"音量+", "Vol+"}, {"音量-", "Vol-"}, {"静音", "Mute"}, {"频道+", "CH+"}, {"频道-", "CH-"}};

    /** NEC frame of address a, command c: [a, ~a, c, ~c]. */
    private static int[] nec(int a, int c) { return new int[]{a, ~a & 0xff, c, ~c & 0xff}; }

    private static final String NEC_PROTOCOL = JSON.toJson(map("author", "okux", "freq", 38000, "protocolId", "NEC", "protocolName", "NEC",
            "tags", List.of(map("tagId", "lead", "mask", 9000, "space", 4500), map("tagId", "zero", "mask", 560, "space", 560),
                    map("tagId", "one", "mask", 560, "space", 1690), map("tagId", "end", "mask", 560, "space", 20000)),
            "rules", List.of(map("bitWidth", 1, "mode", 0, "tatolTimes", 1, "tags", List.of(
                    map("tagId", "lead", "tagValue", 1),
                    necByte(1), necByte(2), necByte(3), necByte(4),
                    map("tagId", "end", "tagValue", 1))))));

    private static Map<String, Object> necByte(int index) {
        return map("tagId", "Byte", "tagValue", index, "validBitNum", 8, "isLowBitValid", true, "validMode", "NORMAL");
    }

    /** NEC timings (µs, mark/space) written as DIY irData: each duration as 4 little-endian signed bytes. */
    private static String necIrData(int[] frame) {
        List<Integer> t = new ArrayList<>(List.of(9000, 4500));
        for (int b : frame) for (int i = 0; i < 8; i++) { t.add(560); t.add((b >> i & 1) == 1 ? 1690 : 560); }
        t.add(560); t.add(20000);
        StringBuilder s = new StringBuilder();
        for (int d : t) for (int i = 0; i < 4; i++) s.append(s.length() == 0 ? "" : ",").append((int) (byte) (d >> (8 * i)));
        return s.toString();
    }

    private static Map<String, Object> jsonFileTv(int address) {
        List<Object> keys = new ArrayList<>();
        for (int[] k : TV_KEYS) {
            List<Integer> bytes = new ArrayList<>();
            for (int b : nec(address, k[1])) bytes.add(b);
            keys.add(map("keyId", k[0], "keyName", TV_NAMES[keys.size()][1], "byteValues", bytes));
        }
        String code = JSON.toJson(map("name", "Okux TV", "protocolId", "NEC", "productId", "OKX-TV1", "date", "2024-01-01", "description", "", "keys", keys));
        return map("code", code, "protocol", NEC_PROTOCOL, "name", "欧酷电视 1", "name_EN", "Okux TV 1", "remoteBrandId", 1,
                "remoteCodeName", "OKX-TV1", "remoteMachineType", 1, "remoteMode", "OKX-TV1", "remoteProtocolName", "NEC",
                "remote_data_type", "JSONFILE", "irDataAndKeys", List.of());
    }

    private static Map<String, Object> singleKey(int type, int brand, String model, int address, int[][] ids, String[][] names) {
        List<Object> keys = new ArrayList<>();
        for (int i = 0; i < ids.length; i++)
            keys.add(map("id", model + "-" + ids[i][0], "name", names[i][0], "name_En", names[i][1], "keyId", ids[i][0],
                    "frequency", 38000, "irData", necIrData(nec(address, ids[i][1]))));
        return map("code", "", "protocol", "", "name", model, "name_EN", model, "remoteBrandId", brand, "remoteCodeName", model,
                "remoteMachineType", type, "remoteMode", model, "remoteProtocolName", "NEC", "remote_data_type", "SINGLEKEY",
                "irDataAndKeys", keys);
    }

    private static final Map<String, List<Object>> OWN_REMOTES = Map.of(
            "1/1", List.of(jsonFileTv(0x04), singleKey(1, 1, "OKX-TV2", 0x05, TV_KEYS, TV_NAMES)),
            "1/2", List.of(singleKey(1, 2, "SMP-TV", 0x20, TV_KEYS, TV_NAMES)),
            "3/3", List.of(singleKey(3, 3, "BRZ-F1", 0x40, new int[][]{{800, 0x10}, {811, 0x11}, {812, 0x12}, {815, 0x13}},
                    new String[][]{{"电源", "Power"}, {"风速+", "Speed+"}, {"风速-", "Speed-"}, {"摇头", "Swing"}})));
}
