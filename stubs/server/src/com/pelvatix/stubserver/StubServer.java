// Stand-in for the shop cloud API: one loopback server that answers the app's Retrofit calls from an
// in-memory Store and pushes order changes over WebSocket. Every public port runs the same front
// door: a plain request (origin-form or proxy absolute-form) goes to the HTTP router, CONNECT and raw
// TLS go to the HTTPS router (stub certificate), a WebSocket upgrade goes to the PushHub.
package com.pelvatix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Answers one request; return a full envelope (ok/okFlat) or throw ApiError. */
    public interface Handler {
        JsonObject handle(Req req) throws Exception;
    }

    /** A failed call: answered as {"code": code, "message": message} with HTTP 200, as the app expects. */
    public static final class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An uploaded multipart file. */
    public static final class Upload {
        public final String fileName, contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One parsed request: query, form, JSON-body and multipart fields all land in params. */
    public static final class Req {
        public final String method, path, host;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public JsonElement json;
        /** The logged-in session (a "sessions" record) and its user, set for routes that need a login. */
        public JsonObject session, user;
        public final Store store;

        Req(String method, String path, String host, Store store) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.store = store;
        }

        public String param(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        public long num(String name, long def) {
            String v = param(name);
            try {
                return v == null ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("400", "bad number: " + name);
            }
        }

        /** A required parameter; a missing one is answered with code 400. */
        public String need(String name) {
            String v = param(name);
            if (v == null) throw new ApiError("400", "missing parameter: " + name);
            return v;
        }

        public long shopID() {
            return user == null ? num("shopID", 0) : Store.num(user, "shopID");
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String[] KEYSTORE = {"stub-tls.p12", "stubserver"};

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Store store;
    private final PushHub push;
    private final List<ServerSocket> fronts = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private HttpsServer https;
    private volatile boolean running;

    public StubServer(Store store) {
        this.store = store;
        this.push = new PushHub(store);
        store.push = push;
        BaseApi.register(this);
        HomeApi.register(this);
        OrderApi.register(this);
        OrderDetailApi.register(this);
        OrderDishesApi.register(this);
        BanquetApi.register(this);
        BanquetBoardApi.register(this);
        ManagerApi.register(this);
        CustomerApi.register(this);
        MineApi.register(this);
        RankMarketApi.register(this);
    }

    /** Starts on apiPort (0 = any free port) with the push socket on 9009, the port the app's URL names. */
    public static StubServer start(int apiPort) throws IOException {
        return start(apiPort, 9009);
    }

    public static StubServer start(int apiPort, int wsPort) throws IOException {
        StubServer s = new StubServer(Store.load(null));
        s.listen(apiPort, wsPort);
        return s;
    }

    public Store store() {
        return store;
    }

    public PushHub push() {
        return push;
    }

    /** Port of the first front door (the one to give as http.proxyPort / https.proxyPort). */
    public int port() {
        return fronts.get(0).getLocalPort();
    }

    /** Adds an endpoint; the path is as CloudService names it, with or without the leading slash. */
    public void route(String path, Handler h) {
        routes.put(norm(path), h);
    }

    /** The endpoint added for the path, or null. */
    public Handler route(String path) {
        return routes.get(norm(path));
    }

    /** Adds an endpoint that needs no login (no accessToken / Authorization check). */
    public void openRoute(String path, Handler h) {
        route(path, h);
        open.add(norm(path));
    }

    /**
     * Points this JVM's HTTP and HTTPS traffic at the server (proxy properties, read by OkHttp's
     * default ProxySelector on each new route) and trusts the stub certificate. Host names still need
     * the hosts file (-Djdk.net.hosts.file=stubs/server/hosts) for the WebSocket, which uses no proxy.
     */
    public void routeJvmTraffic() {
        for (String p : new String[]{"http", "https"}) {
            System.setProperty(p + ".proxyHost", "127.0.0.1");
            System.setProperty(p + ".proxyPort", String.valueOf(port()));
        }
        System.setProperty("javax.net.ssl.trustStore", find(KEYSTORE[0]).toString());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE[1]);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public synchronized void listen(int apiPort, int wsPort) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
        try {
            https = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", this::exchange);
            https.setExecutor(pool);
            https.start();
        } catch (Exception e) {
            System.err.println("[stub] no HTTPS (" + e + "); https URLs will fail");
            https = null;
        }
        running = true;
        for (int port : wsPort == apiPort ? new int[]{apiPort} : new int[]{apiPort, wsPort}) {
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(lo, port), 50);
            fronts.add(ss);
            pool.execute(() -> accept(ss));
        }
    }

    public synchronized void stop() {
        running = false;
        push.closeAll();
        for (ServerSocket ss : fronts) {
            try {
                ss.close();
            } catch (IOException ignored) {
            }
        }
        fronts.clear();
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- envelope

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "000");
        o.addProperty("message", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** Key of a reply whose value is the whole response body (an endpoint answering a bare JSON value). */
    static final String RAW_REPLY = "__raw__";

    /** A reply that is just this JSON value, without the envelope (e.g. the upload's file path string). */
    public static JsonObject raw(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(RAW_REPLY, value);
        return o;
    }

    /** Success with the payload's fields at the top level (models such as FrontModel read them there). */
    public static JsonObject okFlat(JsonObject fields) {
        JsonObject o = ok(null);
        for (String k : fields.keySet()) o.add(k, fields.get(k));
        return o;
    }

    // ---------------------------------------------------------------- front door

    private void accept(ServerSocket ss) {
        while (running) {
            try {
                Socket s = ss.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (running) System.err.println("[stub] accept: " + e);
            }
        }
    }

    private void serve(Socket s) {
        try {
            BufferedInputStream in = new BufferedInputStream(s.getInputStream());
            in.mark(1);
            int first = in.read();
            in.reset();
            if (first == 0x16) { // TLS ClientHello on a bound 443-style port
                pipe(s, in, new byte[0], https.getAddress().getPort());
                return;
            }
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            List<String> lines = new ArrayList<>();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                head.write(c);
                if (c == '\n') {
                    String l = line.toString().trim();
                    if (l.isEmpty()) break;
                    lines.add(l);
                    line.setLength(0);
                } else line.append((char) c);
                if (head.size() > 65536) throw new IOException("header too long");
            }
            if (lines.isEmpty()) {
                s.close();
                return;
            }
            Map<String, String> hs = new HashMap<>();
            for (String l : lines.subList(1, lines.size())) {
                int i = l.indexOf(':');
                if (i > 0) hs.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
            }
            if (lines.get(0).startsWith("CONNECT ")) {
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.getOutputStream().flush();
                pipe(s, in, new byte[0], https.getAddress().getPort());
            } else if ("websocket".equalsIgnoreCase(hs.getOrDefault("upgrade", ""))) {
                push.accept(s, in, hs);
            } else {
                pipe(s, in, head.toByteArray(), http.getAddress().getPort());
            }
        } catch (Exception e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Joins the client socket to an inner server, replaying the bytes already read. */
    private void pipe(Socket s, InputStream in, byte[] already, int port) throws IOException {
        Socket inner = new Socket(InetAddress.getLoopbackAddress(), port);
        inner.getOutputStream().write(already);
        pool.execute(() -> copy(in, inner, s));
        copy(inner.getInputStream(), s, inner);
    }

    private static void copy(InputStream from, Socket to, Socket other) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                to.close();
                other.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- router

    private void exchange(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        String path = norm(uri.getPath());
        if (RES_HOST.equals(host) || RES_CDN_HOST.equals(host)) {
            serveFile(ex, path.substring(1));
            return;
        }
        JsonObject reply;
        int status = 200;
        Req req = new Req(ex.getRequestMethod(), path, host, store);
        try {
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            parseForm(uri.getRawQuery(), req.params);
            parseBody(ex.getRequestBody().readAllBytes(), req.headers.getOrDefault("content-type", ""), req);
            Handler h = routes.get(path);
            if (h == null) {
                status = 404;
                System.err.println("[stub] no endpoint for " + req.method + " " + path);
                throw new ApiError("404", "no stub endpoint: " + path);
            }
            if (!open.contains(path)) checkLogin(req);
            reply = h.handle(req);
        } catch (ApiError e) {
            reply = new JsonObject();
            reply.addProperty("code", e.code);
            reply.addProperty("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = new JsonObject();
            reply.addProperty("code", "500");
            reply.addProperty("message", String.valueOf(e));
        }
        byte[] body = GSON.toJson(reply.has(RAW_REPLY) ? reply.get(RAW_REPLY) : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Host the app loads uploads and seeded pictures from (http://res.example/<path>). */
    static final String RES_HOST = "res.example";
    /** The same files under the CDN name the tailoring photos are saved with (http://res.cdn.example/<path>). */
    static final String RES_CDN_HOST = "res.cdn.example";

    /** A file of the app's file host: an upload stored under its path, else stubs/server/res/<path>. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        JsonObject up = store.first("uploads", u -> path.equals(Store.str(u, "path")));
        byte[] body = null;
        String type = "application/octet-stream";
        if (up != null) {
            body = Base64.getDecoder().decode(Store.str(up, "data"));
            type = Store.str(up, "contentType");
        } else if (!path.contains("..")) {
            Path f = find("res").resolve(path);
            if (Files.isRegularFile(f)) {
                body = Files.readAllBytes(f);
                String probed = Files.probeContentType(f);
                if (probed != null) type = probed;
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /** accessToken (query) must be a live login session and Authorization a token from getAuth. */
    private void checkLogin(Req req) {
        JsonObject session = store.session(req.params.get("accessToken"));
        if (session == null) throw new ApiError(Store.CODE_TOKEN_EXPIRED, "登录已过期，请重新登录");
        if (session.get("kicked").getAsBoolean())
            throw new ApiError(Store.CODE_TOKEN_KICKED, "账号已在其他设备登录");
        if (!store.authorized(req.headers.get("authorization")))
            throw new ApiError(Store.CODE_TOKEN_EXPIRED, "授权已失效");
        req.session = session;
        req.user = store.get("users", Store.num(session, "userID"));
        // The device's client ID, which its order changes carry: a POS answer is pushed back to it (traceID).
        if (req.params.get("clientID") != null) session.addProperty("clientID", req.params.get("clientID"));
    }

    private static String norm(String p) {
        return "/" + (p == null ? "" : p.replaceAll("^/+", ""));
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(byte[] body, String type, Req req) {
        if (body.length == 0) return;
        String t = type.toLowerCase(Locale.ROOT);
        if (t.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), req.params);
        } else if (t.startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
        } else {
            req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (req.json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    req.params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                String ct = head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                req.files.put(name, new Upload(head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1"),
                        ct.equals(head) ? "application/octet-stream" : ct.trim(), bytes));
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- files and main

    /** A file of stubs/server, found from the working directory or one of its parents. */
    static Path find(String name) {
        String own = System.getProperty("stubserver.dir");
        if (own != null) return Paths.get(own, name);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server").resolve(name);
            if (Files.exists(p)) return p;
        }
        return Paths.get("stubs/server", name);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(find(KEYSTORE[0]))) {
            ks.load(in, KEYSTORE[1].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE[1].toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Usage: StubServer [--port 8089] [--ws-port 9009] [--seed FILE]; --port 80 also serves plain http directly. */
    public static void main(String[] args) throws Exception {
        int port = 8089, ws = 9009;
        String seed = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--ws-port": ws = Integer.parseInt(args[i + 1]); break;
                case "--seed": seed = args[i + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        StubServer s = new StubServer(Store.load(seed == null ? null : Paths.get(seed)));
        s.listen(port, ws);
        System.out.println("stub server: proxy/API port " + s.port() + ", push port " + ws + "\n"
                + "point a JVM at it with -Djdk.net.hosts.file=" + find("hosts") + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + s.port() + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.port()
                + " -Djavax.net.ssl.trustStore=" + find(KEYSTORE[0]) + " -Djavax.net.ssl.trustStorePassword=" + KEYSTORE[1]);
        Thread.currentThread().join();
    }
}
