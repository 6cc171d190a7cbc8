// Stand-in for the SDK's server (logins, accounts, verification codes, feedback, reports, pay info):
// a small HTTP server on loopback answering PayService's form POSTs from its own state and from the
// data file sdk-data.json (countries, channels, products and the config sent with a login).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SdkServer {

    /** The port of trackinfo.xml's oasisgames_sdk_server_url; another is taken when it is busy. */
    static final int DEFAULT_PORT = 28461;

    public static class Account {
        public String uid;
        public String username = "";
        public String nickname;
        /** MD5 hex of the password; "" for accounts without one. */
        public String password = "";
        public String platform = "";
        public String platformUid = "";
        public String email = "";
        public String countryNumber = "";
        public String mobile = "";
        /** 1 guest (device), 2 account, 3 third-party platform. */
        public int loginType;
        /** 1 not bound to a phone yet, 2 bound. */
        public int type = 1;
        /** "0" the user must change the password, "1" may, else the time of the last change. */
        public String lastChangePwdTime = "";
        public int pwdVersion;
        public boolean banned;
        /** The platform account must log in on its platform again (code -5). */
        public boolean needRelogin;
    }

    public static class Device {
        public String id;
        /** Accounts used on this device, the last one first. */
        public List<String> recent = new ArrayList<String>();
        /** The account auto login uses; null after the device left it. */
        public String current;
        public boolean banned;
        /** The device's saved login is too old (code -30). */
        public boolean sessionExpired;
        /** The password version of the current account the device logged in with (else -31). */
        public int pwdVersion;
    }

    public static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    public static final Map<String, Device> devices = new HashMap<String, Device>();
    /** Login token to {uid, device}. */
    static final Map<String, String[]> sessions = new HashMap<String, String[]>();
    /** Codes sent, by where they went ("+1 5551234" or the account name). */
    public static final Map<String, String> codes = new HashMap<String, String>();
    public static final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
    public static final List<String> events = new ArrayList<String>();
    public static JsonObject data;

    private static HttpServer server;
    private static int nextUid = 100001;
    private static final Random random = new Random();

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("sdk.server.data", "stubs/standin/sdk-data.json"))),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            InetAddress loopback = InetAddress.getLoopbackAddress();
            try {
                server = HttpServer.create(new InetSocketAddress(loopback, DEFAULT_PORT), 0);
            } catch (BindException busy) {
                server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            }
            if (server.getAddress().getPort() != DEFAULT_PORT) {
                System.setProperty("sdk.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            }
            server.createContext("/", SdkServer::handle);
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("SDK server stand-in", e);
        }
    }

    public static synchronized Device device(String id) {
        Device d = devices.get(id);
        if (d == null) {
            d = new Device();
            d.id = id;
            devices.put(id, d);
        }
        return d;
    }

    public static synchronized Account newAccount(int loginType) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.loginType = loginType;
        a.nickname = "Player" + a.uid;
        accounts.put(a.uid, a);
        return a;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(read(ex.getRequestBody())));
        if ("page".equals(path)) {
            reply(ex, "text/html", page(p));
            return;
        }
        JsonObject answer;
        synchronized (SdkServer.class) {
            answer = answer(path, p);
        }
        reply(ex, "application/json", answer.toString());
    }

    static JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "login/auto":
                return autoLogin(device(p.get("device")));
            case "login/platform":
                return platformLogin(p);
            case "user/info": {
                Account a = session(p);
                return a == null ? fail("-2", "not logged in") : ok(userAnswer(a, p.get("token")));
            }
            case "user/password":
                return changePassword(p);
            case "code/send":
                return sendCode(p);
            case "user/bindphone":
                return bindPhone(p);
            case "feedback":
                return feedback(p);
            case "event":
                events.add(p.get("event"));
                return ok(new JsonObject());
            // pay
            case "pay/info":
                return payInfo();
            case "pay/order":
                return createOrder(p);
            case "pay/verify":
                return verifyPurchase(p);
            case "pay/notify":
                return notifyPaid(p.get("callback"));
            default:
                return fail("-404", "unknown service " + path);
        }
    }

    private static JsonObject autoLogin(Device d) {
        if (d.banned) {
            return loginFail("-14", "device banned", d, null);
        }
        if (d.current == null) {
            if (!d.recent.isEmpty()) {
                return loginFail("-40", "choose an account", d, null);
            }
            Account guest = newAccount(1);
            guest.nickname = "Guest" + guest.uid;
            d.current = guest.uid;
            d.recent.add(guest.uid);
            d.pwdVersion = guest.pwdVersion;
        }
        Account a = accounts.get(d.current);
        if (a.banned) {
            return loginFail("-13", "account banned", d, a);
        } else if (d.sessionExpired) {
            return loginFail("-30", "login expired", d, a);
        } else if (d.pwdVersion != a.pwdVersion) {
            return loginFail("-31", "password changed", d, a);
        } else if (a.needRelogin) {
            return loginFail("-5", "log in again", d, a);
        }
        return loginOk(d, a);
    }

    private static JsonObject platformLogin(Map<String, String> p) {
        String platform = p.get("platform");
        // The platform's user id, else the email, else the token (VK may give neither id nor email).
        String key = !p.get("platform_uid").isEmpty() ? p.get("platform_uid") : !p.get("email").isEmpty() ? p.get("email") : p.get("token");
        if (platform.isEmpty() || key.isEmpty()) {
            return fail("-1", "no platform account");
        }
        Device d = device(p.get("device"));
        Account a = null;
        for (Account each : accounts.values()) {
            if (platform.equals(each.platform) && key.equals(each.platformUid)) {
                a = each;
            }
        }
        if (a == null) {
            a = newAccount(3);
            a.platform = platform;
            a.platformUid = key;
            a.email = p.get("email");
            a.nickname = p.get("name").isEmpty() ? key : p.get("name");
        }
        if (d.banned) {
            return loginFail("-14", "device banned", d, a);
        } else if (a.banned) {
            return loginFail("-13", "account banned", d, a);
        }
        a.needRelogin = false;
        d.recent.remove(a.uid);
        d.recent.add(0, a.uid);
        d.current = a.uid;
        d.pwdVersion = a.pwdVersion;
        d.sessionExpired = false;
        return loginOk(d, a);
    }

    private static JsonObject loginOk(Device d, Account a) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new String[]{a.uid, d.id});
        JsonObject result = userAnswer(a, token);
        result.add("config", data.get("config"));
        return ok(result);
    }

    private static JsonObject loginFail(String code, String msg, Device d, Account a) {
        JsonObject user = new JsonObject();
        user.addProperty("loginType", a == null ? 0 : a.loginType);
        JsonArray recent = new JsonArray();
        for (String uid : d.recent) {
            Account r = accounts.get(uid);
            JsonObject o = new JsonObject();
            o.addProperty("username", r.username);
            o.addProperty("nickname", r.nickname);
            o.addProperty("platform", r.platform);
            recent.add(o);
        }
        JsonObject list = new JsonObject();
        list.add("recentUser", recent);
        user.add("recentUserList", list);
        JsonObject result = new JsonObject();
        result.add("user", user);
        JsonObject answer = fail(code, msg);
        answer.add("data", result);
        return answer;
    }

    private static JsonObject userAnswer(Account a, String token) {
        JsonObject result = new JsonObject();
        result.add("user", userJson(a, token));
        return result;
    }

    static JsonObject userJson(Account a, String token) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", a.uid);
        u.addProperty("loginuid", a.uid);
        u.addProperty("token", token);
        u.addProperty("username", a.username);
        u.addProperty("oasnickname", a.nickname);
        u.addProperty("platform", a.platform);
        u.addProperty("loginType", a.loginType);
        u.addProperty("type", a.type);
        u.addProperty("last_change_pwd_time", a.lastChangePwdTime);
        u.addProperty("tiplogin", a.type == 1);
        u.addProperty("tip_perfect_userinfo", a.email.isEmpty());
        return u;
    }

    private static Account session(Map<String, String> p) {
        String[] s = sessions.get(p.get("token"));
        return s == null || !s[0].equals(p.get("uid")) ? null : accounts.get(s[0]);
    }

    private static JsonObject changePassword(Map<String, String> p) {
        Account a = session(p);
        if (a == null) {
            return fail("-2", "not logged in");
        }
        String password = p.get("password");
        if (password.length() < 6 || !password.equals(p.get("repassword"))) {
            return fail("-3", "passwords do not match");
        }
        if (md5(password).equals(a.password)) {
            return fail("-4", "the new password is the old one");
        }
        a.password = md5(password);
        a.lastChangePwdTime = String.valueOf(System.currentTimeMillis() / 1000);
        a.pwdVersion++;
        device(sessions.get(p.get("token"))[1]).pwdVersion = a.pwdVersion;
        return ok(new JsonObject());
    }

    private static JsonObject sendCode(Map<String, String> p) {
        String input = p.get("input");
        String to = "mobile".equals(p.get("source")) ? p.get("country_number") + " " + input : input;
        if (input.isEmpty() || ("mobile".equals(p.get("source")) && p.get("country_number").isEmpty())) {
            return fail("-1", "nowhere to send the code");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("SdkServer: verification code for " + to + ": " + code);
        return ok(new JsonObject());
    }

    private static JsonObject bindPhone(Map<String, String> p) {
        Account a = session(p);
        if (a == null) {
            return fail("-2", "not logged in");
        }
        String to = p.get("country_number") + " " + p.get("phone");
        if (!codes.containsKey(to) || !codes.get(to).equals(p.get("code"))) {
            return fail("-7", "wrong verification code");
        }
        codes.remove(to);
        a.countryNumber = p.get("country_number");
        a.mobile = p.get("phone");
        a.type = 2;
        return ok(userAnswer(a, p.get("token")));
    }

    private static JsonObject feedback(Map<String, String> p) {
        if (p.get("email").isEmpty() || p.get("content").isEmpty()) {
            return fail("-1", "email and text are needed");
        }
        if (p.get("content").length() > 1000) {
            return fail("-9", "the text is longer than 1000 characters");
        }
        feedbacks.add(p);
        return ok(new JsonObject());
    }

    private static String page(Map<String, String> p) {
        String[] s = sessions.get(p.get("token"));
        Account a = s == null ? null : accounts.get(s[0]);
        if (a == null) {
            return "<html><body><h1>Please log in again</h1></body></html>";
        }
        return "<html><body><h1>Complete your personal info</h1><p>" + a.nickname + "</p>"
                + "<form method='post'><input name='email' placeholder='Email'/><input type='submit'/></form>"
                + "</body></html>";
    }

    // pay
    /** Orders by order id: the request's parameters, "amount" from the data file and "status". */
    public static final Map<String, Map<String, String>> orders = new LinkedHashMap<String, Map<String, String>>();
    /** Purchases ("product_id|ext") a test's own call has set paid; all others are unpaid. */
    public static final java.util.Set<String> paidPurchases = new java.util.HashSet<String>();
    private static int nextOrder = 1;

    /** A test's own call: the purchase of the product with this extend value is paid. */
    public static synchronized void setPurchasePaid(String productId, String ext) {
        paidPurchases.add(productId + "|" + ext);
    }

    /** The data file's products as PayInfoList objects by country: channels by pay way, one list each. */
    private static JsonObject payInfo() {
        JsonObject countries = new JsonObject();
        for (com.google.gson.JsonElement c : data.getAsJsonArray("countries")) {
            JsonObject info = c.getAsJsonObject().deepCopy();
            JsonObject ways = new JsonObject();
            for (com.google.gson.JsonElement e : data.getAsJsonArray("products")) {
                JsonObject product = e.getAsJsonObject();
                String code = info.get("country_code2").getAsString();
                if (!code.equals(product.get("country_code2").getAsString())) {
                    continue;
                }
                String payWay = product.get("pay_way").getAsString();
                JsonObject channel = find("channels", "pay_way", payWay);
                if (!ways.has(payWay)) {
                    JsonObject way = new JsonObject();
                    way.addProperty("payWays", payWay);
                    way.add("sort", channel.get("sort"));
                    JsonObject details = new JsonObject();
                    details.add(payWay, new JsonArray());
                    way.add("payInfoDetail", details);
                    ways.add(payWay, way);
                }
                JsonObject detail = product.deepCopy();
                detail.remove("country_code2");
                detail.add("pay_way_title", channel.get("name"));
                detail.add("pay_way_icon", channel.get("icon"));
                detail.add("paywaySort", channel.get("sort"));
                ways.getAsJsonObject(payWay).getAsJsonObject("payInfoDetail").getAsJsonArray(payWay).add(detail);
            }
            info.add("payWaysMap", ways);
            countries.add(info.get("country_code2").getAsString(), info);
        }
        JsonObject result = new JsonObject();
        result.add("countries", countries);
        return ok(result);
    }

    private static JsonObject find(String table, String key, String value) {
        for (com.google.gson.JsonElement e : data.getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject createOrder(Map<String, String> p) {
        JsonObject product = find("products", "id", p.get("id"));
        if (product == null || !product.get("pay_way").getAsString().equals(p.get("pay_way"))
                || !product.get("price_product_id").getAsString().equals(p.get("product_id"))) {
            return fail("-21", "unknown product");
        }
        String orderId = "OAS" + String.format("%06d", nextOrder++);
        Map<String, String> order = new HashMap<String, String>(p);
        order.put("amount", product.get("amount").getAsString());
        order.put("status", "created");
        orders.put(orderId, order);
        JsonObject result = new JsonObject();
        result.addProperty("orderId", orderId);
        return ok(result);
    }

    private static JsonObject verifyPurchase(Map<String, String> p) {
        if (find("products", "price_product_id", p.get("product_id")) == null) {
            return fail("-21", "unknown product");
        }
        if (!paidPurchases.contains(p.get("product_id") + "|" + p.get("ext"))) {
            return fail("-20", "the purchase is not paid");
        }
        JsonObject result = new JsonObject();
        result.addProperty("cmds", "deliver " + p.get("product_id") + " " + p.get("ext"));
        return ok(result);
    }

    /** A LanteRex order's notification: the order exists, its status is 1 and the amount is the order's. */
    private static JsonObject notifyPaid(String callback) {
        Map<String, String> q;
        try {
            q = form(callback);
        } catch (IOException e) {
            return fail("-22", "unreadable notification");
        }
        Map<String, String> order = orders.get(q.get("oasorderid"));
        if (order == null) {
            return fail("-22", "unknown order");
        }
        if (!"1".equals(q.get("orderstatus"))) {
            return fail("-23", "the order is not paid");
        }
        if (!order.get("amount").equals(q.get("amount"))) {
            return fail("-24", "the amount is not the order's");
        }
        order.put("status", "paid");
        order.put("ordercode", q.get("ordercode"));
        return ok(new JsonObject());
    }

    static JsonObject ok(com.google.gson.JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("msg", "");
        o.add("data", payload);
        return o;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("msg", msg);
        return o;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Missing parameters read as "". */
    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> map = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void reply(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
