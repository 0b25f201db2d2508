/*
 * Serves the client's API on a loopback port. handle decodes each POST, counts it, keeps its body
 * per request code, and builds the reply under the object's lock. The reply is built in answer,
 * which first finds the signed-in Account from the Session token, then applies the captcha gate,
 * then dispatches on the code; every reply with a Result block gets the current captchaLevel in
 * its "e". Accounts, sessions, verify codes and orders sit in maps shared by all handlers, so a
 * login's token, a sent code or a paid order decides later replies. Public setters change what the
 * next replies carry, and queued tips go out once, in whichever event, login, register or one-key
 * reply comes first. The page and captcha handlers serve HTML whose buttons fetch JSON from the
 * same address and pass it to jsBridge.callback.
 */
package com.cyvalio.sdk.backend;

import com.cyvalio.sdk.common.utils.NetworkClient;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.util.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the SDK's backend server (the one ApiUrls hides): a small loopback HTTP server that
 * speaks the client's protocol (POST /api/a?v=..&r=CODE&z=.., body gzip(CryptoUtils.encrypt(json)),
 * reply the same way) with one handler per ApiUrls.RequestType code. Its state lives in memory and
 * is computed from the requests; the lists it hands out (gift bags, coupons, exchange codes,
 * notices, customer service, pay list, start-up config) are seeded from stubs/backend/seed.json.
 * A verify code is "sent" by keeping it here ({@link #verifyCode}); an order stays unpaid unless a
 * test's own call marks it paid ({@link #markPaid}).
 */
public class BackendServer {
    public static final String ADDRESS_SETTING = "mqaw.api.base";
    static final int OK = 0, REFUSED = -1, FAILED = 1;
    static final int PAID = 3, UNPAID = 0;
    static final int MOBILE = 2;
    static final int ONE_KEY = 8;
    static final int WEI_XIN = 13;
    /** LoginType codes of the third-party accounts an account binds (Facebook, Google, Huawei, QooApp). */
    static final Set<Integer> THIRD = new HashSet<>(java.util.Arrays.asList(4, 5, 7, 17));

    private final HttpServer http;
    private final JSONObject seed;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Set<String> usedExchangeCodes = new HashSet<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<Integer, Integer> counts = new HashMap<>();
    private final Map<Integer, JSONObject> lastRequests = new HashMap<>();
    private int seq = 10000;
    private String lastOrderId;
    private int routeFlag, routeStatus;
    private String routeDetail = "";
    private boolean payNext;
    private int realNameMode;
    private JSONArray tips = new JSONArray();
    private int captchaLevel;
    private final Set<String> passedCaptchas = new HashSet<>();

    static class Account {
        String name, password, userId, phone = "", realName = "", idNo = "", nickname;
        boolean guest;
        int loginTimes;
        long onlineMs;
        double exchanged, spent;
        String alipay = "";
        double rebates;
        JSONObject role;
        JSONObject thirdInfo;
        Map<Integer, JSONObject> bound = new LinkedHashMap<>();
        Map<String, String> giftCodes = new HashMap<>();
        Set<String> claimedItems = new HashSet<>();
    }

    private BackendServer() throws Exception {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/a", this::handle);
        http.createContext("/captcha", this::captchaPage);
        http.createContext("/", this::page);
        http.start();
    }

    /** Starts a server on a free loopback port and points the address setting at it. */
    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer();
        System.setProperty(ADDRESS_SETTING, server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (baseUrl().equals(System.getProperty(ADDRESS_SETTING))) {
            System.clearProperty(ADDRESS_SETTING);
        }
    }

    /** The last verify code "sent" to this phone, or null. */
    public synchronized String verifyCode(String phone) {
        return codes.get(phone);
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** The result the client reported for this order (RETURN_CHARGERESULT), or null. */
    public synchronized JSONObject reported(String orderId) {
        JSONObject order = orders.get(orderId);
        return order == null ? null : order.optJSONObject("reported");
    }

    /** The billing side: only a test's (or run's) own call makes an order paid. */
    public synchronized void markPaid(String orderId) throws JSONException {
        orders.get(orderId).put("d", PAID);
    }

    /** How many requests of this ApiUrls.RequestType code arrived. */
    public synchronized int count(int code) {
        return counts.getOrDefault(code, 0);
    }

    /** The last request of this code as the client sent it, or null. */
    public synchronized JSONObject lastRequest(int code) {
        return lastRequests.get(code);
    }

    /**
     * The next event, login or register reply carries these tip dialogs (TipDialog's keys "a".."i"),
     * as set on the operators' side.
     */
    public synchronized void tipsOnNextEvent(JSONArray tips) {
        this.tips = tips;
    }

    /** The tips set for the next reply, handed out once. */
    private JSONArray takeTips() {
        JSONArray sent = tips;
        tips = new JSONArray();
        return sent;
    }

    /** The online-time poll interval (ms) that later init replies hand out in "ac" (test control). */
    public synchronized void pollInterval(long ms) throws JSONException {
        seed.getJSONObject("gameLogin").put("ac", ms);
    }

    /**
     * From now on replies ask for a captcha at this level (Result "e": 1 for codes, register and
     * guest play, 2 for password login too) until a request carries a token passed on the captcha page.
     */
    public synchronized void askCaptcha(int level) {
        captchaLevel = level;
    }

    /** From now on, login and online-time replies ask accounts without a real name for one (Result c/d). */
    public synchronized void askRealName(int mode) {
        realNameMode = mode;
    }

    /** The account's Alipay account, as the operators' side binds it; sent from the next Session block on (its "n"). */
    public synchronized void setAlipay(String account, String alipay) {
        accounts.get(account.toLowerCase()).alipay = alipay;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start();
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange exchange) {
        try {
            byte[] body = NetworkClient.gunzipStream(exchange.getRequestBody());
            JSONObject request = new JSONObject(new String(CryptoUtils.decrypt(body), StandardCharsets.UTF_8));
            int code = Integer.parseInt(query(exchange.getRequestURI().getRawQuery(), "r"));
            JSONObject reply;
            synchronized (this) {
                counts.merge(code, 1, Integer::sum);
                lastRequests.put(code, request);
                reply = answer(code, request);
                if (reply.has("Result")) {
                    reply.getJSONObject("Result").put("e", captchaLevel);
                }
            }
            byte[] out = NetworkClient.gzipBytes(CryptoUtils.encrypt(reply.toString().getBytes(StandardCharsets.UTF_8)));
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        }
        exchange.close();
    }

    /**
     * The captcha page the init reply names ("ag"): its button asks this address with "pass=1",
     * which hands out a passed token; the page's script gives that answer to the SDK's jsBridge
     * ({"a": passed, "b": token}).
     */
    private void captchaPage(HttpExchange exchange) {
        try {
            String body = "<html><body><button onclick=\"fetch('?pass=1').then(function (r) { return r.text(); })"
                    + ".then(function (t) { jsBridge.callback(t); })\">点击完成验证</button></body></html>";
            if ("pass=1".equals(exchange.getRequestURI().getRawQuery())) {
                String token = UUID.randomUUID().toString().replace("-", "");
                synchronized (this) {
                    passedCaptchas.add(token);
                }
                body = new JSONObject().put("a", true).put("b", token).toString();
            }
            send(exchange, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        exchange.close();
    }

    /** A page (html) or a page's answer (json); null is no such page (404). */
    private static void send(HttpExchange exchange, String body) throws java.io.IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
    }

    /**
     * The other pages the replies name: the order's pay page (/pay?order=ID), the H5 cashier
     * (/cashier) and the seeded text pages (agreement, privacy, notice, service).
     */
    private void page(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
            JSONObject text = seed.getJSONObject("pages").optJSONObject(path);
            String body;
            synchronized (this) {
                body = "/pay".equals(path) ? payPage(query(query, "order"), query(query, "state") != null)
                        : "/cashier".equals(path) ? cashierPage(query(query, "method"))
                        : text == null ? null : "<html><body><h3>" + text.getString("title") + "</h3><p>" + text.getString("text") + "</p></body></html>";
            }
            send(exchange, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        exchange.close();
    }

    /**
     * The billing side's page of an order: its id, its amount and a button that asks this address
     * with "state=1" for the order's state; the page's script hands that answer to the SDK's jsBridge
     * ({"a": "0" paid, else "1" with a message in "b"}). The page pays nothing.
     */
    private String payPage(String orderId, boolean state) throws JSONException {
        JSONObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            return null;
        }
        if (state) {
            boolean paid = order.optInt("d") == PAID;
            return new JSONObject().put("a", paid ? "0" : "1").put("b", paid ? "支付成功" : "订单未支付").put("c", "").put("d", "").toString();
        }
        return "<html><body><p>订单：" + orderId + "</p><p>金额：" + order.optDouble("c") + " 元</p>"
                + "<button onclick=\"fetch('?order=" + orderId + "&amp;state=1').then(function (r) { return r.text(); })"
                + ".then(function (t) { jsBridge.callback(t); })\">我已完成支付</button></body></html>";
    }

    /**
     * The H5 cashier: a button for each method of the pay list (the cashier aside) asks this address
     * with "method=ID"; the answer, {"a": "0", "b": "", "c": ID, "d": ""} (c empty for no such
     * method), goes to the SDK's jsBridge.
     */
    private String cashierPage(String method) throws JSONException {
        JSONArray list = seed.getJSONArray("payList");
        StringBuilder html = new StringBuilder("<html><body><script>function pick(m) { fetch('?method=' + m)"
                + ".then(function (r) { return r.text(); }).then(function (t) { jsBridge.callback(t); }); }</script>");
        String chosen = "";
        for (int i = 0; i < list.length(); i++) {
            String id = list.getJSONObject(i).optString("a");
            if (!"11".equals(id)) {
                chosen = id.equals(method) ? id : chosen;
                html.append("<button onclick=\"pick('").append(id).append("')\">").append(list.getJSONObject(i).optString("b")).append("</button>");
            }
        }
        return method == null ? html.append("</body></html>").toString()
                : new JSONObject().put("a", chosen.isEmpty() ? "1" : "0").put("b", chosen.isEmpty() ? "没有该支付方式" : "").put("c", chosen).put("d", "").toString();
    }

    /**
     * Null when the request passes the captcha gate, else the refusal. A request carrying a passed
     * token (DevRun "d", single use) lowers the gate; codes, register and guest play (4-6) need one
     * from level 1 on, password login (3) from level 2.
     */
    private JSONObject captchaGate(int code, JSONObject req) throws JSONException {
        JSONObject run = req.optJSONObject("DevRun");
        if (run != null && passedCaptchas.remove(run.optString("d"))) {
            captchaLevel = 0;
        }
        int needed = code == 3 ? 2 : code >= 4 && code <= 6 ? 1 : Integer.MAX_VALUE;
        return captchaLevel >= needed ? result(FAILED, "请先完成安全验证") : null;
    }

    private static String query(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private JSONObject answer(int code, JSONObject req) throws Exception {
        Account user = sessionUser(req);
        JSONObject refused = captchaGate(code, req);
        if (refused != null) {
            return refused;
        }
        switch (code) {
            case 1: return gameLogin(req);
            case 2: return generatedAccount();
            case 3: return userLogin(req);
            case 4: return register(req);
            case 5: return oneKeyGame();
            case 6: return sendVerifyCode(req);
            case 7: return modifyPassword(req);
            case 8: return bindPhone(req);
            case 9: if (user != null) sessions.remove(req.getJSONObject("Session").optString("b")); // the quit ends the session
                return result(OK, "").put("GameQuitResp", new JSONObject().put("a", user == null ? "" : user.name));
            case 10: if (user != null) user.role = req.optJSONObject("GameRoleInfo");
                return result(user == null ? FAILED : OK, user == null ? "未登录" : "");
            case 11: return realName(req, user);
            case 12: return findPassword(req);
            case 13: return destroy(user);
            case 14: return new JSONObject().put("CustomerServiceResp", new JSONObject().put("a", seeded("customerServices")));
            case 30: return new JSONObject().put("ThirdAuthResp", new JSONObject().put("a", user == null ? "" : user.userId));
            case 32: return new JSONObject().put("ThirdUserInfoResp", new JSONObject().put("a", thirdAccounts(user)));
            case 40: return giftBagCenter(user);
            case 41: return giftBagExchange(req, user);
            case 42: return giftBagItem(req, user);
            case 43: return new JSONObject().put("GiftBagBalanceResp", redBag(user));
            case 44: return giftBagList(user);
            case 45: return giftBagReceive(req, user);
            case 46: return new JSONObject().put("ActivityCouponResp", new JSONObject()
                    .put("a", balance(user).getDouble("c")).put("b", coupons(req.getJSONObject("ActivityCoupon").optString("f"), user)).put("c", ""));
            case 47: return exchangeCode(req, user);
            case 51: return payList(req, user);
            case 52: return charge(req, user);
            case 53: return chargeResult(req);
            case 54: return queryOrders(req);
            case 62: return onlineTime(req, user);
            case 64: JSONArray notices = seeded("notices");
                return new JSONObject().put("NoticeResp", new JSONObject().put("a", notices).put("b", notices.length()));
            case 65: events.add(req.getJSONObject("UploadEvent"));
                return result(OK, "").put("UploadEventResp", new JSONObject().put("a", takeTips()));
            default: return result(FAILED, "unknown request " + code);
        }
    }

    /** A seeded list, its links pointing at this server. */
    private JSONArray seeded(String name) throws JSONException {
        return new JSONArray(seed.getJSONArray(name).toString().replace("{base}", baseUrl()));
    }

    /** The login's third-party account and those bound since. */
    private static JSONArray thirdAccounts(Account a) {
        JSONArray list = new JSONArray();
        if (a != null && a.thirdInfo != null) {
            list.put(a.thirdInfo);
        }
        if (a != null) {
            a.bound.values().forEach(list::put);
        }
        return list;
    }

    private static JSONObject result(int code, String message) throws JSONException {
        return new JSONObject().put("Result", new JSONObject().put("a", code).put("b", message));
    }

    private Account sessionUser(JSONObject req) {
        JSONObject session = req.optJSONObject("Session");
        String name = session == null ? null : sessions.get(session.optString("b"));
        return name == null ? null : accounts.get(name);
    }

    private Account create(String name, String password, boolean guest) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.userId = String.valueOf(++seq);
        a.nickname = name;
        a.guest = guest;
        accounts.put(name, a);
        return a;
    }

    /** A fresh token for the account, and the reply's Session block. */
    private JSONObject login(Account a, JSONObject reply) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a.name);
        a.loginTimes++;
        return reply.put("Session", session(a, token));
    }

    /** The Session block; the SDK reads the bound phone from its "d", whether the account passed real-name from its "i". */
    private static JSONObject session(Account a, String token) throws JSONException {
        return new JSONObject().put("a", a.name).put("b", token).put("c", a.userId)
                .put("n", a.alipay)
                .put("d", a.phone).put("e", 1).put("g", a.realName).put("h", a.phone)
                .put("i", a.realName.isEmpty() ? "0" : "1").put("j", age(a)).put("k", "true").put("l", a.loginTimes).put("o", 0);
    }

    /** The account's age in years from its ID number's birth date, on this server's clock; 0 without a real name. */
    private static int age(Account a) {
        return a.idNo.isEmpty() ? 0 : java.time.Period.between(birthDate(a.idNo), java.time.LocalDate.now()).getYears();
    }

    /** The birth date an ID number carries (digits 7-14), or null when they are no date. */
    private static java.time.LocalDate birthDate(String idNo) {
        try {
            return java.time.LocalDate.parse(idNo.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    private JSONObject gameLogin(JSONObject req) throws JSONException {
        String uuid = req.getJSONObject("DevBase").optString("a");
        JSONObject resp = new JSONObject(seed.getJSONObject("gameLogin").toString().replace("{base}", baseUrl()));
        resp.put("u", uuid.isEmpty() ? UUID.randomUUID().toString() : uuid);
        return result(OK, "").put("GameLoginResp", resp);
    }

    private JSONObject generatedAccount() throws JSONException {
        return result(OK, "").put("GenerateAccountResp", new JSONObject().put("a", create("g" + (seq + 1), "", true).name));
    }

    private JSONObject userLogin(JSONObject req) throws JSONException {
        JSONObject in = req.getJSONObject("UserLogin");
        JSONObject third = req.optJSONObject("ThirdUserInfo");
        Account a;
        if (in.optInt("c") == ONE_KEY) {
            a = oneKeyAccount(oneKeyPhone(in.optString("a")));
            if (a == null) {
                return result(REFUSED, "一键登录校验失败");
            }
        } else if (third != null && (!third.optString("b").isEmpty() || third.optInt("a") == WEI_XIN)) {
            // the user is named by the open id; a WeChat login sends only the code, exchanged for its user
            String openId = third.optString("b").isEmpty() ? weChatOpenId(third.optString("e")) : third.optString("b");
            if (openId == null) {
                return result(REFUSED, "微信授权失败");
            }
            String name = "t" + openId;
            a = accounts.containsKey(name) ? accounts.get(name) : create(name, "", false);
            a.thirdInfo = new JSONObject(third.toString()).put("b", openId);
        } else if (in.optInt("c") == MOBILE && !in.optString("d").isEmpty()) {
            String phone = in.optString("a");
            if (!codeMatches(phone, in.optString("d"))) {
                return result(REFUSED, "验证码错误");
            }
            codes.remove(phone);
            a = byPhone(phone);
            if (a == null) {
                a = create(phone, "", false);
                a.phone = phone;
            }
        } else {
            a = accounts.containsKey(in.optString("a").toLowerCase()) ? accounts.get(in.optString("a").toLowerCase()) : byPhone(in.optString("a"));
            if (a == null) {
                return result(REFUSED, "账号不存在");
            }
            // a saved account logs in again with its live session token (under "e") only when the
            // client's marker password stands in the password's place
            boolean byToken = GlobalConfig.clientSecret.equals(in.optString("b"));
            if (byToken ? !a.name.equals(sessions.get(in.optString("e"))) : !a.password.equals(in.optString("b"))) {
                return result(REFUSED, byToken ? "登录已失效，请重新登录" : "密码错误");
            }
        }
        JSONObject reply = login(a, askRealName(a, result(OK, "")));
        String token = reply.getJSONObject("Session").getString("b");
        if (a.thirdInfo != null && a.name.equals("t" + a.thirdInfo.optString("b"))) {
            reply.put("ThirdUserInfo", a.thirdInfo);
        }
        return reply.put("UserLoginResp", new JSONObject().put("a", a.userId).put("b", System.currentTimeMillis())
                .put("d", 0).put("e", a.phone).put("f", 1).put("g", a.nickname).put("n", token).put("o", seed.getJSONObject("menu"))
                .put("q", takeTips()));
    }

    /**
     * The open id of the WeChat user behind a login code, as WeChat's server would tell it: the
     * WeChat app's side (a test or run) hands out codes as Base64 (URL-safe) of "user:nonce".
     * null when the code is not one.
     */
    private static String weChatOpenId(String code) {
        try {
            String decoded = new String(java.util.Base64.getUrlDecoder().decode(code), StandardCharsets.UTF_8);
            return decoded.indexOf(':') <= 0 ? null
                    : UUID.nameUUIDFromBytes(("wx:" + decoded.substring(0, decoded.indexOf(':'))).getBytes(StandardCharsets.UTF_8)).toString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private JSONObject register(JSONObject req) throws JSONException {
        JSONObject in = req.getJSONObject("UserReg");
        String name = in.optString("a").toLowerCase();
        if (name.isEmpty() || accounts.containsKey(name)) {
            return result(FAILED, "账号已存在");
        }
        Account a = create(name, in.optString("b"), false);
        a.phone = in.optString("c");
        JSONObject reply = login(a, result(OK, ""));
        return reply.put("UserRegResp", new JSONObject().put("a", a.userId).put("b", System.currentTimeMillis())
                .put("d", reply.getJSONObject("Session").getString("b")).put("f", 0).put("g", seed.getJSONObject("menu"))
                .put("h", takeTips()));
    }

    private JSONObject oneKeyGame() throws JSONException {
        Account a = create("g" + (seq + 1), Integer.toString(100000 + random.nextInt(900000)), true);
        return login(a, result(OK, "")).put("OneKeyGameResp", new JSONObject().put("a", a.password).put("b", a.name)
                .put("d", System.currentTimeMillis()).put("f", 0).put("i", seed.getJSONObject("menu")).put("j", takeTips()));
    }

    private JSONObject sendVerifyCode(JSONObject req) throws JSONException {
        String phone = req.getJSONObject("VerifyCode").optString("b");
        if (!phone.matches("1\\d{10}")) {
            return result(FAILED, "手机号码格式错误");
        }
        codes.put(phone, Integer.toString(100000 + random.nextInt(900000)));
        return result(OK, "");
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private JSONObject askRealName(Account a, JSONObject reply) throws JSONException {
        if (realNameMode > 0 && a.realName.isEmpty()) {
            reply.getJSONObject("Result").put("c", realNameMode).put("d", "请完成实名认证");
        }
        return reply;
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private JSONObject modifyPassword(JSONObject req) throws JSONException {
        JSONObject in = req.getJSONObject("UpdatePwd");
        Account a = accounts.get(in.optString("a").toLowerCase());
        if (a == null || !a.password.equals(in.optString("b"))) {
            return result(FAILED, "原密码错误");
        }
        a.password = in.optString("c");
        sessions.values().removeIf(a.name::equals);
        return login(a, result(OK, ""));
    }

    private JSONObject bindPhone(JSONObject req) throws JSONException {
        JSONObject in = req.getJSONObject("BindInfo");
        Account a = sessionUser(req);
        String phone = in.optString("b");
        if (a == null) {
            return result(FAILED, "未登录");
        }
        if (THIRD.contains(in.optInt("f"))) {
            return bindThird(req, a);
        }
        if (in.optInt("f") == ONE_KEY) {
            phone = oneKeyPhone(phone);
            if (phone == null) {
                return result(FAILED, "一键校验失败");
            }
        } else if (!codeMatches(phone, in.optString("c"))) {
            return result(FAILED, "验证码错误");
        }
        if (in.optInt("d") == 2) {
            if (!phone.equals(a.phone)) {
                return result(FAILED, "手机号未绑定");
            }
            a.phone = "";
        } else {
            a.phone = phone;
        }
        codes.remove(phone);
        return result(OK, "").put("BindInfoResp", new JSONObject().put("a", a.userId).put("b", a.name).put("c", "0"))
                .put("Session", session(a, req.getJSONObject("Session").optString("b")));
    }

    /** Binds (d 1) the signed-in third-party account (ThirdUserInfo) or unbinds (d 2) the one with this openId (b). */
    private JSONObject bindThird(JSONObject req, Account a) throws JSONException {
        JSONObject in = req.getJSONObject("BindInfo");
        int type = in.optInt("f");
        String openId = in.optString("b");
        if (in.optInt("d") == 2) {
            boolean login = a.thirdInfo != null && a.thirdInfo.optInt("a") == type && openId.equals(a.thirdInfo.optString("b"));
            JSONObject bound = a.bound.get(type);
            if (!login && (bound == null || !openId.equals(bound.optString("b")))) {
                return result(FAILED, "账号未绑定");
            }
            a.thirdInfo = login ? null : a.thirdInfo;
            a.bound.remove(type);
            return result(OK, "");
        }
        JSONObject third = req.optJSONObject("ThirdUserInfo");
        if (openId.isEmpty() || third == null || a.bound.containsKey(type) || a.thirdInfo != null && a.thirdInfo.optInt("a") == type) {
            return result(FAILED, "绑定失败");
        }
        a.bound.put(type, new JSONObject(third.toString()).put("a", type));
        return result(OK, "");
    }

    private JSONObject realName(JSONObject req, Account a) throws JSONException {
        JSONObject in = req.getJSONObject("RealNameAuth");
        if (a == null) {
            return result(FAILED, "未登录");
        }
        if (in.optString("a").isEmpty() || !in.optString("b").matches("\\d{17}[\\dXx]") || birthDate(in.optString("b")) == null) {
            return result(FAILED, "身份证信息有误");
        }
        a.realName = in.optString("a");
        a.idNo = in.optString("b");
        return login(a, result(OK, ""));
    }

    private JSONObject findPassword(JSONObject req) throws JSONException {
        JSONObject in = req.getJSONObject("FindPassword");
        String phone = in.optString("a");
        if (!codeMatches(phone, in.optString("b"))) {
            return result(FAILED, "验证码错误");
        }
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                a.password = in.optString("c");
                sessions.values().removeIf(a.name::equals);
                codes.remove(phone);
                return result(OK, "").put("FindPasswordResp", new JSONObject().put("a", a.name).put("b", phone));
            }
        }
        return result(FAILED, "该手机号未绑定账号");
    }

    private JSONObject destroy(Account a) throws JSONException {
        if (a == null) {
            return result(FAILED, "未登录");
        }
        accounts.remove(a.name);
        sessions.values().removeIf(a.name::equals);
        return result(OK, "");
    }

    /** Due = paid orders (balance pay aside), spent = what balance pay took, actual = what is left. */
    private JSONObject balance(Account a) throws JSONException {
        double due = 0;
        for (JSONObject order : orders.values()) {
            if (a != null && a.name.equals(order.optString("account")) && order.optInt("d") == PAID && order.optInt("pay") != 20) {
                due += order.optDouble("c");
            }
        }
        double spent = a == null ? 0 : a.spent;
        return new JSONObject().put("a", due).put("b", spent).put("c", due - spent).put("d", "");
    }

    /** The red bag: the rebates claimed, less what was exchanged to the Alipay account; a (what ExchangeDialog offers) and c what is left, d its text. */
    private static JSONObject redBag(Account a) throws JSONException {
        double left = a == null ? 0 : a.rebates - a.exchanged;
        return new JSONObject().put("a", left).put("b", a == null ? 0 : a.exchanged).put("c", left).put("d", left + " 元");
    }

    private JSONObject giftBagExchange(JSONObject req, Account a) throws JSONException {
        double fee = req.getJSONObject("GiftBagExchange").optDouble("a", 0);
        if (a == null || a.alipay.isEmpty()) {
            return result(FAILED, "没有绑定支付宝");
        }
        if (fee <= 0 || fee > redBag(a).getDouble("c")) {
            return result(FAILED, "余额不足");
        }
        a.exchanged += fee;
        return result(OK, "");
    }

    /** The seeded rebate centre; the account's claimed items are done (f 2). */
    private JSONObject giftBagCenter(Account a) throws JSONException {
        JSONObject center = new JSONObject(seed.getJSONObject("giftBagCenter").toString());
        for (JSONObject item : rebateItems(center)) {
            if (a != null && a.claimedItems.contains(item.optString("a") + "/" + item.optString("b"))) {
                item.put("f", 2).put("g", "已领取");
            }
        }
        return new JSONObject().put("GiftBagCenter", center);
    }

    private static List<JSONObject> rebateItems(JSONObject center) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        JSONArray lists = center.getJSONArray("a");
        for (int i = 0; i < lists.length(); i++) {
            JSONArray bags = lists.getJSONObject(i).getJSONArray("d");
            for (int j = 0; j < bags.length(); j++) {
                items.add(bags.getJSONObject(j));
            }
        }
        return items;
    }

    /**
     * A claimed rebate item (one of the centre's, once per account, after a paid order) adds its
     * bonus (e) to the red bag; it is paid to the Alipay account.
     */
    private JSONObject giftBagItem(JSONObject req, Account a) throws JSONException {
        JSONObject in = req.getJSONObject("GiftBagItem");
        String key = in.optString("a") + "/" + in.optString("b");
        JSONObject known = null;
        for (JSONObject item : rebateItems(seed.getJSONObject("giftBagCenter"))) {
            known = key.equals(item.optString("a") + "/" + item.optString("b")) ? item : known;
        }
        if (a == null || known == null) {
            return result(FAILED, a == null ? "未登录" : "领取失败");
        }
        if (a.alipay.isEmpty()) {
            return result(FAILED, "没有绑定支付宝");
        }
        if (balance(a).getDouble("a") <= 0) {
            // the condition (d, 充值任意金额): a paid order of the account, balance pay aside
            return result(FAILED, "未满足领取条件：" + known.optString("d"));
        }
        if (!a.claimedItems.add(key)) {
            return result(FAILED, "已领取");
        }
        a.rebates += known.optDouble("e", 0);
        return result(OK, "");
    }

    private JSONObject giftBagList(Account a) throws JSONException {
        JSONArray bags = new JSONArray(seed.getJSONArray("activityGiftBags").toString());
        for (int i = 0; i < bags.length(); i++) {
            JSONObject bag = bags.getJSONObject(i);
            String code = a == null ? null : a.giftCodes.get(bag.optString("a"));
            bag.put("g", code == null ? "" : code).put("h", code != null ? "2" : claimable(bag, a) ? "1" : "0");
        }
        return new JSONObject().put("ActivityGiftBagResp", new JSONObject().put("a", bags));
    }

    private JSONObject giftBagReceive(JSONObject req, Account a) throws JSONException {
        JSONObject bag = req.optJSONObject("ActivityGiftBag");
        if (a == null || bag == null) {
            return result(FAILED, "未登录");
        }
        String id = bag.optString("a");
        if (a.giftCodes.containsKey(id)) {
            return result(FAILED, "已领取");
        }
        JSONObject known = null;
        JSONArray bags = seed.getJSONArray("activityGiftBags");
        for (int i = 0; i < bags.length(); i++) {
            known = id.equals(bags.getJSONObject(i).optString("a")) ? bags.getJSONObject(i) : known;
        }
        if (known == null || !claimable(known, a)) {
            return result(FAILED, "未满足领取条件");
        }
        String code = "GB" + id + a.userId;
        a.giftCodes.put(id, code);
        return result(OK, "").put("ActivityGiftBag", new JSONObject(bag.toString()).put("g", code).put("h", "2"));
    }

    /** A bag of requirement type "1" asks for a bound phone. */
    private static boolean claimable(JSONObject bag, Account a) {
        return a != null && (!"1".equals(bag.optString("c")) || !a.phone.isEmpty());
    }

    private JSONObject exchangeCode(JSONObject req, Account a) throws JSONException {
        String code = req.getJSONObject("ExchangeCode").optString("a");
        JSONObject known = seed.getJSONObject("exchangeCodes");
        // ExchangeCodeDialog shows the ExchangeCodeResp message (b), whatever the result
        if (a == null || !known.has(code)) {
            return result(FAILED, "兑换码无效").put("ExchangeCodeResp", new JSONObject().put("b", "兑换码无效"));
        }
        if (!usedExchangeCodes.add(code)) {
            return result(FAILED, "兑换码已使用").put("ExchangeCodeResp", new JSONObject().put("b", "兑换码已使用"));
        }
        return result(OK, "").put("ExchangeCodeResp", new JSONObject().put("a", known.getString(code)).put("b", "兑换成功"));
    }

    /**
     * The account's coupons of a status (f): 0 unused, 1 used (also one that a paid order of the
     * account took), 2 expired (an unused one past its date, d).
     */
    private JSONArray coupons(String status, Account a) throws JSONException {
        JSONArray all = new JSONArray(seed.getJSONArray("coupons").toString());
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject coupon = all.getJSONObject(i);
            if ("0".equals(coupon.optString("f")) && java.time.LocalDate.parse(coupon.optString("d")).isBefore(java.time.LocalDate.now())) {
                coupon.put("f", "2");
            }
            if ("0".equals(coupon.optString("f")) && paidWith(a, coupon.optString("a"))) {
                coupon.put("f", "1");
            }
            if (status.equals(coupon.optString("f"))) {
                out.put(coupon);
            }
        }
        return out;
    }

    /** Whether a paid order of the account took this coupon. */
    private boolean paidWith(Account a, String couponId) {
        for (JSONObject order : orders.values()) {
            if (a != null && a.name.equals(order.optString("account")) && order.optInt("d") == PAID && couponId.equals(order.optString("coupon"))) {
                return true;
            }
        }
        return false;
    }

    /** The pay route of the next pay lists (test control): Result extraFlag and detail, and ChargeStyleResp status. */
    public synchronized void payRoute(int extraFlag, String detail, int status) {
        routeFlag = extraFlag;
        routeDetail = detail;
        routeStatus = status;
    }

    /** The next test pay order (21), which the server charges itself, goes through (test control). */
    public synchronized void payNextOrder() {
        payNext = true;
    }

    /** The pay list at the order's price (Pay.e). */
    private JSONObject payList(JSONObject req, Account a) throws JSONException {
        JSONObject reply = result(OK, "");
        reply.getJSONObject("Result").put("c", routeFlag).put("d", routeDetail);
        JSONArray list = new JSONArray(seed.getJSONArray("payList").toString().replace("{base}", baseUrl()));
        for (int i = 0; i < list.length(); i++) {
            list.getJSONObject(i).put("l", req.getJSONObject("Pay").optDouble("e"));
        }
        // the unused coupons, usable (h 1) only when the order reaches a coupon's minimum (e)
        JSONArray coupons = coupons("0", a);
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            coupon.put("h", req.getJSONObject("Pay").optDouble("e") >= coupon.optDouble("e") ? 1 : 0);
        }
        return reply.put("ChargeStyleResp", new JSONObject().put("a", seed.getString("payHelp"))
                .put("b", list.toString()).put("e", routeStatus).put("f", coupons));
    }

    private JSONObject charge(JSONObject req, Account a) throws JSONException {
        JSONObject pay = req.getJSONObject("Pay");
        JSONObject chargeBlock = req.optJSONObject("Charge");
        if (a == null) {
            return result(FAILED, "未登录");
        }
        String id = "O" + (++seq);
        lastOrderId = id;
        orders.put(id, new JSONObject().put("a", id).put("b", Math.max(1, pay.optInt("f"))).put("c", pay.optDouble("e"))
                .put("d", UNPAID).put("f", 0).put("account", a == null ? "" : a.name)
                .put("payType", chargeBlock == null ? "" : chargeBlock.optString("c")).put("pay", pay.optInt("f"))
                .put("coupon", req.has("ActivityCoupon") ? req.getJSONObject("ActivityCoupon").optString("a") : ""));
        JSONObject resp = new JSONObject().put("a", id);
        String payUrl = baseUrl() + "/pay?order=" + id;
        if (req.has("TelecomPay")) {
            resp.put("m", "");
        } else if (pay.optInt("f") == 20) {
            // balance: charged here at once from what the account has (46), refused when short
            if (pay.optDouble("e") > balance(a).getDouble("c")) {
                return result(FAILED, "余额不足");
            }
            a.spent += pay.optDouble("e");
            orders.get(id).put("d", PAID);
            resp.put("b", id);
        } else if (pay.optInt("f") == 21) {
            // test pay: charged here at once, and only when a test let the order through
            if (!payNext) {
                return result(FAILED, "支付未完成");
            }
            payNext = false;
            orders.get(id).put("d", PAID);
            resp.put("b", id);
        } else if (pay.optInt("f") == 23) {
            JSONObject wx = seed.getJSONObject("gameLogin").getJSONArray("am").getJSONObject(1);
            // WeChat pay fields, in PayOrderResponse's slots: appId, partnerId, nonceStr, timeStamp,
            // package, prepayId (also the H5 pay url), sign; j the referer
            resp.put("e", new JSONObject().put("a", wx.optString("c")).put("b", "stand-in")
                    .put("c", UUID.randomUUID().toString().substring(0, 8)).put("d", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("e", "Sign=WXPay").put("f", payUrl).put("g", Integer.toHexString(id.hashCode())).put("j", baseUrl()));
        } else {
            // web pay (14) opens "b" as its page; the order stays named by "a"
            resp.put("b", pay.optInt("f") == 14 ? payUrl : id).put("c", payUrl).put("d", id).put("e", "").put("j", payUrl).put("k", String.valueOf(pay.optDouble("e")));
        }
        return result(OK, "").put("ChargeResp", resp);
    }

    private JSONObject chargeResult(JSONObject req) throws JSONException {
        JSONObject in = req.getJSONObject("ChargeResult");
        JSONObject order = orders.get(in.optString("b"));
        if (order == null) {
            return result(FAILED, "订单不存在");
        }
        order.put("reported", in);
        return result(OK, "");
    }

    private JSONObject queryOrders(JSONObject req) throws JSONException {
        JSONArray asked = new JSONArray(req.getJSONObject("OrderLists").optString("a", "[]"));
        JSONArray answered = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            String id = asked.getJSONObject(i).optString("a");
            JSONObject order = orders.get(id);
            answered.put(order == null ? new JSONObject().put("a", id).put("f", 1)
                    : new JSONObject().put("a", id).put("b", order.getInt("b")).put("c", order.getDouble("c"))
                    .put("d", order.getInt("d")).put("f", 0));
        }
        return new JSONObject().put("OrderLists", new JSONObject().put("a", answered)).put("b", 30000).put("c", 300000);
    }

    private JSONObject onlineTime(JSONObject req, Account a) throws JSONException {
        JSONObject in = req.getJSONObject("OnlineTime");
        if (a == null) {
            return result(FAILED, "未登录");
        }
        a.onlineMs += Math.max(0, in.optLong("b") - in.optLong("a"));
        return askRealName(a, result(OK, "")).put("OnlineTimeResp", new JSONObject().put("a", in.optLong("a")).put("b", in.optLong("b"))
                .put("c", (int) (a.onlineMs / 60000)).put("d", ""));
    }
    /**
     * The number behind a one-key token (login and bind, type 8), as the carrier's gateway tells it:
     * the token is the SDK's body, AES (ECB, PKCS5) with the MD5 of the one-key app key the start-up
     * config hands out (service "4"), Base64; its accessCode is the carrier stand-ins' Base64 (URL-safe)
     * of "number:nonce". null when the token is not one.
     */
    private String oneKeyPhone(String token) {
        try {
            JSONArray services = seed.getJSONObject("gameLogin").getJSONArray("am");
            String appKey = "";
            for (int i = 0; i < services.length(); i++) {
                if ("4".equals(services.getJSONObject(i).optString("a"))) {
                    appKey = services.getJSONObject(i).optString("c");
                }
            }
            byte[] key = java.security.MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            JSONObject body = new JSONObject(new String(cipher.doFinal(java.util.Base64.getDecoder().decode(token)), StandardCharsets.UTF_8));
            String code = new String(java.util.Base64.getUrlDecoder().decode(body.getString("accessCode")), StandardCharsets.UTF_8);
            return code.substring(0, code.indexOf(':'));
        } catch (Exception e) {
            return null;
        }
    }

    /** The account bound to the number, or a new one for it. */
    private Account oneKeyAccount(String phone) {
        if (phone == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        Account a = create(phone, "", false);
        a.phone = phone;
        return a;
    }
}
