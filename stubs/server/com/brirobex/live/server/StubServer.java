/*
 * Backend stand-in: a small working replacement of the app's server (https://api.service.example and
 * http://bg.service.example/), which cannot be had. It runs on the JDK's com.sun.net.httpserver on the
 * loopback address and keeps its state in memory: accounts, SMS codes (recorded, not sent), tokens,
 * content from seed.json, search, history, collections, likes, points, sign-ins, follows, uploads, events.
 * Every API is a POST with a JSON body answered as {code, errmsg, data} (code 0 = success, as BaseRequest reads it).
 * The endpoints and their rules live in StubBackend; this class is the HTTP side and the API for tests.
 */
package com.brirobex.live.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final StubBackend backend;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
        this.backend = new StubBackend("http://127.0.0.1:" + http.getAddress().getPort());
    }

    /** Binds 127.0.0.1 on a free port, points the app's settings at it and returns the running server. */
    public static StubServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            StubServer server = new StubServer(http, executor);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            String base = "http://127.0.0.1:" + server.port();
            System.setProperty("brirobex.api.url", base);
            // without the trailing slash: the JDK server refuses the "//appEmbed/evtBatch" that the default would give
            System.setProperty("brirobex.bg.url", base);
            System.setProperty("brirobex.upload.url", base + "/qiniu");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    // ---- state for tests ----

    /** Last SMS code recorded for the phone (any type), or null. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /** Event records received on appEmbed/evtBatch, oldest first. */
    public List<JsonObject> events() {
        return backend.events();
    }

    /** Share records (uid, kind "app"/"video", videoBaseId, platformId, reward). */
    public List<JsonObject> shares() {
        return backend.shares();
    }

    /** Paths of the API calls received, in order (e.g. "/mobile/oauth2/login"). */
    public List<String> calls() {
        return backend.calls();
    }

    /** Bytes stored by the qiniu-style upload under this key, or null. */
    public byte[] uploadedFile(String key) {
        return backend.uploadedFile(key);
    }

    /** uid of a registered phone, or null. */
    public String uidOf(String phone) {
        return backend.uidOf(phone);
    }

    /** A user's state as JSON (the UserInfo shape plus exp, history, collections, follows...), or null. */
    public JsonObject user(String uid) {
        return backend.userState(uid);
    }

    /** Creates an account as the register endpoint would (password as the app sends it); returns the uid. */
    public String addUser(String phone, String password, String nickName) {
        return backend.addUser(phone, password, nickName);
    }

    /** Puts a live room into a user's want-see list (the app has no call that adds one). */
    public void addWantSee(String uid, String liveRoomId) {
        backend.addWantSee(uid, liveRoomId);
    }

    /** Lists a live room on /mobile/liveRoom/list or takes it off the list (the room itself stays). */
    public void setLiveRoomListed(String liveRoomId, boolean listed) {
        backend.setLiveRoomListed(liveRoomId, listed);
    }

    /** The version 4001 offers (seed: 0.5.0); the app's own version gets no update when they are equal. */
    public void setLatestVersion(String version) {
        backend.setLatestVersion(version);
    }

    /** Makes every access token issued so far expire now (refresh tokens stay valid). */
    public void expireAccessTokens() {
        backend.expireAccessTokens();
    }

    /** Makes every refresh token (and access token) issued so far expire now. */
    public void expireRefreshTokens() {
        backend.expireRefreshTokens();
    }

    /** Moves the server's clock forward (day-bound rules: sign-in, daily tasks; token expiry). */
    public void advanceClock(long millis) {
        backend.advanceClock(millis);
    }

    /** Lifetime of access tokens issued from now on (default 7200 s). */
    public void setAccessTokenLifetime(int seconds) {
        backend.setAccessTokenLifetime(seconds);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getPath());
            String method = ex.getRequestMethod();
            if ("GET".equals(method) || "HEAD".equals(method)) {
                serveFile(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                handleUpload(ex, contentType, body);
                return;
            }
            JsonObject req;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                JsonElement el = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                req = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                sendJson(ex, 400, envelope(10001, "请求格式错误", null));
                return;
            }
            JsonObject answer = backend.call(path, req);
            sendJson(ex, answer.get("code").getAsInt() == 404 ? 404 : 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, "服务器内部错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    /** "//appEmbed/evtBatch" (the app's double slash) -> "/appEmbed/evtBatch". */
    static String normalize(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        String p = path.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        StubBackend.FileBody file = backend.file(path);
        if (file == null) {
            sendJson(ex, 404, envelope(404, "not found: " + path, null));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", file.contentType);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, file.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(file.bytes);
        }
    }

    /** Qiniu form upload: multipart fields token, key, file. Answers {"key","hash"} as Qiniu does. */
    private void handleUpload(HttpExchange ex, String contentType, byte[] body) throws IOException {
        Map<String, byte[]> parts = Multipart.parse(contentType, body);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        byte[] file = parts.get("file");
        JsonObject answer = backend.upload(token, key, file);
        ex.getResponseHeaders().set("X-Reqid", "stub" + System.nanoTime());
        ex.getResponseHeaders().set("X-Log", "stub");
        int status = answer.has("error") ? (answer.has("status") ? answer.get("status").getAsInt() : 400) : 200;
        answer.remove("status");
        sendJson(ex, status, answer);
    }

    private JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errmsg", msg);
        o.add("data", data);
        return o;
    }

    private void sendJson(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] out = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Starts the stand-in by hand: java ... com.brirobex.live.server.StubServer [seconds]. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("stub server on " + s.baseUrl());
        Thread.sleep(args.length > 0 ? Long.parseLong(args[0]) * 1000L : Long.MAX_VALUE);
        s.stop();
    }
}
