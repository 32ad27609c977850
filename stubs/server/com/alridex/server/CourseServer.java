// Stand-in for the app's own course server, which can't be had: a small HTTP server on this machine that keeps
// users, codes, sessions, courses, learn history and play records in memory and computes each reply in the
// {success, code, msg, data} form the app's JsonConverter parses (code 1-3: error shown to the user, code 4: login
// required). Start: `java -cp <test classpath> com.alridex.server.CourseServer [port]` (default 8080, the app's
// default base address); tests use StandInServer.
package com.alridex.server;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CourseServer {

    /** the seed the app hashes into the key of the player config (CommonUtils.getSecretSeed) */
    static final String SECRET_SEED = "com.alridex.msj.player";
    static final int PAGE_SIZE = 10;
    static final int VALIDATE_EXPIRES_DAYS = 7;
    static final String SERVICE_QQ = "800800800";

    static class User {
        long id;
        String phone, password, name, qq;
        final Set<Long> courses = new LinkedHashSet<>();
        final Map<Long, JsonObject> history = new LinkedHashMap<>();
    }

    static class Period {
        long id, courseId;
        String name, vid;
        boolean free;
    }

    static class Course {
        long id;
        String name, teacherName;
        double price;
        final Map<String, List<Period>> chapters = new LinkedHashMap<>();
    }

    private static CourseServer instance;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<Long, Course> courses = new LinkedHashMap<>();
    private final Map<Long, Period> periods = new LinkedHashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;
    private HttpServer http;
    private String pages;

    public static void main(String[] args) throws IOException {
        startOn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        addCourse("示例课程", 2, 3, 99.0, "王老师");
    }

    // ---- the test helper's entry points (JDK types only: StandInServer calls them across class loaders) ----

    public static synchronized void startOn(int port) throws IOException {
        if (instance == null) instance = new CourseServer();
        if (instance.http != null) return;
        instance.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        instance.http.createContext("/", instance::handle);
        instance.http.start();
    }

    public static synchronized void stop() {
        if (instance != null && instance.http != null) {
            instance.http.stop(0);
            instance.http = null;
        }
    }

    public static synchronized long addUser(String phone, String password, String name) {
        return instance.createUser(phone, password, name).id;
    }

    public static synchronized void grantCourse(String phone, long courseId) {
        instance.users.get(phone).courses.add(courseId);
    }

    public static synchronized String lastCode(String phone) {
        return instance.codes.get(phone);
    }

    public static synchronized void expireSessions() {
        instance.sessions.clear();
    }

    public static synchronized void pagesAt(String site) {
        instance.pages = site;
    }

    /** a course of chapters x periods; the first period is free to watch */
    public static synchronized long addCourse(String name, int chapterCount, int periodsPerChapter) {
        return addCourse(name, chapterCount, periodsPerChapter, 0, null);
    }

    /** the same, sold at price and taught by teacherName */
    public static synchronized long addCourse(String name, int chapterCount, int periodsPerChapter, double price, String teacherName) {
        CourseServer s = instance;
        Course course = new Course();
        course.id = s.nextId++;
        course.name = name;
        course.price = price;
        course.teacherName = teacherName;
        for (int c = 1; c <= chapterCount; c++) {
            List<Period> list = new ArrayList<>();
            for (int p = 1; p <= periodsPerChapter; p++) {
                Period period = new Period();
                period.id = s.nextId++;
                period.courseId = course.id;
                period.name = "第" + c + "章 第" + p + "节";
                period.vid = Long.toHexString(period.id * 7919) + "_" + course.id;
                period.free = c == 1 && p == 1;
                list.add(period);
                s.periods.put(period.id, period);
            }
            course.chapters.put("第" + c + "章", list);
        }
        s.courses.put(course.id, course);
        return course.id;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        synchronized (CourseServer.class) {
            try {
                reply = route(exchange, params(exchange));
            } catch (RuntimeException e) {
                reply = fail(3, "服务器错误:" + e);
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(HttpExchange ex, JsonObject p) {
        User user = sessionUser(ex);
        switch (ex.getRequestURI().getPath()) {
            case "/app/common/config": return config(ex, p);
            case "/app/common/verify": return sendCode(p, str(p, "type"));
            case "/app/user/voice": return voiceCode(p);
            case "/app/user/verifyByToken": return verifyByToken(ex, p);
            case "/app/user/register": return register(ex, p);
            case "/app/user/register_by_token": return registerByToken(ex, p);
            case "/app/user/login": return login(ex, p);
            case "/app/user/startReset": return startReset(p);
            case "/app/user/reset": return reset(p);
            case "/app/user/logout": return logout(ex);
            case "/app/user/info": return user == null ? ok(null) : ok(userJson(user));
            case "/app/user/changePwd": return changePwd(user, p);
            case "/app/user/learnHistory": return learnHistory(user, p);
            case "/app/course/detail": return courseDetail(user, p);
            case "/app/course/recordPlay": return recordPlay(user, p);
            case "/appv2/course/checkAvailable": return checkAvailable(ex, user, p);
            case "/appv2/course/batchCheckAvailable": return batchCheckAvailable(ex, user, p);
            default: return fail(3, "接口不存在:" + ex.getRequestURI().getPath());
        }
    }

    // ---- config ----

    private JsonObject config(HttpExchange ex, JsonObject p) {
        String nonce = str(p, "nonce"), timestamp = str(p, "timestamp"), sign = str(p, "sign");
        if (nonce == null || timestamp == null || !sign(nonce, timestamp).equals(sign)) return fail(1, "签名错误");
        String base = pages != null ? pages : "http://" + ex.getRequestHeaders().getFirst("Host");
        JsonObject urls = new JsonObject();
        urls.addProperty("eula", base + "/h5/agreement/user");
        urls.addProperty("privacyLicense", base + "/h5/agreement/privacy");
        urls.addProperty("confirmOrder", base + "/h5/order/confirm?id=:id&type=:type");
        urls.addProperty("courseIntroduce", base + "/h5/course/:id");
        urls.addProperty("order", base + "/h5/order/list");
        JsonObject player = new JsonObject();
        player.addProperty("userId", "msj");
        player.addProperty("secretKey", md5(SECRET_SEED + timestamp));
        JsonObject data = new JsonObject();
        data.add("urls", urls);
        data.addProperty("polyvData", aes(player.toString(), md5(SECRET_SEED).substring(0, 16), sign));
        data.addProperty("serviceQq", SERVICE_QQ);
        return ok(data);
    }

    /** AppApplication.initSign: md5 of (nonce + timestamp) with every byte masked by 0x5D, first 16 hex digits */
    static String sign(String nonce, String timestamp) {
        byte[] bytes = (nonce + timestamp).getBytes();
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (bytes[i] & 0x5D);
        return hex(digest("MD5", bytes)).substring(0, 16);
    }

    // ---- codes, login, register, password ----

    private JsonObject sendCode(JsonObject p, String type) {
        String phone = str(p, "mobileNo");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(1, "手机号格式错误");
        if ("3".equals(type) && !users.containsKey(phone)) return fail(1, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return ok(code);
    }

    private JsonObject voiceCode(JsonObject p) {
        JsonObject sent = sendCode(p, null);
        if (!sent.get("success").getAsBoolean()) return sent;
        JsonObject data = new JsonObject();
        data.addProperty("mobileNo", str(p, "mobileNo"));
        data.addProperty("verify", sent.get("data").getAsString());
        return ok(data);
    }

    private boolean codeMatches(JsonObject p) {
        String code = codes.get(str(p, "mobileNo"));
        return code != null && code.equals(str(p, "verify"));
    }

    private JsonObject verifyByToken(HttpExchange ex, JsonObject p) {
        if (!codeMatches(p)) return fail(1, "验证码错误");
        String phone = str(p, "mobileNo");
        JsonObject data = new JsonObject();
        User user = users.get(phone);
        if (user != null) {
            codes.remove(phone);
            startSession(ex, user);
            data.addProperty("retCode", 6);
        } else {
            String token = UUID.randomUUID().toString();
            tokens.put(token, phone);
            data.addProperty("retCode", 8);
            data.addProperty("token", token);
        }
        return ok(data);
    }

    private JsonObject register(HttpExchange ex, JsonObject p) {
        if (!codeMatches(p)) return fail(1, "验证码错误");
        codes.remove(str(p, "mobileNo"));
        return newUser(ex, str(p, "mobileNo"), str(p, "qq"));
    }

    private JsonObject registerByToken(HttpExchange ex, JsonObject p) {
        String phone = tokens.remove(String.valueOf(str(p, "token")));
        if (phone == null) return fail(1, "注册信息已失效，请重新获取验证码");
        return newUser(ex, phone, str(p, "qq"));
    }

    private JsonObject newUser(HttpExchange ex, String phone, String qq) {
        if (users.containsKey(phone)) return fail(1, "该手机号已注册");
        if (qq == null || !qq.matches("\\d{5,15}")) return fail(1, "QQ号格式错误");
        User user = createUser(phone, null, "用户" + phone.substring(7));
        user.qq = qq;
        startSession(ex, user);
        JsonObject data = new JsonObject();
        data.addProperty("receiveQq", qq);
        return ok(data);
    }

    private JsonObject login(HttpExchange ex, JsonObject p) {
        User user = users.get(str(p, "mobileNo"));
        if (user == null || user.password == null || !user.password.equals(str(p, "password"))) {
            return fail(1, "手机号或密码错误");
        }
        startSession(ex, user);
        return ok(userJson(user));
    }

    private JsonObject startReset(JsonObject p) {
        if (!users.containsKey(str(p, "mobileNo"))) return fail(1, "该手机号未注册");
        if (!codeMatches(p)) return fail(1, "验证码错误");
        codes.remove(str(p, "mobileNo"));
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(p, "mobileNo"));
        return ok(token);
    }

    private JsonObject reset(JsonObject p) {
        String phone = str(p, "mobileNo");
        if (phone == null || !phone.equals(tokens.get(String.valueOf(str(p, "token"))))) return fail(1, "重置信息已失效");
        String password = str(p, "newPwd");
        if (password == null || !password.matches("[A-Za-z0-9]{6,20}")) return fail(1, "密码须为6-20位字母或数字");
        tokens.remove(str(p, "token"));
        users.get(phone).password = password;
        return ok(null);
    }

    private JsonObject changePwd(User user, JsonObject p) {
        if (user == null) return fail(4, "请先登录");
        if (user.password != null && !user.password.equals(str(p, "oldPwd"))) return fail(1, "原密码错误");
        String password = str(p, "pwd");
        if (password == null || password.length() < 6) return fail(1, "新密码至少6位");
        user.password = password;
        return ok(null);
    }

    private JsonObject logout(HttpExchange ex) {
        String token = token(ex);
        if (token != null) sessions.remove(token);
        ex.getResponseHeaders().add("Set-Cookie", "token=; Path=/; Max-Age=0");
        return ok(null);
    }

    private User createUser(String phone, String password, String name) {
        User user = new User();
        user.id = nextId++;
        user.phone = phone;
        user.password = password;
        user.name = name;
        users.put(phone, user);
        return user;
    }

    private void startSession(HttpExchange ex, User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        ex.getResponseHeaders().add("Set-Cookie", "token=" + token + "; Path=/");
    }

    private String token(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("token");
        if (header != null && !header.isEmpty()) return header;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) return null;
        for (String c : cookies.split(";")) {
            if (c.trim().startsWith("token=")) return c.trim().substring(6);
        }
        return null;
    }

    private User sessionUser(HttpExchange ex) {
        String token = token(ex);
        return token == null ? null : sessions.get(token);
    }

    private static JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(user.id));
        json.addProperty("name", user.name);
        json.addProperty("mobileNo", user.phone);
        json.addProperty("faceUrl", "");
        return json;
    }

    // ---- courses, history, play records ----

    private JsonObject courseDetail(User user, JsonObject p) {
        Course course = courses.get(lng(p, "id"));
        if (course == null) return fail(1, "课程不存在");
        JsonObject data = new JsonObject();
        data.addProperty("id", course.id);
        data.addProperty("name", course.name);
        data.addProperty("coverImageUrl", "");
        data.addProperty("periodCount", course.chapters.values().stream().mapToInt(List::size).sum());
        data.addProperty("price", course.price);
        data.addProperty("teacherName", course.teacherName);
        data.addProperty("buyCount", users.values().stream().filter(u -> u.courses.contains(course.id)).count());
        JsonObject record = user == null ? null : user.history.get(course.id);
        if (record != null) data.add("lastLearnPeriodId", record.get("lastLearnPeriodId"));
        JsonArray chapters = new JsonArray();
        for (Map.Entry<String, List<Period>> chapter : course.chapters.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("name", chapter.getKey());
            JsonArray list = new JsonArray();
            for (Period period : chapter.getValue()) {
                JsonObject json = new JsonObject();
                json.addProperty("id", period.id);
                json.addProperty("courseId", period.courseId);
                json.addProperty("name", period.name);
                json.addProperty("vid", period.vid);
                json.addProperty("free", period.free);
                list.add(json);
            }
            c.add("periods", list);
            chapters.add(c);
        }
        data.add("chapters", chapters);
        return ok(data);
    }

    private JsonObject recordPlay(User user, JsonObject p) {
        Period period = periods.get(lng(p, "periodId"));
        if (period == null) return fail(1, "课节不存在");
        if (user == null) return ok(null);
        Course course = courses.get(period.courseId);
        JsonObject record = user.history.remove(course.id);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", nextId++);
            record.addProperty("courseId", course.id);
            JsonObject c = new JsonObject();
            c.addProperty("name", course.name);
            c.addProperty("coverImageUrl", "");
            record.add("course", c);
        }
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        record.addProperty("lastLearnAt", now);
        record.addProperty("lastLearnPeriodId", period.id);
        record.addProperty("lastLearnPeriodName", period.name);
        record.addProperty("lastPeriodWatchTo", (int) lng(p, "position"));
        if ("true".equals(str(p, "finish"))) {
            record.addProperty("finish", true);
            record.addProperty("finishAt", now);
        }
        user.history.put(course.id, record);
        return ok(null);
    }

    private JsonObject learnHistory(User user, JsonObject p) {
        if (user == null) return fail(4, "请先登录");
        int index = Math.max(1, (int) lng(p, "index"));
        List<JsonObject> all = new ArrayList<>(user.history.values());
        java.util.Collections.reverse(all);
        JsonArray datas = new JsonArray();
        for (int i = (index - 1) * PAGE_SIZE; i < Math.min(all.size(), index * PAGE_SIZE); i++) datas.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        data.addProperty("index", index);
        data.addProperty("total", all.size());
        return ok(data);
    }

    // ---- course permission: AES/CBC/PKCS5 + Base64, the key from the device headers, the iv from course+period ----

    private JsonObject checkAvailable(HttpExchange ex, User user, JsonObject p) {
        Period period = periods.get(lng(p, "periodId"));
        if (period == null || period.courseId != lng(p, "courseId")) return fail(1, "课节不存在");
        // 游客看收费课时：以错误回答，播放页显示理由并打开登录页
        if (user == null && !period.free) return fail(1, "请登录后观看");
        return ok(validation(ex, user, period));
    }

    private JsonObject batchCheckAvailable(HttpExchange ex, User user, JsonObject p) {
        JsonObject data = new JsonObject();
        JsonElement ids = p.get("periodIds");
        if (ids != null && ids.isJsonPrimitive()) ids = JsonParser.parseString(ids.getAsString());
        for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
            Period period = periods.get(id.getAsLong());
            if (period != null && period.courseId == lng(p, "courseId")) {
                data.addProperty(String.valueOf(period.id), validation(ex, user, period));
            }
        }
        return ok(data);
    }

    private String validation(HttpExchange ex, User user, Period period) {
        boolean available = period.free || (user != null && user.courses.contains(period.courseId));
        JsonObject json = new JsonObject();
        json.addProperty("userId", user == null ? 0 : user.id);
        json.addProperty("courseId", period.courseId);
        json.addProperty("periodId", period.id);
        json.addProperty("available", available);
        json.addProperty("ts", System.currentTimeMillis());
        json.addProperty("expires", VALIDATE_EXPIRES_DAYS);
        if (!available) json.addProperty("reason", user == null ? "请登录后观看" : "请购买课程后观看");
        if (!available && user != null) json.addProperty("code", "notBuy");
        String device = ex.getRequestHeaders().getFirst("X-Device-ID") + ex.getRequestHeaders().getFirst("X-Device-Name");
        String key = md5(sha256(device + "/course/checkAvailable"));
        String iv = md5(sha256("" + period.courseId + period.id + "/course/checkAvailable"));
        return aes(json.toString(), key.substring(key.length() - 16), iv.substring(iv.length() - 16));
    }

    // ---- helpers ----

    private static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        if (data instanceof JsonElement) reply.add("data", (JsonElement) data);
        else if (data != null) reply.addProperty("data", data.toString());
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** JSON body (the app's upJson), form body and query string, merged */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        String body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && !body.isEmpty()) {
            p = JsonParser.parseString(body).getAsJsonObject();
        } else {
            form(body, p);
        }
        form(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    private static void form(String text, JsonObject p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long lng(JsonObject p, String key) {
        try {
            return Long.parseLong(String.valueOf(str(p, key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String text) {
        return hex(digest("MD5", text.getBytes()));
    }

    static String sha256(String text) {
        return hex(digest("SHA-256", text.getBytes()));
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b & 0xFF));
        return hex.toString();
    }

    static String aes(String text, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(iv.getBytes()));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
