/*
 * Part of the backend stand-in (see StubServer): the endpoints and their rules, on in-memory state seeded
 * from seed.json. Each route reads the JSON body the app posts (its param object, BaseParam fields included)
 * and returns the "data" of the {code, errmsg, data} answer, or throws ApiError with the code the app handles.
 */
package com.brirobex.live.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StubBackend {

    // ---- error codes (the ones the app's screens read) ----
    static final int ERR_PARAM = 10004;
    static final int ERR_NO_BANNER = 20100;
    static final int ERR_VIDEO_NOT_FOUND = 30003;
    static final int ERR_VIDEO_OFF_SHELF = 30011;
    static final int ERR_EPISODE_NOT_FOUND = 30012;
    static final int ERR_ALREADY_COLLECTED = 30021;
    static final int ERR_NOT_COLLECTED = 30022;
    static final int ERR_ALREADY_LIKED = 30031;
    static final int ERR_FOLLOW_SELF = 40001;
    static final int ERR_USER_NOT_FOUND = 40004;
    static final int ERR_ALREADY_SIGNED = 40017;
    static final int ERR_ROOM_NOT_FOUND = 40404;
    static final int ERR_PHONE_FORMAT = 50001;
    static final int ERR_WRONG_PASSWORD = 50002;
    static final int ERR_PHONE_REGISTERED = 50003;
    static final int ERR_PHONE_NOT_REGISTERED = 50004;
    static final int ERR_SMS_CODE = 50005;
    static final int ERR_PASSWORD_EMPTY = 50006;
    static final int ERR_TOKEN_INVALID = 60000;
    static final int ERR_TOKEN_EXPIRED = 60001;
    static final int ERR_REFRESH_INVALID = 60002;
    static final int ERR_REFRESH_EXPIRED = 60003;

    static final int WATCH_TASK_SECONDS = 900;
    static final long SMS_LIFETIME_MS = 10 * 60 * 1000L;
    static final long REFRESH_LIFETIME_MS = 30L * 24 * 3600 * 1000L;

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class FileBody {
        final String contentType;
        final byte[] bytes;

        FileBody(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private interface Route {
        JsonElement handle(Req r);
    }

    /** One request: its body and the helpers the routes read it with. */
    private final class Req {
        final String path;
        final JsonObject body;

        Req(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }

        String str(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                if (e.isJsonPrimitive()) {
                    return e.getAsString();
                }
                return e.toString();
            }
            return null;
        }

        String need(String what, String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError(ERR_PARAM, "缺少参数: " + what);
            }
            return v;
        }

        int num(int def, String name) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonArray array(String name) {
            JsonElement e = body.get(name);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
        }

        List<Integer> ints(String name) {
            List<Integer> out = new ArrayList<>();
            JsonArray a = array(name);
            if (a == null) {
                return out;
            }
            for (JsonElement e : a) {
                if (e.isJsonPrimitive()) {
                    out.add((int) e.getAsDouble());
                }
            }
            return out;
        }

        String token() {
            return str("token");
        }

        String deviceId() {
            return str("deviceId");
        }

        /** The signed-in user, or null for a guest or a token that no longer holds (public endpoints). */
        User optUser() {
            String t = token();
            if (t == null || t.isEmpty()) {
                return null;
            }
            Session s = byAccess.get(t);
            if (s == null || s.revoked || now() >= s.accessExp) {
                return null;
            }
            return users.get(s.uid);
        }

        /** The signed-in user; 60000 for no/unknown/revoked token, 60001 for an expired one. */
        User needUser() {
            String t = token();
            if (t == null || t.isEmpty()) {
                throw new ApiError(ERR_TOKEN_INVALID, "请先登录");
            }
            Session s = byAccess.get(t);
            if (s == null || s.revoked) {
                throw new ApiError(ERR_TOKEN_INVALID, "登录信息无效，请重新登录");
            }
            if (now() >= s.accessExp) {
                throw new ApiError(ERR_TOKEN_EXPIRED, "登录已过期");
            }
            User u = users.get(s.uid);
            if (u == null) {
                throw new ApiError(ERR_TOKEN_INVALID, "用户不存在");
            }
            return u;
        }

        /** Owner of device-bound lists: the user when signed in, else the device. */
        String owner() {
            String t = token();
            if (t != null && !t.isEmpty()) {
                return "u" + needUser().uid;
            }
            String d = deviceId();
            if (d == null || d.isEmpty()) {
                throw new ApiError(ERR_TOKEN_INVALID, "请先登录");
            }
            return "d" + d;
        }
    }

    // ---- state ----

    static final class Session {
        String uid;
        String access;
        String refresh;
        String clientId;
        long accessExp;
        long refreshExp;
        boolean revoked;
    }

    static final class Daily {
        int likes;
        int shares;
        boolean shareApp;
        int watchSeconds;
        boolean watchDone;
        boolean openApp;
        boolean likeTaskDone;
    }

    static final class Entry {
        int id;
        String videoBaseId;
        String videoDetailId;
        String liveRoomId;
        String progress;
        long time;
    }

    static final class PointLog {
        int id;
        int points;
        int type;
        String remark;
        long time;
    }

    static final class Action {
        int id;
        int actionType;
        int operateType;
        JsonElement data;
        long time;
    }

    static final class User {
        String uid;
        String mobileNo;
        String password;
        String nickName;
        String avatar;
        String sex = ""; // not chosen yet: the app reads "0" female, "1" male
        String area;
        String birthday;
        String signature;
        long registerTime;
        long lastVisit;
        int points;
        int exp;
        int continuousDays;
        long lastSignDay = Long.MIN_VALUE;
        int lastSignPoints;
        boolean infoRewarded;
        boolean uploadedVideo;
        final Set<String> follows = new LinkedHashSet<>();
        final List<Entry> collections = new ArrayList<>();
        final Set<String> digs = new HashSet<>();
        final List<Entry> wantSee = new ArrayList<>();
        final List<PointLog> pointLog = new ArrayList<>();
        final List<Action> actions = new ArrayList<>();
        final Map<Long, Daily> daily = new HashMap<>();
    }

    static final class Sms {
        String code;
        long expires;
    }

    private final String base;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> uidByPhone = new HashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> shareTokens = new HashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, List<Entry>> histories = new HashMap<>();
    private final Map<String, LinkedList<String>> searchHistory = new HashMap<>();
    private final Map<String, Integer> searchCounts = new HashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, Long> uploadTokens = new HashMap<>();
    private final List<JsonObject> shortVideos = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final byte[] apk;
    private long clockOffset;
    private int accessLifetimeSeconds = 7200;
    private int nextId = 1;
    private int nextUid = 20001;

    StubBackend(String base) {
        this.base = base;
        this.seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("digTotal", 0);
            videos.put(v.get("id").getAsString(), v);
        }
        long t = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("liveRooms")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("scheduleTime", t + r.get("scheduleOffsetMin").getAsLong() * 60000L);
            rooms.put(r.get("liveRoomId").getAsString(), r);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = o.get("uid").getAsString();
            u.mobileNo = o.get("mobileNo").getAsString();
            u.nickName = o.get("nickName").getAsString();
            u.avatar = o.get("avatar").getAsString();
            u.sex = o.get("sex").getAsString();
            u.area = o.get("area").getAsString();
            u.birthday = o.get("birthday").getAsString();
            u.signature = o.get("individualitySignature").getAsString();
            u.registerTime = t;
            users.put(u.uid, u);
            uidByPhone.put(u.mobileNo, u.uid);
        }
        this.apk = buildApk();
        registerRoutes();
    }

    private static JsonObject loadSeed() {
        InputStream in = StubBackend.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not on the classpath");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- entry points ----

    synchronized JsonObject call(String path, JsonObject body) {
        calls.add(path);
        JsonObject answer = new JsonObject();
        Route route = routes.get(path);
        if (route == null) {
            answer.addProperty("code", 404);
            answer.addProperty("errmsg", "no such api: " + path);
            answer.add("data", JsonNull.INSTANCE);
            return answer;
        }
        try {
            JsonElement data = route.handle(new Req(path, body));
            answer.addProperty("code", 0);
            answer.addProperty("errmsg", "success");
            answer.add("data", data == null ? JsonNull.INSTANCE : data);
            if ("/appEmbed/evtBatch".equals(path)) {
                answer.addProperty("total_cnt", String.valueOf(body.has("data") && body.get("data").isJsonArray()
                        ? body.getAsJsonArray("data").size() : 0));
                answer.addProperty("success_cnt", answer.get("data").getAsString());
            }
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("errmsg", e.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        }
        return answer;
    }

    synchronized FileBody file(String path) {
        if (path.startsWith("/qiniu/")) {
            byte[] b = uploads.get(path.substring("/qiniu/".length()));
            return b == null ? null : new FileBody("application/octet-stream", b);
        }
        if (path.startsWith("/media/") && path.endsWith(".m3u8")) {
            // Under HLS, #EXT-X-ENDLIST marks a finished playlist. This stub adds it to every
            // .m3u8 it serves, including the live-room and playback addresses built in roomInfo. A
            // player therefore treats a live stream as a finished ten-second clip rather than
            // reloading the playlist.
            String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n"
                    + path.substring(0, path.length() - 5) + "/0.ts\n#EXT-X-ENDLIST\n";
            return new FileBody("application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/media/")) {
            // An MPEG-TS packet begins with the sync byte 0x47, and a real segment carries audio
            // and video. This body is 188 bytes of zeros, labelled video/mp2t whatever the path.
            // The same body is returned for the live room's .flv address, which a real FLV stream
            // would start with an "FLV" header.
            return new FileBody("video/mp2t", new byte[188]);
        }
        if (path.startsWith("/site/") && path.endsWith(".html")) { // a partner site's page: its player
            String page = "<html><body><video controls src=\"/media/" + path.substring(6, path.length() - 5)
                    + ".m3u8\"></video></body></html>";
            return new FileBody("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/images/")) {
            return new FileBody("image/png", picture());
        }
        if (path.equals(apkPath())) {
            return new FileBody("application/vnd.android.package-archive", apk);
        }
        return null;
    }

    /** a 60x60 opaque PNG, the stand-in's picture for every image it serves */
    private static byte[] picture() {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Qiniu-style form upload: the token must be one issued by 9001 and still valid. */
    synchronized JsonObject upload(String token, String key, byte[] file) {
        JsonObject o = new JsonObject();
        // Qiniu itself checks an upload token by recomputing its HMAC-SHA1 signature with the
        // account's secret key, so it accepts any properly signed token. This stub accepts only a
        // token string it issued itself, found by exact lookup in uploadTokens. It never checks
        // the sign part or the policy's scope against the key.
        Long deadline = token == null ? null : uploadTokens.get(token);
        if (deadline == null) {
            o.addProperty("error", "bad token");
            o.addProperty("status", 401);
            return o;
        }
        if (now() / 1000L > deadline) {
            o.addProperty("error", "expired token");
            o.addProperty("status", 401);
            return o;
        }
        if (file == null) {
            o.addProperty("error", "file is empty");
            o.addProperty("status", 400);
            return o;
        }
        // Qiniu's returned hash is its etag, which for a file of up to 4 MB is the URL-safe Base64
        // of a marker byte followed by the SHA-1. Larger files get a different marker and a hash
        // of per-block SHA-1s. This stub returns the plain SHA-1 without padding, so its hash
        // never equals the one Qiniu would give for the same bytes.
        String hash = sha1(file);
        if (key == null || key.isEmpty()) {
            key = hash;
        }
        // Qiniu, given a policy whose scope names only the bucket, refuses to store different
        // content under a key that already exists. This stub always replaces the stored bytes,
        // whatever the policy says.
        uploads.put(key, file);
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return o;
    }

    // ---- accessors for tests ----

    synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    synchronized List<JsonObject> shares() {
        return new ArrayList<>(shares);
    }

    synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    synchronized byte[] uploadedFile(String key) {
        return uploads.get(key);
    }

    synchronized String uidOf(String phone) {
        return uidByPhone.get(phone);
    }

    synchronized JsonObject userState(String uid) {
        User u = users.get(uid);
        if (u == null) {
            return null;
        }
        JsonObject o = userInfo(u, true);
        o.addProperty("exp", u.exp);
        o.addProperty("password", u.password);
        JsonArray f = new JsonArray();
        for (String x : u.follows) {
            f.add(x);
        }
        o.add("follows", f);
        JsonArray h = new JsonArray();
        for (Entry e : histories.getOrDefault("u" + uid, Collections.<Entry>emptyList())) {
            h.add(e.videoBaseId);
        }
        o.add("history", h);
        JsonArray c = new JsonArray();
        for (Entry e : u.collections) {
            c.add(e.videoBaseId);
        }
        o.add("collections", c);
        JsonArray d = new JsonArray();
        for (String x : u.digs) {
            d.add(x);
        }
        o.add("likes", d);
        JsonArray w = new JsonArray();
        for (Entry e : u.wantSee) {
            w.add(e.liveRoomId);
        }
        o.add("wantSee", w);
        Daily today = today(u);
        o.addProperty("watchSecondsToday", today.watchSeconds);
        o.addProperty("watchTaskDone", today.watchDone);
        return o;
    }

    synchronized void setLatestVersion(String version) {
        seed.getAsJsonObject("update").addProperty("latestVersion", version);
    }

    synchronized String addUser(String phone, String password, String nickName) {
        if (uidByPhone.containsKey(phone)) {
            throw new IllegalStateException("phone already registered: " + phone);
        }
        User u = createUser(phone, password);
        if (nickName != null) {
            u.nickName = nickName;
        }
        return u.uid;
    }

    synchronized void setLiveRoomListed(String liveRoomId, boolean listed) {
        rooms.get(liveRoomId).addProperty("roomStatus", listed ? 1 : 0);
    }

    synchronized void addWantSee(String uid, String liveRoomId) {
        User u = users.get(uid);
        if (u == null || !rooms.containsKey(liveRoomId)) {
            throw new IllegalArgumentException("unknown user or room");
        }
        Entry e = new Entry();
        e.id = nextId++;
        e.liveRoomId = liveRoomId;
        e.time = now();
        u.wantSee.add(0, e);
        rooms.get(liveRoomId).addProperty("interested", rooms.get(liveRoomId).get("interested").getAsInt() + 1);
    }

    synchronized void expireAccessTokens() {
        long t = now();
        for (Session s : byAccess.values()) {
            s.accessExp = Math.min(s.accessExp, t);
        }
    }

    synchronized void expireRefreshTokens() {
        long t = now();
        for (Session s : byRefresh.values()) {
            s.accessExp = Math.min(s.accessExp, t);
            s.refreshExp = Math.min(s.refreshExp, t);
        }
    }

    synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    synchronized void setAccessTokenLifetime(int seconds) {
        accessLifetimeSeconds = seconds;
    }

    // ---- helpers ----

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private long day() {
        long t = now();
        return Math.floorDiv(t + TimeZone.getDefault().getOffset(t), 86400000L);
    }

    private Daily today(User u) {
        return u.daily.computeIfAbsent(day(), k -> new Daily());
    }

    private String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String sha1(byte[] b) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(b);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
    }

    private JsonObject pager(int pageNo, int pageSize, int records) {
        JsonObject p = new JsonObject();
        int pages = pageSize <= 0 ? 1 : Math.max(1, (records + pageSize - 1) / pageSize);
        p.addProperty("pageNo", pageNo);
        p.addProperty("pageSize", pageSize);
        p.addProperty("records", records);
        p.addProperty("totalPage", pages);
        p.addProperty("firstPage", pageNo <= 1);
        p.addProperty("lastPage", pageNo >= pages);
        return p;
    }

    private static <T> List<T> slice(List<T> all, int from, int count) {
        if (from < 0) {
            from = 0;
        }
        if (from >= all.size() || count <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private void addPoints(User u, int points, int type, String remark) {
        if (points == 0) {
            return;
        }
        u.points += points;
        PointLog p = new PointLog();
        p.id = nextId++;
        p.points = points;
        p.type = type;
        p.remark = remark;
        p.time = now();
        u.pointLog.add(0, p);
    }

    private void addExp(User u, int exp) {
        String before = levelName(u.exp);
        u.exp += exp;
        String after = levelName(u.exp);
        if (!before.equals(after)) {
            JsonObject d = new JsonObject();
            d.addProperty("name", after);
            action(u, 1, 2, d);
        }
    }

    private void action(User u, int actionType, int operateType, JsonElement data) {
        Action a = new Action();
        a.id = nextId++;
        a.actionType = actionType;
        a.operateType = operateType;
        a.data = data;
        a.time = now();
        u.actions.add(0, a);
    }

    // ---- levels ----

    private JsonArray levels() {
        return seed.getAsJsonArray("levels");
    }

    private int levelIndex(int exp) {
        JsonArray ls = levels();
        int idx = 0;
        for (int i = 0; i < ls.size(); i++) {
            if (exp >= ls.get(i).getAsJsonObject().get("exp").getAsInt()) {
                idx = i;
            }
        }
        return idx;
    }

    private String levelName(int exp) {
        return levels().get(levelIndex(exp)).getAsJsonObject().get("name").getAsString();
    }

    private String nextLevelName(int exp) {
        int i = Math.min(levelIndex(exp) + 1, levels().size() - 1);
        return levels().get(i).getAsJsonObject().get("name").getAsString();
    }

    private int nextLevelExp(int exp) {
        int i = Math.min(levelIndex(exp) + 1, levels().size() - 1);
        return levels().get(i).getAsJsonObject().get("exp").getAsInt();
    }

    private int levelPercent(int exp) {
        int cur = levels().get(levelIndex(exp)).getAsJsonObject().get("exp").getAsInt();
        int next = nextLevelExp(exp);
        return next <= cur ? 100 : (exp - cur) * 100 / (next - cur);
    }

    // ---- accounts ----

    private User createUser(String phone, String password) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobileNo = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.avatar = "";
        u.registerTime = now();
        users.put(u.uid, u);
        uidByPhone.put(phone, u.uid);
        return u;
    }

    private Session newSession(User u, String clientId) {
        Session s = new Session();
        s.uid = u.uid;
        s.access = randomToken(16);
        s.refresh = randomToken(16);
        s.clientId = clientId != null ? clientId : randomToken(6);
        s.accessExp = now() + accessLifetimeSeconds * 1000L;
        s.refreshExp = now() + REFRESH_LIFETIME_MS;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    private void revokeAll(User u) {
        for (Session s : byAccess.values()) {
            if (s.uid.equals(u.uid)) {
                s.revoked = true;
            }
        }
    }

    private JsonObject authorize(Session s, User u) {
        JsonObject a = new JsonObject();
        a.addProperty("uid", u.uid);
        a.addProperty("accessToken", s.access);
        a.addProperty("accessTokenExpires", String.valueOf(s.accessExp));
        a.addProperty("accessTokenExpiresIn", (int) Math.max(0, (s.accessExp - now()) / 1000L));
        a.addProperty("refreshToken", s.refresh);
        a.addProperty("refreshTokenExpires", String.valueOf(s.refreshExp));
        a.addProperty("clientId", s.clientId);
        a.addProperty("mobileNo", u.mobileNo);
        return a;
    }

    private boolean signedToday(User u) {
        return u.lastSignDay == day();
    }

    private boolean infoComplete(User u) {
        return notEmpty(u.nickName) && notEmpty(u.avatar) && notEmpty(u.sex) && notEmpty(u.birthday)
                && notEmpty(u.area) && notEmpty(u.signature);
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private JsonObject userInfo(User u, boolean self) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nickName", u.nickName);
        o.addProperty("mobileNo", self ? u.mobileNo : maskPhone(u.mobileNo));
        o.addProperty("avatar", u.avatar);
        o.addProperty("registerTime", u.registerTime);
        o.addProperty("userType", 0);
        o.addProperty("completeUserInfo", infoComplete(u));
        o.addProperty("sex", u.sex);
        o.addProperty("area", u.area);
        o.addProperty("birthday", u.birthday);
        o.addProperty("individualitySignature", u.signature);
        o.addProperty("level", levelName(u.exp));
        o.addProperty("nextLevelPercent", String.valueOf(levelPercent(u.exp)));
        o.addProperty("nextLevelPoints", Math.max(0, nextLevelExp(u.exp) - u.exp));
        o.addProperty("nextLevel", nextLevelName(u.exp));
        o.addProperty("points", u.points);
        o.addProperty("sign", signedToday(u));
        o.addProperty("lastCheckDate", u.lastSignDay == Long.MIN_VALUE ? 0L : u.lastSignDay * 86400000L);
        o.addProperty("continuousCheckDays", currentStreak(u));
        o.addProperty("shareApp", today(u).shareApp);
        o.addProperty("focusNumber", u.follows.size());
        o.addProperty("fansNumber", fansOf(u.uid).size());
        return o;
    }

    private static String maskPhone(String p) {
        if (p == null || p.length() < 7) {
            return p;
        }
        return p.substring(0, 3) + "****" + p.substring(p.length() - 4);
    }

    private List<User> fansOf(String uid) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) {
            if (x.follows.contains(uid)) {
                out.add(x);
            }
        }
        return out;
    }

    private static boolean validPhone(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    private void checkSms(String phone, int type, String code) {
        Sms s = sms.get(phone + "#" + type);
        if (s == null || code == null || !s.code.equals(code)) {
            throw new ApiError(ERR_SMS_CODE, "验证码错误");
        }
        if (now() > s.expires) {
            throw new ApiError(ERR_SMS_CODE, "验证码已过期，请重新获取");
        }
    }

    // ---- video views ----

    private JsonObject video(String id) {
        if (id == null) {
            throw new ApiError(ERR_VIDEO_NOT_FOUND, "视频不存在");
        }
        JsonObject v = videos.get(id);
        if (v == null) {
            throw new ApiError(ERR_VIDEO_NOT_FOUND, "视频不存在");
        }
        return v;
    }

    private static boolean onShelf(JsonObject v) {
        return v.get("status").getAsInt() != 3;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int episodeCount(JsonObject v) {
        return v.get("episodes").getAsInt();
    }

    private static String detailId(JsonObject v, int episode) {
        return s(v, "id") + "e" + episode;
    }

    private String updateEpisode(JsonObject v) {
        return "2".equals(s(v, "categories")) ? String.valueOf(episodeCount(v)) : "";
    }

    /** images by the app's scale codes (ShareHelper.getAspectRatio): 1 = 16:9, 2 = 4:3, 3 = cover (3:2 tall) */
    private JsonArray images(JsonObject v) {
        JsonArray a = new JsonArray();
        String poster = s(v, "image");
        String[][] kinds = {{"1", poster.replace(".jpg", "_h.jpg")}, {"2", poster.replace(".jpg", "_43.jpg")}, {"3", poster}};
        for (String[] k : kinds) {
            JsonObject img = new JsonObject();
            img.addProperty("url", k[1]);
            img.addProperty("scale", Integer.parseInt(k[0]));
            img.addProperty("name", s(v, "name"));
            a.add(img);
        }
        return a;
    }

    private JsonArray claritys(JsonObject v) {
        JsonArray c = new JsonArray();
        c.add("240P");
        c.add("480P");
        if ("2".equals(s(v, "clarity"))) {
            c.add("720P");
        }
        return c;
    }

    private String mediaPath(JsonObject v, int episode) {
        if (v.has("platforms") && v.getAsJsonArray("platforms").get(0).getAsInt() != 0) {
            return base + "/site/" + s(v, "id") + "/" + episode + ".html"; // a partner site's page, opened in a WebView
        }
        return "media/" + s(v, "id") + "/" + episode + ".m3u8";
    }

    private JsonObject extMap(JsonObject v) {
        JsonObject e = new JsonObject();
        e.addProperty("updateEpisode", updateEpisode(v));
        e.addProperty("clarity", s(v, "clarity"));
        e.addProperty("sign", s(v, "sign"));
        return e;
    }

    private String episodeTitle(JsonObject v, int n) {
        return "2".equals(s(v, "categories")) ? s(v, "name") + " 第" + n + "集" : s(v, "name");
    }

    /** VideoCardInfo.VideosBean */
    private JsonObject cardVideo(JsonObject v, int scale) {
        JsonObject o = new JsonObject();
        o.addProperty("videoId", s(v, "id"));
        o.addProperty("name", s(v, "name"));
        o.addProperty("subName", s(v, "subName"));
        o.addProperty("intro", s(v, "intro"));
        o.addProperty("actor", s(v, "actor"));
        o.addProperty("imageUrl", s(v, "image"));
        o.addProperty("scale", scale);
        o.addProperty("url", ""); // a link here would make the app open it instead of the video (the "jcgroup:" branch)
        o.addProperty("bizType", s(v, "bizType"));
        o.addProperty("categories", s(v, "categories"));
        o.add("extMap", extMap(v));
        return o;
    }

    /** VideoInfo (search, category, recommendation lists) */
    private JsonObject videoInfo(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(v, "id"));
        o.addProperty("videoId", s(v, "id"));
        o.addProperty("name", s(v, "name"));
        o.addProperty("videoName", s(v, "name"));
        o.addProperty("subName", s(v, "subName"));
        o.addProperty("yearLabelName", s(v, "year"));
        o.addProperty("actor", s(v, "actor"));
        o.addProperty("intro", s(v, "intro"));
        JsonArray platforms = new JsonArray();
        platforms.add(0);
        o.add("platforms", v.has("platforms") ? v.get("platforms").deepCopy() : platforms); // 0 = own source
        o.addProperty("type", s(v, "categories"));
        o.addProperty("categories", s(v, "categories"));
        o.addProperty("subType", s(v, "bizType"));
        o.addProperty("bizType", s(v, "bizType"));
        o.add("images", images(v));
        o.add("mark", extMap(v));
        JsonArray eps = new JsonArray();
        for (int n = 1; n <= episodeCount(v); n++) {
            JsonObject e = new JsonObject();
            e.addProperty("videoDetailId", detailId(v, n));
            e.addProperty("episode", n);
            e.addProperty("episodeDisplay", String.format("EP:%02d", n));
            e.addProperty("title", episodeTitle(v, n));
            e.addProperty("duration", v.get("duration").getAsInt());
            e.addProperty("sourceUrl", mediaPath(v, n));
            eps.add(e);
        }
        o.add("episodes", eps);
        o.addProperty("playNum", v.get("playNum").getAsLong());
        return o;
    }

    /** whether the app's own player plays {@code v}: its platforms include 0 (partner-site videos open from search and the filter) */
    private static boolean ownSource(JsonObject v) {
        return !v.has("platforms") || v.getAsJsonArray("platforms").contains(new JsonPrimitive(0));
    }

    /** VideoInfo of the player's related and guess-you-like lists: itemType 1, a video the player opens in place */
    private JsonObject recommended(JsonObject v) {
        JsonObject o = videoInfo(v);
        o.addProperty("itemType", 1);
        return o;
    }

    /** VideoDetailInfo */
    private JsonObject videoDetail(JsonObject v, User u, Entry history, String videoDetailId) {
        JsonObject o = new JsonObject();
        o.addProperty("status", v.get("status").getAsInt());
        o.addProperty("videoBaseId", s(v, "id"));
        o.addProperty("name", s(v, "name"));
        o.addProperty("subName", s(v, "subName"));
        o.addProperty("foreignName", s(v, "foreignName"));
        o.addProperty("intro", s(v, "intro"));
        o.addProperty("actor", s(v, "actor"));
        o.addProperty("episodes", episodeCount(v));
        o.addProperty("categories", s(v, "categories"));
        o.addProperty("bizType", s(v, "bizType"));
        JsonObject ext = new JsonObject();
        ext.addProperty("updateEpisode", updateEpisode(v));
        o.add("extMap", ext);
        o.addProperty("releaseAt", v.get("releaseAt").getAsLong() * 1000L);
        o.addProperty("playNum", v.get("playNum").getAsLong());
        o.addProperty("digTotal", v.get("digTotal").getAsInt());
        o.addProperty("isDiged", u != null && u.digs.contains(s(v, "id")) ? 1 : 0);
        o.addProperty("isCollected", u != null && findEntry(u.collections, s(v, "id")) != null ? 1 : 0);
        int index = 0;
        String progress = "0";
        String wanted = videoDetailId;
        if ((wanted == null || wanted.isEmpty()) && history != null) {
            wanted = history.videoDetailId;
        }
        JsonArray eps = new JsonArray();
        for (int n = 1; n <= episodeCount(v); n++) {
            String did = detailId(v, n);
            if (did.equals(wanted)) {
                index = n - 1;
            }
            JsonObject e = new JsonObject();
            e.addProperty("videoBaseId", s(v, "id"));
            e.addProperty("videoDetailId", did);
            e.addProperty("episode", n);
            e.addProperty("episodeDisplay", String.format("EP:%02d", n));
            e.addProperty("duration", v.get("duration").getAsInt());
            e.addProperty("title", episodeTitle(v, n));
            e.addProperty("subTitle", s(v, "subName"));
            e.addProperty("intro", s(v, "intro"));
            JsonObject status = new JsonObject();
            JsonObject m3u8 = new JsonObject();
            m3u8.addProperty("url", mediaPath(v, n));
            m3u8.add("claritys", claritys(v));
            status.add("m3u8Clarity", m3u8);
            e.add("videoResourceStatusVo", status);
            e.add("images", images(v));
            eps.add(e);
        }
        if (wanted != null && !wanted.isEmpty() && !wanted.equals(detailId(v, index + 1))) {
            throw new ApiError(ERR_EPISODE_NOT_FOUND, "该集不存在");
        }
        if (history != null && detailId(v, index + 1).equals(history.videoDetailId)) {
            progress = history.progress;
        }
        o.addProperty("currentIndex", index);
        o.addProperty("progress", progress);
        o.add("images", images(v));
        o.add("vVideoDetailRspVos", eps);
        return o;
    }

    private static Entry findEntry(List<Entry> list, String videoBaseId) {
        for (Entry e : list) {
            if (videoBaseId.equals(e.videoBaseId)) {
                return e;
            }
        }
        return null;
    }

    /** History/collection item: WatchHistoriesBean / VideoCollectionsBean */
    private JsonObject entryView(Entry e) {
        JsonObject v = videos.get(e.videoBaseId);
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("videoBaseId", e.videoBaseId);
        o.addProperty("videoDetailId", e.videoDetailId != null ? e.videoDetailId : detailId(v, 1));
        o.addProperty("title", s(v, "name"));
        o.addProperty("name", s(v, "name"));
        o.addProperty("progress", e.progress != null ? e.progress : "0");
        o.addProperty("duration", v.get("duration").getAsInt());
        o.addProperty("categories", s(v, "categories"));
        o.addProperty("bizType", s(v, "bizType"));
        o.addProperty("status", v.get("status").getAsInt());
        o.add("images", images(v));
        o.addProperty("gmtModified", e.time);
        return o;
    }

    /** the video object of the user-action list (MineDynamicFragment's hand parser) */
    private JsonObject actionVideo(User u, JsonObject v) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", Integer.parseInt(u.uid));
        d.addProperty("videoBaseId", s(v, "id"));
        d.addProperty("name", s(v, "name"));
        d.addProperty("subName", s(v, "subName"));
        d.addProperty("foreignName", s(v, "foreignName"));
        d.addProperty("pinyinName", s(v, "pinyinName"));
        d.addProperty("pyName", s(v, "pyName"));
        d.addProperty("intro", s(v, "intro"));
        d.addProperty("episodes", episodeCount(v));
        d.addProperty("releaseAt", v.get("releaseAt").getAsInt());
        d.addProperty("categories", v.get("categories").getAsInt());
        d.addProperty("bizType", v.get("bizType").getAsInt());
        d.addProperty("status", v.get("status").getAsInt());
        d.addProperty("gmtCreated", (int) (now() / 1000L));
        d.addProperty("gmtModified", (int) (now() / 1000L));
        d.addProperty("actor", s(v, "actor"));
        d.add("extMap", extMap(v));
        d.add("imageResourcesVoList", images(v));
        return d;
    }

    private List<JsonObject> shelfVideos() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (onShelf(v)) {
                out.add(v);
            }
        }
        return out;
    }

    private List<JsonObject> byHot(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort((a, b) -> Integer.compare(b.get("hot").getAsInt(), a.get("hot").getAsInt()));
        return out;
    }

    private JsonObject searchResult(List<JsonObject> all, int from, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("records", all.size());
        JsonArray vs = new JsonArray();
        for (JsonObject v : slice(all, from, count)) {
            vs.add(videoInfo(v));
        }
        o.add("videos", vs);
        return o;
    }

    private static boolean matches(JsonObject v, String word) {
        String w = word.toLowerCase(Locale.ROOT).trim();
        if (w.isEmpty()) {
            return false;
        }
        for (String k : new String[]{"name", "subName", "actor", "foreignName", "pinyinName", "pyName"}) {
            String x = s(v, k);
            if (x != null && x.toLowerCase(Locale.ROOT).contains(w)) {
                return true;
            }
        }
        return false;
    }

    // ---- live rooms ----

    private JsonObject room(Req r) {
        String id = r.need("liveRoomId", "liveRoomId");
        JsonObject room = rooms.get(id);
        if (room == null) {
            throw new ApiError(ERR_ROOM_NOT_FOUND, "直播间不存在");
        }
        return room;
    }

    private JsonObject roomInfo(JsonObject room) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"liveRoomId", "organizer", "location", "partner", "schedule", "detail", "title",
                "subTitle", "displayImageUrl", "shareImageUrl", "liveStatus", "playbackStatus"}) {
            o.addProperty(k, s(room, k));
        }
        String id = s(room, "liveRoomId");
        o.addProperty("scheduleTime", room.get("scheduleTime").getAsLong());
        o.addProperty("serverTime", now());
        o.addProperty("shareTitle", s(room, "title"));
        o.addProperty("shareSubTitle", s(room, "subTitle"));
        o.addProperty("hlsPlayUrl", base + "/media/live/" + id + ".m3u8");
        o.addProperty("hdlPlayUrl", base + "/media/live/" + id + ".flv");
        o.addProperty("rtmpPlayUrl", "rtmp://127.0.0.1/live/" + id);
        o.addProperty("rtmpPublishUrl", "");
        o.addProperty("snapShotPlay", "live/" + id + "_snap.jpg");
        o.addProperty("playbackUrl", room.has("playbackUrl") ? s(room, "playbackUrl") // a recording that was lost: ""
                : "1".equals(s(room, "playbackStatus")) ? base + "/media/playback/" + id + ".m3u8" : "");
        o.add("warmUpVideoBaseIds", room.getAsJsonArray("warmUpVideoBaseIds").deepCopy());
        return o;
    }

    private JsonObject roomRecord(JsonObject room) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "rec-" + s(room, "liveRoomId"));
        o.addProperty("liveRoomId", s(room, "liveRoomId"));
        o.addProperty("liveStatus", s(room, "liveStatus"));
        o.addProperty("playbackStatus", s(room, "playbackStatus"));
        o.addProperty("interested", room.get("interested").getAsInt());
        o.addProperty("watched", room.get("watched").getAsInt());
        o.addProperty("watching", room.get("watching").getAsInt());
        o.addProperty("zan", room.get("zan").getAsInt());
        o.addProperty("playback", "1".equals(s(room, "playbackStatus")) ? 1 : 0);
        o.addProperty("gmtCreated", room.get("scheduleTime").getAsLong());
        o.addProperty("gmtModified", now());
        return o;
    }

    // ---- update ----

    private String apkPath() {
        return "/download/brirobex-" + seed.getAsJsonObject("update").get("latestVersion").getAsString() + ".apk";
    }

    private byte[] buildApk() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                // Android installs only a package whose AndroidManifest.xml is compiled to binary
                // XML and whose contents are signed. This archive has a plain-text manifest and no
                // signature, so it can be downloaded and opened as a zip but not installed.
                zip.write(("<manifest package=\"com.brirobex.live\" android:versionName=\""
                        + seed.getAsJsonObject("update").get("latestVersion").getAsString() + "\"/>")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("Update package served by the backend stand-in.".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntSafe(x[i]) : 0;
            int q = i < y.length ? parseIntSafe(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- routes ----

    private void route(String path, Route r) {
        routes.put(path, r);
    }

    private void registerRoutes() {
        registerAccountRoutes();
        registerContentRoutes();
        registerUserStateRoutes();
        registerLiveAndMiscRoutes();
    }

    private void registerAccountRoutes() {
        // 7006 send SMS: smsType 0 = register, 1 = find password. The code is recorded, not sent.
        route("/mobile/user/sendSms", r -> {
            String phone = r.str("mobileNo");
            int type = r.num(0, "smsType");
            if (!validPhone(phone)) {
                throw new ApiError(ERR_PHONE_FORMAT, "手机号格式不正确");
            }
            boolean registered = uidByPhone.containsKey(phone) && users.get(uidByPhone.get(phone)).password != null;
            if (type == 0 && registered) {
                throw new ApiError(ERR_PHONE_REGISTERED, "该手机号已注册");
            }
            if (type == 1 && !registered) {
                throw new ApiError(ERR_PHONE_NOT_REGISTERED, "该手机号未注册");
            }
            Sms s = new Sms();
            s.code = String.format("%06d", random.nextInt(1000000));
            s.expires = now() + SMS_LIFETIME_MS;
            sms.put(phone + "#" + type, s);
            lastSms.put(phone, s.code);
            JsonObject o = new JsonObject();
            o.add("captcha", JsonNull.INSTANCE);
            o.add("warning", JsonNull.INSTANCE);
            return o;
        });
        // 7007 verify SMS (does not use the code up: register/resetPwd do)
        route("/mobile/user/verifySms", r -> {
            String phone = r.str("mobileNo");
            checkSms(phone, r.num(0, "smsType"), r.str("captcha"));
            return new JsonObject();
        });
        // 7004 register
        route("/mobile/user/register", r -> {
            String phone = r.str("userName");
            String pwd = r.str("password");
            if (!validPhone(phone)) {
                throw new ApiError(ERR_PHONE_FORMAT, "手机号格式不正确");
            }
            if (uidByPhone.containsKey(phone) && users.get(uidByPhone.get(phone)).password != null) {
                throw new ApiError(ERR_PHONE_REGISTERED, "该手机号已注册");
            }
            if (pwd == null || pwd.isEmpty()) {
                throw new ApiError(ERR_PASSWORD_EMPTY, "密码不能为空");
            }
            checkSms(phone, 0, r.str("verifyCode"));
            sms.remove(phone + "#0");
            User u = uidByPhone.containsKey(phone) ? users.get(uidByPhone.get(phone)) : createUser(phone, pwd);
            u.password = pwd;
            return registerInfo(u, newSession(u, null));
        });
        // 7003 reset password: old sessions end
        route("/mobile/user/resetPwd", r -> {
            String phone = r.str("userName");
            String pwd = r.str("password");
            String uid = uidByPhone.get(phone);
            if (uid == null || users.get(uid).password == null) {
                throw new ApiError(ERR_PHONE_NOT_REGISTERED, "该手机号未注册");
            }
            if (pwd == null || pwd.isEmpty()) {
                throw new ApiError(ERR_PASSWORD_EMPTY, "密码不能为空");
            }
            checkSms(phone, 1, r.str("verifyCode"));
            sms.remove(phone + "#1");
            User u = users.get(uid);
            u.password = pwd;
            revokeAll(u);
            return registerInfo(u, newSession(u, null));
        });
        // 7001 login: the password is compared as the app sends it (PasswordEncryptor's one-way form)
        route("/mobile/oauth2/login", r -> {
            String phone = r.str("userName");
            String pwd = r.str("password");
            String uid = phone == null ? null : uidByPhone.get(phone);
            if (uid == null || users.get(uid).password == null) {
                throw new ApiError(ERR_PHONE_NOT_REGISTERED, "该账号未注册");
            }
            User u = users.get(uid);
            if (pwd == null || !pwd.equals(u.password)) {
                throw new ApiError(ERR_WRONG_PASSWORD, "密码错误");
            }
            u.lastVisit = now();
            JsonObject o = new JsonObject();
            o.add("user", userInfo(u, true));
            o.add("authorize", authorize(newSession(u, null), u));
            return o;
        });
        // 7002 refresh: 60002 unknown or logged-out refresh token, 60003 expired one; both tokens are renewed
        // (a refresh token serves until it expires: each screen whose request met an expired token refreshes)
        route("/mobile/oauth2/refresh", r -> {
            String rt = r.str("refreshToken");
            Session old = rt == null ? null : byRefresh.get(rt);
            if (old == null || old.revoked) {
                throw new ApiError(ERR_REFRESH_INVALID, "登录信息无效，请重新登录");
            }
            if (now() >= old.refreshExp) {
                throw new ApiError(ERR_REFRESH_EXPIRED, "登录已过期，请重新登录");
            }
            User u = users.get(old.uid);
            return authorize(newSession(u, old.clientId), u);
        });
        // 7008 logout: the presented tokens end
        route("/mobile/oauth2/logout", r -> {
            String t = r.token();
            Session s = t == null ? null : byAccess.get(t);
            if (s != null) {
                s.revoked = true;
                byRefresh.remove(s.refresh);
            }
            return null;
        });
        // 7010
        route("/mobile/oauth2/getByToken", r -> userInfo(r.needUser(), true));
        // 4008 edit profile; completing it the first time earns points
        route("/mobile/user/update", r -> {
            User u = r.needUser();
            String nick = r.str("nickName");
            String avatar = r.str("avatar");
            if (nick != null) {
                u.nickName = nick;
            }
            if (avatar != null) {
                u.avatar = avatar;
            }
            String sex = r.str("sex");
            if (sex != null) {
                u.sex = sex;
            }
            String birth = r.str("birthday");
            if (birth != null) {
                u.birthday = birth;
            }
            String area = r.str("area");
            if (area != null) {
                u.area = area;
            }
            String sign = r.str("individualitySignature");
            if (sign != null) {
                u.signature = sign;
            }
            if (infoComplete(u) && !u.infoRewarded) {
                u.infoRewarded = true;
                addPoints(u, 10, 3, "完善个人资料");
            }
            JsonObject o = new JsonObject();
            o.addProperty("avatar", u.avatar);
            o.addProperty("completeUserInfo", infoComplete(u));
            o.addProperty("nickName", u.nickName);
            return o;
        });
        // 11003
        route("/mobile/user/lastVisitDate/update", r -> {
            r.needUser().lastVisit = now();
            return null;
        });
        // 7011 does the signed-in user follow fuid? 1 = yes
        route("/mobile/user/focus/find", r -> {
            User u = r.needUser();
            String f = r.need("fuid", "fuid");
            return new JsonPrimitive(u.follows.contains(f) ? 1 : 0);
        });
        // 7012 / 7013 follow (focusStatus 1) / unfollow (0)
        route("/mobile/user/focus/update", r -> {
            User u = r.needUser();
            String f = r.need("fuid", "fuid");
            User other = users.get(f);
            if (other == null) {
                throw new ApiError(ERR_USER_NOT_FOUND, "用户不存在");
            }
            if (other.uid.equals(u.uid)) {
                throw new ApiError(ERR_FOLLOW_SELF, "不能关注自己");
            }
            int status = r.num(1, "focusStatus");
            JsonObject d = new JsonObject();
            d.addProperty("nickName", other.nickName);
            if (status == 1 && u.follows.add(f)) {
                action(u, 2, 1, d);
            } else if (status == 0 && u.follows.remove(f)) {
                action(u, 2, 2, d);
            }
            return new JsonPrimitive(1);
        });
        route("/mobile/user/focus/list", r -> focusList(r, true));
        route("/mobile/user/fans/list", r -> focusList(r, false));
        // 7014 another user's public profile
        route("/mobile/user/other/get", r -> {
            r.needUser();
            String id = r.need("uiid", "uiid");
            User other = users.get(id);
            if (other == null) {
                throw new ApiError(ERR_USER_NOT_FOUND, "用户不存在");
            }
            return userInfo(other, false);
        });
        // 7015 share token of a user's page
        route("/mobile/share/getUserToken", r -> {
            User u = r.needUser();
            String id = r.str("uiid");
            User target = id == null ? u : users.get(id);
            if (target == null) {
                throw new ApiError(ERR_USER_NOT_FOUND, "用户不存在");
            }
            String token = shareTokens.computeIfAbsent(target.uid, k -> randomToken(8));
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("uid", Integer.parseInt(target.uid));
            return o;
        });
        // 4023 level page
        route("/mobile/experience/openpage", r -> {
            User u = r.needUser();
            Daily d = today(u);
            JsonObject o = new JsonObject();
            o.addProperty("avatar", u.avatar);
            o.addProperty("grade", levelName(u.exp));
            o.addProperty("experience", u.exp);
            o.addProperty("nextGradeExperience", nextLevelExp(u.exp));
            o.addProperty("nextGradeNeedExperience", Math.max(0, nextLevelExp(u.exp) - u.exp));
            o.addProperty("completeOpenAppTask", d.openApp ? "1" : "0");
            o.addProperty("completeWatchVideoTask", d.watchDone ? "1" : "0");
            o.addProperty("completeShareVideoTask", d.shares > 0 ? "1" : "0");
            o.addProperty("completeLikesThreeTimesVideoTask", d.likeTaskDone ? "1" : "0");
            return o;
        });
        // 7016 daily open-app task: +5 XP once a day
        route("/mobile/experience/openapp", r -> {
            User u = r.needUser();
            Daily d = today(u);
            JsonObject o = new JsonObject();
            if (!d.openApp) {
                d.openApp = true;
                addExp(u, 5);
                o.addProperty("show", "1");
                o.addProperty("msg", "每日登录，恭喜您获得5经验值");
            } else {
                o.addProperty("show", "0");
                o.addProperty("msg", "");
            }
            return o;
        });
    }

    private JsonObject registerInfo(User u, Session s) {
        JsonObject o = new JsonObject();
        o.add("authorize", authorize(s, u));
        JsonObject user = new JsonObject();
        user.addProperty("uid", u.uid);
        user.addProperty("nickName", u.nickName);
        user.addProperty("mobileNo", u.mobileNo);
        user.addProperty("avatar", u.avatar);
        user.addProperty("registerTime", String.valueOf(u.registerTime));
        user.addProperty("userType", 0);
        o.add("user", user);
        return o;
    }

    private JsonElement focusList(Req r, boolean following) {
        User u = r.needUser();
        String id = r.str("uid");
        User target = id == null || users.get(id) == null ? u : users.get(id);
        List<User> list = new ArrayList<>();
        if (following) {
            for (String f : target.follows) {
                if (users.containsKey(f)) {
                    list.add(users.get(f));
                }
            }
        } else {
            list = fansOf(target.uid);
        }
        int pageNo = Math.max(1, r.num(1, "pageNo"));
        int pageSize = r.num(20, "pageSize");
        JsonArray arr = new JsonArray();
        for (User x : slice(list, (pageNo - 1) * pageSize, pageSize)) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", x.uid);
            o.addProperty("nickName", x.nickName);
            o.addProperty("avatar", x.avatar);
            o.addProperty("individualitySignature", x.signature);
            o.addProperty("level", levelName(x.exp));
            o.addProperty("focusStatus", u.follows.contains(x.uid) ? 1 : 0);
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("users", arr);
        o.add("pager", pager(pageNo, pageSize, list.size()));
        return o;
    }

    private void registerContentRoutes() {
        // 5001 channels and sub-channels
        route("/v3/mobile/ableChannel", r -> channelList("channels"));
        route("/v2/mobile/ableChannelSecond", r -> channelList("subChannels"));
        // 2002 banners of a channel (0 = hotspot); 20100 when it has none
        route("/v2/mobile/banner", r -> {
            String ch = String.valueOf(r.num(0, "channelId"));
            JsonObject all = seed.getAsJsonObject("banners");
            if (!all.has(ch) || all.getAsJsonArray(ch).size() == 0) {
                throw new ApiError(ERR_NO_BANNER, "暂无banner");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : all.getAsJsonArray(ch)) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("imageId", b.get("id").getAsInt());
                b.addProperty("gmtCreated", now());
                b.addProperty("gmtModified", now());
                out.add(b);
            }
            return out;
        });
        // 5004 card feed of a channel (0 = hotspot), 3 cards a page
        route("/v3/mobile/lego/channel", r -> {
            String ch = String.valueOf(r.num(0, "channelId"));
            int pageNo = Math.max(1, r.num(1, "pageNo"));
            int pageSize = 3;
            JsonObject all = seed.getAsJsonObject("cards");
            List<JsonObject> cards = new ArrayList<>();
            if (all.has(ch)) {
                for (JsonElement e : all.getAsJsonArray(ch)) {
                    cards.add(e.getAsJsonObject());
                }
            }
            JsonArray out = new JsonArray();
            int sort = (pageNo - 1) * pageSize;
            for (JsonObject c : slice(cards, (pageNo - 1) * pageSize, pageSize)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.get("id").getAsInt());
                o.addProperty("cardId", c.get("id").getAsInt());
                o.addProperty("layoutId", c.get("layoutId").getAsInt());
                o.addProperty("layoutName", "layout" + c.get("layoutId").getAsInt());
                o.addProperty("title", s(c, "title"));
                o.addProperty("iconImgUrl", "card/" + c.get("id").getAsInt() + ".png");
                o.addProperty("isMore", c.get("isMore").getAsInt());
                o.addProperty("moreId", c.has("moreId") ? c.get("moreId").getAsInt() : 0);
                o.addProperty("moreUrl", c.has("moreId") ? "appscheme://mainhost.example?action=videoList&data={\"groups\":[]}" : "");
                o.addProperty("sort", ++sort);
                o.addProperty("enable", 1);
                o.addProperty("adEnable", 0);
                JsonArray vs = new JsonArray();
                for (JsonElement id : c.getAsJsonArray("videos")) {
                    JsonObject v = videos.get(id.getAsString());
                    if (v != null && onShelf(v)) {
                        vs.add(cardVideo(v, vs.size() == 0 ? 0 : 1)); // 0 = lead item, 1 = the rest
                    }
                }
                o.add("videos", vs);
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("pager", pager(pageNo, pageSize, cards.size()));
            o.add("legoChannels", out);
            return o;
        });
        // 5005 advertise by position ("10001" channel top, "10003" player)
        route("/mobile/ad/detail", r -> {
            String pos = r.str("position");
            JsonObject ads = seed.getAsJsonObject("ads");
            return pos != null && ads.has(pos) ? ads.getAsJsonArray(pos).deepCopy() : new JsonArray();
        });
        // 5002 category groups
        route("/mobile/search/allGroupLabels", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("categoryGroups")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                for (JsonElement l : g.getAsJsonArray("labels")) {
                    l.getAsJsonObject().addProperty("labelGroupId", g.get("id").getAsLong());
                }
                out.add(g);
            }
            return out;
        });
        // 5003 filter by labels: OR inside a group, AND across groups
        route("/mobile/search/selectQuery", r -> {
            JsonArray groups = r.array("groups");
            List<Set<Long>> wanted = new ArrayList<>();
            if (groups != null) {
                for (JsonElement g : groups) {
                    if (!g.isJsonObject() || !g.getAsJsonObject().has("labels")) {
                        continue;
                    }
                    Set<Long> set = new HashSet<>();
                    for (JsonElement l : g.getAsJsonObject().getAsJsonArray("labels")) {
                        set.add(l.getAsLong());
                    }
                    if (!set.isEmpty()) {
                        wanted.add(set);
                    }
                }
            }
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject v : byHot(shelfVideos())) {
                Set<Long> labels = new HashSet<>();
                for (JsonElement l : v.getAsJsonArray("labels")) {
                    labels.add(l.getAsLong());
                }
                boolean ok = true;
                for (Set<Long> w : wanted) {
                    if (Collections.disjoint(w, labels)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    hits.add(v);
                }
            }
            int pageNo = Math.max(1, r.num(1, "pageNo"));
            int pageSize = Math.max(1, r.num(30, "pageSize"));
            return searchResult(hits, (pageNo - 1) * pageSize, pageSize);
        });
        // 2001 video detail with episodes and clarities
        route("/mobile/videoBase/videoBaseInfo", r -> {
            JsonObject v = video(r.str("videoBaseId"));
            if (!onShelf(v)) {
                throw new ApiError(ERR_VIDEO_OFF_SHELF, "该视频已下架");
            }
            User u = r.optUser();
            Entry history = null;
            if (u != null) {
                history = findEntry(histories.getOrDefault("u" + u.uid, Collections.<Entry>emptyList()), s(v, "id"));
            } else if (r.deviceId() != null) {
                history = findEntry(histories.getOrDefault("d" + r.deviceId(), Collections.<Entry>emptyList()), s(v, "id"));
            }
            JsonObject d = videoDetail(v, u, history, r.str("videoDetailId"));
            v.addProperty("playNum", v.get("playNum").getAsLong() + 1);
            return d;
        });
        // 2004 related: same kind (categories/bizType) first
        route("/mobile/channel/recommend", r -> {
            JsonObject v = video(r.str("videoBaseId"));
            int limit = r.num(20, "limit");
            List<JsonObject> same = new ArrayList<>();
            for (JsonObject x : byHot(shelfVideos())) {
                if (!s(x, "id").equals(s(v, "id")) && s(x, "bizType").equals(s(v, "bizType"))
                        && s(x, "categories").equals(s(v, "categories")) && ownSource(x)) {
                    same.add(x);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject x : slice(same, 0, limit)) {
                out.add(recommended(x));
            }
            return out;
        });
        // 2006 guess-you-like: hot videos the viewer has not watched, other than this one
        route("/web/channel/guess/like", r -> {
            String current = r.str("videoBaseId");
            int limit = r.num(20, "limit");
            User u = r.optUser();
            String owner = u != null ? "u" + u.uid : (r.deviceId() != null ? "d" + r.deviceId() : null);
            List<Entry> seen = owner == null ? Collections.<Entry>emptyList()
                    : histories.getOrDefault(owner, Collections.<Entry>emptyList());
            JsonArray out = new JsonArray();
            for (JsonObject x : byHot(shelfVideos())) {
                if (out.size() >= limit) {
                    break;
                }
                if (!s(x, "id").equals(current) && findEntry(seen, s(x, "id")) == null && ownSource(x)) {
                    out.add(recommended(x));
                }
            }
            return out;
        });
        // 2005 play counted toward the hot list
        route("/mobile/search/addHot", r -> {
            JsonObject v = video(r.str("videoBaseId"));
            v.addProperty("hot", v.get("hot").getAsInt() + ("1".equals(r.str("searchFlag")) ? 2 : 1));
            return null;
        });
        // 1002 search history of the device (or user)
        route("/mobile/search/history", r -> {
            String key = searchKey(r);
            int limit = r.num(8, "limit");
            JsonArray out = new JsonArray();
            for (String w : slice(searchHistory.getOrDefault(key, new LinkedList<String>()), 0, limit)) {
                JsonObject o = new JsonObject();
                o.addProperty("word", w);
                out.add(o);
            }
            return out;
        });
        // 1001
        route("/mobile/search/clearHistory", r -> {
            searchHistory.remove(searchKey(r));
            return new JsonPrimitive(1);
        });
        // 1003 top searched words (searches made + seed words)
        route("/mobile/search/hotTop", r -> {
            int limit = r.num(8, "limit");
            List<String> words = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("hotWords")) {
                words.add(e.getAsString());
            }
            List<String> searched = new ArrayList<>(searchCounts.keySet());
            searched.sort((a, b) -> Integer.compare(searchCounts.get(b), searchCounts.get(a)));
            LinkedHashSet<String> all = new LinkedHashSet<>(searched);
            all.addAll(words);
            JsonArray out = new JsonArray();
            for (String w : slice(new ArrayList<>(all), 0, limit)) {
                out.add(searchInfo(w));
            }
            return out;
        });
        // 1004 suggestions for the typed text
        route("/mobile/search/suggest", r -> {
            String input = r.str("input");
            int limit = r.num(30, "limit");
            JsonArray out = new JsonArray();
            if (input != null) {
                for (JsonObject v : byHot(shelfVideos())) {
                    if (out.size() < limit && matches(v, input)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("videoName", s(v, "name"));
                        o.addProperty("schemeUrl", "appscheme://mainhost.example?action=videoPlay&videoId=" + s(v, "id"));
                        out.add(o);
                    }
                }
            }
            return out;
        });
        // 1005 results for a word (page index in page), remembered in the history
        route("/mobile/search/selectQueryWord", r -> {
            String word = r.need("word", "word");
            int limit = r.num(20, "limit");
            int page = r.num(0, "page");
            String key = searchKey(r);
            LinkedList<String> h = searchHistory.computeIfAbsent(key, k -> new LinkedList<>());
            h.remove(word);
            h.addFirst(word);
            searchCounts.merge(word, 1, Integer::sum);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject v : byHot(shelfVideos())) {
                if (matches(v, word)) {
                    hits.add(v);
                }
            }
            int from = Math.max(0, page > 0 ? (page - 1) * limit : 0);
            return searchResult(hits, from, limit);
        });
        // 1006 hottest videos
        route("/mobile/search/hotSearch", r -> searchResult(byHot(shelfVideos()), 0, r.num(10, "rows")));
    }

    private JsonObject searchInfo(String word) {
        JsonObject o = new JsonObject();
        o.addProperty("videoName", word);
        for (JsonObject v : shelfVideos()) {
            if (s(v, "name").equals(word)) {
                o.addProperty("schemeUrl", "appscheme://mainhost.example?action=videoPlay&videoId=" + s(v, "id"));
                return o;
            }
        }
        o.addProperty("schemeUrl", "");
        return o;
    }

    private String searchKey(Req r) {
        User u = r.optUser();
        if (u != null) {
            return "u" + u.uid;
        }
        String d = r.deviceId();
        return "d" + (d == null ? "" : d);
    }

    private JsonArray channelList(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("imageId", String.valueOf(c.get("id").getAsLong()));
            c.addProperty("onImageId", c.get("id").getAsLong() + "_on");
            out.add(c);
        }
        return out;
    }

    private void registerUserStateRoutes() {
        // 4005 add/update history (signed-in user, else the device)
        route("/mobile/watch/history/add", r -> {
            String owner = r.owner();
            JsonObject v = video(r.str("videoBaseId"));
            List<Entry> list = histories.computeIfAbsent(owner, k -> new ArrayList<>());
            Entry e = findEntry(list, s(v, "id"));
            if (e == null) {
                e = new Entry();
                e.id = nextId++;
                e.videoBaseId = s(v, "id");
            } else {
                list.remove(e);
            }
            String did = r.str("videoDetailId");
            e.videoDetailId = did != null ? did : detailId(v, 1);
            e.progress = r.str("progress") != null ? r.str("progress") : "0";
            e.time = now();
            list.add(0, e);
            return new JsonPrimitive(1);
        });
        // 4004 history list (offset = items already shown)
        route("/mobile/watch/history/list", r -> {
            List<Entry> list = histories.getOrDefault(r.owner(), new ArrayList<Entry>());
            return entryList("watchHistories", list, r);
        });
        // 4002 delete some
        route("/mobile/watch/history/delete", r -> {
            List<Entry> list = histories.getOrDefault(r.owner(), new ArrayList<Entry>());
            Set<Integer> ids = new HashSet<>(r.ints("ids"));
            int before = list.size();
            list.removeIf(e -> ids.contains(e.id));
            return new JsonPrimitive(before - list.size());
        });
        // 4003 delete all but excludeIds
        route("/mobile/watch/history/delete/all", r -> {
            List<Entry> list = histories.getOrDefault(r.owner(), new ArrayList<Entry>());
            Set<Integer> keep = new HashSet<>(r.ints("excludeIds"));
            int before = list.size();
            list.removeIf(e -> !keep.contains(e.id));
            return new JsonPrimitive(before - list.size());
        });
        // 4009 collect
        route("/mobile/collection/add", r -> {
            User u = r.needUser();
            JsonObject v = video(r.str("videoBaseId"));
            if (findEntry(u.collections, s(v, "id")) != null) {
                throw new ApiError(ERR_ALREADY_COLLECTED, "已经收藏过了");
            }
            Entry e = new Entry();
            e.id = nextId++;
            e.videoBaseId = s(v, "id");
            e.videoDetailId = detailId(v, 1);
            e.time = now();
            u.collections.add(0, e);
            action(u, 2, 4, actionVideo(u, v));
            return new JsonPrimitive(1);
        });
        // 4010 cancel a collection
        route("/mobile/collection/cancle", r -> {
            User u = r.needUser();
            JsonObject v = video(r.str("videoBaseId"));
            Entry e = findEntry(u.collections, s(v, "id"));
            if (e == null) {
                throw new ApiError(ERR_NOT_COLLECTED, "尚未收藏");
            }
            u.collections.remove(e);
            return new JsonPrimitive(1);
        });
        // 4006 collection list
        route("/mobile/collection/list", r -> entryList("videoCollections", r.needUser().collections, r));
        // 4007 (type 0: delete ids) / 4012 (type 1: delete all but ids)
        route("/mobile/collection/delete", r -> {
            User u = r.needUser();
            Set<Integer> ids = new HashSet<>(r.ints("ids"));
            boolean allBut = r.num(0, "type") == 1;
            int before = u.collections.size();
            u.collections.removeIf(e -> allBut != ids.contains(e.id));
            return new JsonPrimitive(before - u.collections.size());
        });
        // 4011 like a video: once per video; the first 3 likes a day earn 1 coin, the 3rd also the
        // daily achievement (+1 coin, +5 XP): answers 1 (coin), 2 (coin + achievement) or 0 (no reward)
        route("/mobile/dig/add", r -> {
            User u = r.needUser();
            JsonObject v = video(r.str("videoBaseId"));
            if (!u.digs.add(s(v, "id"))) {
                throw new ApiError(ERR_ALREADY_LIKED, "您已经赞过了");
            }
            v.addProperty("digTotal", v.get("digTotal").getAsInt() + 1);
            action(u, 2, 5, actionVideo(u, v));
            Daily d = today(u);
            d.likes++;
            if (d.likes > 3) {
                return new JsonPrimitive(0);
            }
            addPoints(u, 1, 2, "视频点赞");
            if (d.likes == 3) {
                d.likeTaskDone = true;
                addPoints(u, 1, 2, "完成每日点赞成就");
                addExp(u, 5);
                return new JsonPrimitive(2);
            }
            return new JsonPrimitive(1);
        });
        // 2007 watch time (seconds since the last report); the daily task completes at 900 s (+10 XP)
        route("/mobile/experience/watchvideo", r -> {
            JsonObject o = new JsonObject();
            User u = r.token() == null || r.token().isEmpty() ? null : r.needUser();
            if (u == null) {
                o.addProperty("complete", "0");
                o.addProperty("show", "0");
                o.addProperty("msg", "");
                o.addProperty("hasWatchTime", 0);
                return o;
            }
            Daily d = today(u);
            d.watchSeconds += Math.max(0, r.num(0, "watchVideoTime"));
            boolean justDone = false;
            if (!d.watchDone && d.watchSeconds >= WATCH_TASK_SECONDS) {
                d.watchDone = true;
                justDone = true;
                addExp(u, 10);
            }
            o.addProperty("complete", d.watchDone ? "1" : "0");
            o.addProperty("show", justDone ? "1" : "0");
            o.addProperty("msg", justDone ? "完成观看视频15分钟任务，恭喜您获得10经验值" : "");
            o.addProperty("hasWatchTime", Math.min(d.watchSeconds, WATCH_TASK_SECONDS));
            return o;
        });
        // 4017 sign in: once a day; streak points 5, 10, ... up to 35
        route("/mobile/user/sign/add", r -> {
            User u = r.needUser();
            if (signedToday(u)) {
                throw new ApiError(ERR_ALREADY_SIGNED, "今天已经签到过了");
            }
            u.continuousDays = u.lastSignDay == day() - 1 ? u.continuousDays + 1 : 1;
            u.lastSignDay = day();
            u.lastSignPoints = signPoints(u.continuousDays);
            addPoints(u, u.lastSignPoints, 1, "签到");
            JsonObject d = new JsonObject();
            d.addProperty("name", "签到");
            action(u, 1, 1, d);
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("points", u.lastSignPoints);
            o.addProperty("continuousCheckDays", u.continuousDays);
            return o;
        });
        // 4014
        route("/mobile/user/sign/query", r -> {
            User u = r.needUser();
            int streak = currentStreak(u);
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("continuousCheckDays", streak);
            o.addProperty("incrementPoints", signedToday(u) ? u.lastSignPoints : 0);
            o.addProperty("tomorrowSignPoints", signPoints(signedToday(u) ? streak + 1 : streak + 2));
            return o;
        });
        // 4015 points and today's tasks
        route("/mobile/user/points/query", r -> {
            User u = r.needUser();
            Daily d = today(u);
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("nickName", u.nickName);
            o.addProperty("level", levelName(u.exp));
            o.addProperty("points", u.points);
            o.addProperty("watchFiveVideo", d.watchDone);
            o.addProperty("watchOneVideo", d.watchSeconds > 0);
            o.addProperty("finishUserInfo", infoComplete(u));
            o.addProperty("shareVideo", d.shares > 0);
            o.addProperty("shareVideoCount", d.shares);
            o.addProperty("uploadOneVideo", u.uploadedVideo);
            o.addProperty("sign", signedToday(u));
            o.addProperty("finishDig", d.likeTaskDone);
            o.addProperty("signPoints", signedToday(u) ? u.lastSignPoints : signPoints(currentStreak(u) + 1));
            return o;
        });
        // 4022 points history
        route("/mobile/user/points/list", r -> {
            User u = r.needUser();
            int pageNo = Math.max(1, r.num(1, "currentPage"));
            int pageSize = Math.max(1, r.num(20, "pageSize"));
            JsonArray arr = new JsonArray();
            for (PointLog p : slice(u.pointLog, (pageNo - 1) * pageSize, pageSize)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("uid", u.uid);
                o.addProperty("points", p.points);
                o.addProperty("pointsType", p.type);
                o.addProperty("remark", p.remark);
                o.addProperty("description", p.remark);
                o.addProperty("gmtCreated", p.time);
                arr.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("pager", pager(pageNo, pageSize, u.pointLog.size()));
            o.add("userPointsVos", arr);
            return o;
        });
        // 4016
        route("/mobile/user/level/query", r -> {
            User u = r.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("level", levelName(u.exp));
            o.addProperty("nextLevel", nextLevelName(u.exp));
            o.addProperty("nextLevelPercent", String.valueOf(levelPercent(u.exp)));
            o.addProperty("nextLevelPoints", Math.max(0, nextLevelExp(u.exp) - u.exp));
            JsonArray all = new JsonArray();
            for (JsonElement e : levels()) {
                all.add(e.getAsJsonObject().get("name").getAsString());
            }
            o.add("allLevels", all);
            return o;
        });
        // 4018 action list (read raw by MineDynamicFragment)
        route("/mobile/user/action/list", r -> {
            User self = r.needUser();
            String id = r.str("uid");
            User u = id != null && users.containsKey(id) ? users.get(id) : self;
            int pageNo = Math.max(1, r.num(1, "currentPage"));
            int pageSize = Math.max(1, r.num(10, "pageSize"));
            JsonArray arr = new JsonArray();
            for (Action a : slice(u.actions, (pageNo - 1) * pageSize, pageSize)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("actionType", a.actionType);
                o.addProperty("operateType", a.operateType);
                o.addProperty("gmtCreated", fmt(a.time));
                o.add("data", a.data == null ? JsonNull.INSTANCE : a.data);
                arr.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("pager", pager(pageNo, pageSize, u.actions.size()));
            o.add("userActionVos", arr);
            return o;
        });
        // 4019 delete an action: 1 = deleted
        route("/mobile/user/action/delete", r -> {
            User u = r.needUser();
            int id = r.num(-1, "id");
            boolean removed = u.actions.removeIf(a -> a.id == id);
            return new JsonPrimitive(removed ? 1 : 0);
        });
        // 4010 want-see list of live rooms (offset = page index)
        route("/mobile/liveRoom/collection/list", r -> {
            User u = r.needUser();
            int page = Math.max(0, r.num(0, "offset"));
            int limit = Math.max(1, r.num(6, "limit"));
            JsonArray arr = new JsonArray();
            for (Entry e : slice(u.wantSee, page * limit, limit)) {
                JsonObject room = rooms.get(e.liveRoomId);
                JsonObject o = new JsonObject();
                o.addProperty("id", e.id);
                o.addProperty("liveRoomId", e.liveRoomId);
                o.addProperty("title", s(room, "title"));
                o.addProperty("subTitle", s(room, "subTitle"));
                o.addProperty("displayImageUrl", s(room, "displayImageUrl"));
                o.addProperty("liveStatus", s(room, "liveStatus"));
                o.addProperty("scheduleTime", room.get("scheduleTime").getAsLong());
                o.addProperty("interested", room.get("interested").getAsInt());
                arr.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("liveRoomCollections", arr);
            o.add("pager", pager(page + 1, limit, u.wantSee.size()));
            return o;
        });
        // 4011 delete want-see entries (type 0: ids; 1: all but ids)
        route("/mobile/liveRoom/collection/delete", r -> {
            User u = r.needUser();
            Set<Integer> ids = new HashSet<>(r.ints("ids"));
            boolean allBut = r.num(0, "type") == 1;
            u.wantSee.removeIf(e -> allBut != ids.contains(e.id));
            return new JsonPrimitive(1);
        });
        // 4020 share the app: 5 coins once a day
        route("/mobile/user/app/share/v1", r -> {
            User u = r.needUser();
            Daily d = today(u);
            int reward = d.shareApp ? 0 : 5;
            d.shareApp = true;
            addPoints(u, reward, 4, "分享App");
            shares.add(share(u, "app", null, 0, reward));
            return new JsonPrimitive(reward);
        });
        // 4021 share a video: 2 coins for each of the first 3 shares a day
        route("/mobile/user/video/share/v1", r -> {
            User u = r.needUser();
            JsonObject v = video(r.str("videoBaseId"));
            Daily d = today(u);
            d.shares++;
            int reward = d.shares <= 3 ? 2 : 0;
            addPoints(u, reward, 4, "分享视频");
            shares.add(share(u, "video", s(v, "id"), r.num(0, "platformId"), reward));
            return new JsonPrimitive(reward);
        });
    }

    private JsonObject share(User u, String kind, String videoBaseId, int platformId, int reward) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("kind", kind);
        o.addProperty("videoBaseId", videoBaseId);
        o.addProperty("platformId", platformId);
        o.addProperty("reward", reward);
        o.addProperty("time", now());
        return o;
    }

    private int currentStreak(User u) {
        return u.lastSignDay >= day() - 1 ? u.continuousDays : 0;
    }

    private static int signPoints(int streakDay) {
        return 5 * Math.max(1, Math.min(7, streakDay));
    }

    private JsonObject entryList(String field, List<Entry> list, Req r) {
        int offset = Math.max(0, r.num(0, "offset"));
        int limit = Math.max(1, r.num(6, "limit"));
        JsonArray arr = new JsonArray();
        for (Entry e : slice(list, offset, limit)) {
            arr.add(entryView(e));
        }
        JsonObject o = new JsonObject();
        o.add(field, arr);
        JsonObject p = pager(offset / limit + 1, limit, list.size());
        p.addProperty("lastPage", offset + limit >= list.size());
        o.add("pager", p);
        return o;
    }

    private void registerLiveAndMiscRoutes() {
        // 6001 live list
        route("/mobile/liveRoom/list", r -> {
            int page = Math.max(1, r.num(1, "page"));
            int size = Math.max(1, r.num(10, "size"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject room : rooms.values()) {
                if (room.get("roomStatus").getAsInt() == 1) {
                    all.add(room);
                }
            }
            JsonArray arr = new JsonArray();
            for (JsonObject room : slice(all, (page - 1) * size, size)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"liveRoomId", "displayImageUrl", "title", "subTitle", "liveStatus"}) {
                    o.addProperty(k, s(room, k));
                }
                o.addProperty("scheduleTime", room.get("scheduleTime").getAsLong());
                o.addProperty("beginTime", room.get("scheduleTime").getAsLong());
                o.addProperty("interested", room.get("interested").getAsLong());
                o.addProperty("watched", room.get("watched").getAsLong());
                o.addProperty("watching", room.get("watching").getAsLong());
                o.addProperty("roomStatus", room.get("roomStatus").getAsInt());
                arr.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("liveRoomList", arr);
            o.add("pager", pager(page, size, all.size()));
            o.addProperty("records", all.size());
            return o;
        });
        // 6002 room
        route("/mobile/liveRoom/view", r -> roomInfo(room(r)));
        // 6003 counters
        route("/mobile/liveRoom/getRecordByLiveRoomId", r -> roomRecord(room(r)));
        // 6004 like a room
        route("/mobile/liveRoom/zan", r -> {
            JsonObject room = room(r);
            room.addProperty("zan", room.get("zan").getAsInt() + 1);
            JsonObject o = new JsonObject();
            o.addProperty("liveRoomId", s(room, "liveRoomId"));
            o.addProperty("zan", room.get("zan").getAsInt());
            return o;
        });
        // 6005 a viewer joined
        route("/mobile/liveRoom/updateWatchingUsers", r -> {
            JsonObject room = room(r);
            room.addProperty("watched", room.get("watched").getAsInt() + 1);
            if ("0".equals(s(room, "liveStatus"))) {
                room.addProperty("watching", room.get("watching").getAsInt() + 1);
            }
            return roomRecord(room);
        });
        // 6007 warm-up videos shown before a live starts
        route("/mobile/liveRoom/warmUpVideoList", r -> {
            JsonObject room = room(r);
            JsonArray out = new JsonArray();
            for (JsonElement id : room.getAsJsonArray("warmUpVideoBaseIds")) {
                JsonObject v = videos.get(id.getAsString());
                if (v != null && onShelf(v)) {
                    out.add(videoDetail(v, null, null, null));
                }
            }
            return out;
        });
        // 11001 activity config
        // the icon's picture is served here (an absolute address, which the app keeps as it is)
        route("/mobile/activity/info", r -> {
            JsonObject o = seed.getAsJsonObject("activity").deepCopy();
            o.addProperty("picUrl", base + "/images/" + s(o, "picUrl"));
            return o;
        });
        // 4001 update check against the seed's latest/min versions; the APK is served here
        route("/v2/mobile/needUpdate", r -> {
            JsonObject up = seed.getAsJsonObject("update");
            String version = r.str("version");
            if (version == null) {
                version = "0";
            }
            JsonObject o = new JsonObject();
            boolean need = compareVersions(version, up.get("latestVersion").getAsString()) < 0;
            o.addProperty("needUpdate", need);
            o.addProperty("force", need && compareVersions(version, up.get("minVersion").getAsString()) < 0);
            o.addProperty("title", need ? up.get("title").getAsString() : "已是最新版本");
            o.addProperty("url", need ? base + apkPath() : "");
            o.addProperty("qqUrl", up.get("qqUrl").getAsString());
            o.add("descrip", need ? up.getAsJsonArray("descrip").deepCopy() : new JsonArray());
            return o;
        });
        // 9001 Qiniu upload token: "ak:sign:base64url(policy)" with scope and deadline, as the SDK parses it
        route("/mobile/qiniu/user/image/uploadToken", r -> {
            r.needUser();
            long expires = r.num(3600, "expires");
            long deadline = now() / 1000L + expires;
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "brirobex-avatar");
            policy.addProperty("deadline", deadline);
            String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            // Qiniu's upload token signs the encoded policy with HMAC-SHA1 under the secret key.
            // Here the middle part is a SHA-1 of the policy plus random bytes, with no key
            // involved. The SDK can still split the token on ":" and read the policy's scope and
            // deadline, but a Qiniu server would reject it.
            String token = "stubAccessKey:" + sha1((encoded + randomToken(4)).getBytes(StandardCharsets.UTF_8)) + ":" + encoded;
            uploadTokens.put(token, deadline);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            return o;
        });
        // short videos: upload record (3003, VideoUploadParam), list (4012), delete (4013)
        route("/mobile/video/upload", r -> {
            User u = r.needUser();
            String play = r.need("playUrl", "playUrl");
            JsonObject o = new JsonObject();
            int id = nextId++;
            o.addProperty("id", id);
            o.addProperty("videoShortId", String.valueOf(id));
            o.addProperty("uid", u.uid);
            o.addProperty("nickName", u.nickName);
            o.addProperty("avatar", u.avatar);
            o.addProperty("playUrl", play);
            o.addProperty("picUrl", r.str("picUrl"));
            o.addProperty("duration", r.num(0, "duration"));
            o.addProperty("title", r.str("title"));
            o.addProperty("introduction", r.str("introduction"));
            o.addProperty("videoId", r.str("videoId"));
            o.addProperty("zan", 0);
            o.addProperty("gmtCreated", now());
            shortVideos.add(0, o);
            if (!u.uploadedVideo) {
                u.uploadedVideo = true;
                addPoints(u, 10, 5, "首次上传视频");
            }
            return new JsonPrimitive(1); // UploadHelper reads 1 as published
        });
        // type 0 recommended: everyone's; type 1: the signed-in user's own and those of the users they follow
        route("/mobile/video/getVideos", r -> {
            User self = r.num(0, "type") == 1 ? r.needUser() : null;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : shortVideos) {
                if (self == null || self.uid.equals(s(v, "uid")) || self.follows.contains(s(v, "uid"))) {
                    list.add(v);
                }
            }
            int pageNo = Math.max(1, r.num(1, "currentPage"));
            int pageSize = Math.max(1, r.num(10, "pageSize"));
            JsonArray arr = new JsonArray();
            for (JsonObject v : slice(list, (pageNo - 1) * pageSize, pageSize)) {
                arr.add(v.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("videoShortVos", arr);
            o.add("pager", pager(pageNo, pageSize, list.size()));
            return o;
        });
        route("/mobile/video/delete", r -> {
            User u = r.needUser();
            Set<Integer> ids = new HashSet<>(r.ints("ids"));
            boolean allBut = r.num(0, "type") == 1;
            int removed = 0;
            for (Iterator<JsonObject> it = shortVideos.iterator(); it.hasNext(); ) {
                JsonObject v = it.next();
                if (u.uid.equals(s(v, "uid")) && allBut != ids.contains(v.get("id").getAsInt())) {
                    it.remove();
                    removed++;
                }
            }
            return new JsonPrimitive(removed > 0 ? 1 : 0);
        });
        // 8001 event batch (bg host, path appEmbed/evtBatch): every record kept
        route("/appEmbed/evtBatch", r -> {
            JsonArray data = r.array("data");
            int ok = 0;
            if (data != null) {
                for (JsonElement e : data) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("eventId")) {
                        events.add(e.getAsJsonObject().deepCopy());
                        ok++;
                    }
                }
            }
            return new JsonPrimitive(String.valueOf(ok));
        });
    }
}
