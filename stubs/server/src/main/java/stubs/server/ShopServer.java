// Stand-in replacement of the shop's servers, for running and testing the app offline.
// ShopServer: one plain-JDK HttpServer and one HttpsServer (self-signed certificate for *.shop.example and
// *.market.example, shipped as server.p12) that answer every host the app calls, routed by path only:
// /xapi/... and /viewapi/... (WebRoutes), /api/... (ApiRoutes), grid paths /deals, /suggest ... (GridRoutes),
// UTS and PDS trackers, and any image path (one placeholder PNG, in a colour of the path's own). Replies are computed from the request and
// the catalogue data file; searches, favourites, recently searched keywords and reviews live in memory, and so
// does the record of requests (hits()).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShopServer {

    /** Password of the bundled server.p12 key store (self-signed, CN=shop.example). */
    static final String KEYSTORE_PASSWORD = "shopserver";
    static final String SIGNATURE = "shop-server";

    private static ShopServer shared;

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;
    private final boolean external;
    Catalogue catalogue;
    private String cataloguePath;
    private final String startPath;
    final State state = new State();
    private WebRoutes web;
    private ApiRoutes api;
    private GridRoutes grid;
    private final List<Front> fronts = new ArrayList<>();

    private ShopServer(HttpServer http, HttpsServer https, ExecutorService executor, String cataloguePath, boolean external) {
        this.http = http;
        this.https = https;
        this.executor = executor;
        this.external = external;
        this.startPath = cataloguePath;
        followCatalogue();
    }

    /**
     * The placeholder PNG (64x64, one solid colour) in a light colour of its own for each image path, so that
     * different pictures side by side (a menu's icons, a list's banners) are told apart.
     */
    private static byte[] placeholder(String path) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB(((path.hashCode() * 0x9E3779B9) >>> 20) / 4096f, 0.3f, 0.92f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e); // a ByteArrayOutputStream doesn't fail
        }
        return out.toByteArray();
    }

    /** Starts both servers with the catalogue named by -Dshop.catalogue, or the bundled one. */
    public static ShopServer start(int httpPort, int httpsPort) {
        return start(httpPort, httpsPort, System.getProperty("shop.catalogue"));
    }

    /**
     * Starts both servers (HTTP on httpPort, HTTPS on httpsPort, on the address that the hosts file gives the shop,
     * else every local address). The JDK servers listen on loopback ports of their own; the public ports are served by {@link Front}, which passes each connection on
     * after making its request line legal (the app's JDK HttpURLConnection sends raw '|' and spaces, which the
     * JDK HttpServer would refuse with 400; Android's own stack percent-encodes them).
     */
    public static ShopServer start(int httpPort, int httpsPort, String cataloguePath) {
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = null;
        HttpsServer https = null;
        List<Front> fronts = new ArrayList<>();
        try {
            SSLContext ssl = sslContext();
            InetAddress loopback = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(loopback, 0), 64);
            https = HttpsServer.create(new InetSocketAddress(loopback, 0), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            ShopServer server = new ShopServer(http, https, executor, cataloguePath, false);
            for (HttpServer s : Arrays.asList(http, https)) {
                s.createContext("/", server::handle);
                s.setExecutor(executor);
                s.start();
            }
            InetAddress shop = shopAddress();
            fronts.add(new Front(new ServerSocket(httpPort, 64, shop), http.getAddress().getPort(), null, executor));
            fronts.add(new Front(ssl.getServerSocketFactory().createServerSocket(httpsPort, 64, shop), https.getAddress().getPort(),
                    ssl.getSocketFactory(), executor));
            server.fronts.addAll(fronts);
            return server;
        } catch (IOException e) {
            for (Front f : fronts) f.close();
            if (http != null) http.stop(0);
            if (https != null) https.stop(0);
            executor.shutdownNow();
            throw new IllegalStateException("cannot start shop server on ports " + httpPort + "/" + httpsPort + ": " + e, e);
        }
    }

    /**
     * Starts the server on ports 80/443 once per JVM and returns it; later calls return the same one. When the
     * ports are held by a shop server of another process, returns a handle on that one (stop() does nothing).
     */
    public static synchronized ShopServer startOnce() {
        if (shared != null) return shared;
        try {
            shared = start(80, 443);
        } catch (IllegalStateException e) {
            if (!(e.getCause() instanceof BindException) || !isShopServer(80)) throw e;
            shared = new ShopServer(null, null, null, System.getProperty("shop.catalogue"), true);
        }
        return shared;
    }

    /** Stops both servers; a handle from startOnce on another process's server stops nothing. */
    public void stop() {
        synchronized (ShopServer.class) {
            if (shared == this) shared = null;
        }
        if (external) return;
        for (Front f : fronts) f.close();
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    /**
     * Loads the catalogue that -Dshop.catalogue names (else the one it started with) when that has changed, so a
     * test can give the running server another catalogue for a while, whichever class loader started it.
     */
    private synchronized void followCatalogue() {
        String path = System.getProperty("shop.catalogue", startPath);
        if (catalogue != null && Objects.equals(path, cataloguePath)) return;
        cataloguePath = path;
        catalogue = Catalogue.load(path);
        web = new WebRoutes(this);
        api = new ApiRoutes(this);
        grid = new GridRoutes(this);
    }

    WebRoutes web() {
        return web;
    }

    public int httpPort() {
        return external ? 80 : fronts.get(0).socket.getLocalPort();
    }

    public int httpsPort() {
        return external ? 443 : fronts.get(1).socket.getLocalPort();
    }

    /**
     * Starts on 80/443 and blocks. Arguments: [catalogue.json] or [httpPort httpsPort [catalogue.json]].
     */
    public static void main(String[] args) throws InterruptedException {
        int httpPort = 80, httpsPort = 443;
        String cataloguePath = System.getProperty("shop.catalogue");
        int i = 0;
        if (args.length >= 2 && args[0].matches("\\d+") && args[1].matches("\\d+")) {
            httpPort = Integer.parseInt(args[0]);
            httpsPort = Integer.parseInt(args[1]);
            i = 2;
        }
        if (args.length > i) cataloguePath = args[i];
        ShopServer server = start(httpPort, httpsPort, cataloguePath);
        System.out.println("shop server: http " + server.httpPort() + ", https " + server.httpsPort()
                + (cataloguePath == null ? "" : ", catalogue " + cataloguePath));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() {
        try (InputStream in = Catalogue.resource("server.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return ssl;
        } catch (Exception e) {
            throw new IllegalStateException("cannot load server.p12", e);
        }
    }

    /** The address that the hosts file points the shop's hosts at (the fronts listen there), or null (every address). */
    static InetAddress shopAddress() {
        try {
            return InetAddress.getByName("m.shop.example");
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean isShopServer(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http", shopAddress() == null ? "127.0.0.1" : shopAddress().getHostAddress(), port, "/__ping").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200 && new String(readAll(c.getInputStream()), StandardCharsets.UTF_8).contains(SIGNATURE);
        } catch (IOException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------------------------ front door

    /**
     * Accepts connections on a public port, reads one request head, percent-encodes characters a URI may not
     * hold (space, '|', '"', '<', '>', '\\', '^', '`', '{', '}'), asks for "Connection: close", and pipes the
     * connection to the JDK server on its loopback port (over TLS for HTTPS; TLS to the client is ended here),
     * writing the reply's "Set-cookie" headers as "Set-Cookie".
     */
    static final class Front {
        final ServerSocket socket;
        private final int target;
        private final SSLSocketFactory tls;
        private final ExecutorService executor;

        Front(ServerSocket socket, int target, SSLSocketFactory tls, ExecutorService executor) {
            this.socket = socket;
            this.target = target;
            this.tls = tls;
            this.executor = executor;
            Thread t = new Thread(this::acceptLoop, "shop-server-front-" + socket.getLocalPort());
            t.setDaemon(true);
            t.start();
        }

        private void acceptLoop() {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    executor.execute(() -> serve(client));
                } catch (IOException | RuntimeException e) {
                    if (socket.isClosed()) return;
                }
            }
        }

        private void serve(Socket client) {
            try (Socket c = client) {
                InputStream in = c.getInputStream();
                byte[] head = readHead(in);
                if (head.length == 0) return;
                String[] lines = new String(head, StandardCharsets.ISO_8859_1).split("\r\n");
                StringBuilder out = new StringBuilder(fixRequestLine(lines[0])).append("\r\n");
                for (int i = 1; i < lines.length; i++) {
                    String l = lines[i].toLowerCase(Locale.ROOT);
                    if (lines[i].isEmpty() || l.startsWith("connection:") || l.startsWith("keep-alive:") || l.startsWith("proxy-connection:")) continue;
                    out.append(lines[i]).append("\r\n");
                }
                out.append("Connection: close\r\n\r\n");
                try (Socket server = tls == null ? new Socket(InetAddress.getLoopbackAddress(), target)
                        : tls.createSocket(InetAddress.getLoopbackAddress(), target)) {
                    OutputStream up = server.getOutputStream();
                    up.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
                    up.flush();
                    Thread pump = new Thread(() -> {
                        try {
                            in.transferTo(up);
                            up.flush();
                        } catch (IOException ignore) {
                            // the exchange ended
                        }
                    }, "shop-server-pump");
                    pump.setDaemon(true);
                    pump.start();
                    // The JDK server writes "Set-cookie"; the shop's servers write "Set-Cookie", which the app's trackers
                    // look for by that exact name.
                    InputStream down = server.getInputStream();
                    c.getOutputStream().write(new String(readHead(down), StandardCharsets.ISO_8859_1)
                            .replace("\r\nSet-cookie:", "\r\nSet-Cookie:").getBytes(StandardCharsets.ISO_8859_1));
                    down.transferTo(c.getOutputStream());
                    c.getOutputStream().flush();
                }
            } catch (IOException | RuntimeException ignore) {
                // client went away or the server refused: nothing to answer
            }
        }

        /** Reads a message head, up to and with its blank line (at most 64 KB). */
        private static byte[] readHead(InputStream in) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, matched = 0;
            while (matched < 4 && (b = in.read()) >= 0 && head.size() < 65536) {
                head.write(b);
                matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            return head.toByteArray();
        }

        /** "GET /a|b c HTTP/1.1" becomes "GET /a%7Cb%20c HTTP/1.1". */
        static String fixRequestLine(String line) {
            int first = line.indexOf(' '), last = line.lastIndexOf(' ');
            if (first < 0 || last <= first) return line;
            String target = line.substring(first + 1, last);
            StringBuilder sb = new StringBuilder();
            for (char ch : target.toCharArray()) {
                if (ch <= 0x20 || ch >= 0x7f || "|\"<>\\^`{}".indexOf(ch) >= 0) sb.append(String.format("%%%02X", (int) ch));
                else sb.append(ch);
            }
            return line.substring(0, first + 1) + sb + line.substring(last);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignore) {
                // already closed
            }
        }
    }

    // ------------------------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(ex);
            resp = route(r);
            if (resp == null) resp = Resp.json(404, Json.obj("success", false, "code", "404", "message", "not found: " + r.path));
        } catch (RuntimeException e) {
            resp = Resp.json(500, Json.obj("success", false, "code", "500", "message", String.valueOf(e)));
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        for (String c : resp.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head || resp.body.length == 0 ? -1 : resp.body.length);
        if (!head && resp.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    private Resp route(Req r) {
        followCatalogue();
        String p = r.lower;
        if (p.equals("/__ping")) return Resp.json(200, Json.obj("server", SIGNATURE));
        if (p.equals("/__hits")) return Resp.ok(state.hits());
        state.record(r);
        if (p.matches(".*\\.(png|jpe?g|gif|webp|bmp)$") || p.startsWith("/g/")) return new Resp(200, "image/png", placeholder(r.path));
        if (p.contains("/lottie/") && p.endsWith(".json")) {
            return Resp.json(200, Json.obj("v", "5.1.0", "fr", 30, "ip", 0, "op", 30, "w", 120, "h", 40, "nm", r.last(), "ddd", 0,
                    "assets", Json.arr(), "layers", Json.arr()));
        }
        if (p.startsWith("/xapi/")) return web.xapi(r, r.path.substring(5));
        if (p.startsWith("/viewapi/")) return web.viewapi(r, r.path.substring(8));
        if (p.startsWith("/api/")) return api.route(r);
        if (p.equals("/npaintuploader/init_npaint.php")) return api.nPaint(r);
        if (p.endsWith("/montelena/add") || p.contains("/cookiemanager/") || p.contains("/ub/add/")) return tracker(r);
        if (r.segs.size() == 1 && api.resolveShort(r.seg(0)) != null) {
            return new Resp(302, "text/plain", new byte[0]).header("Location", api.resolveShort(r.seg(0)));
        }
        return grid.route(r);
    }

    /**
     * UTS and PDS trackers (under any base path: /store, /site ...). The PDS cookie manager's setguids hands out the
     * guid cookies (cguid, pguid, sguid), keeping those that the request carries.
     */
    private Resp tracker(Req r) {
        Resp resp = Resp.json(200, Json.obj("success", true));
        if (r.lower.contains("/cookiemanager/setguids/")) {
            for (String name : new String[]{"cguid", "pguid", "sguid"}) {
                String value = r.cookies.getOrDefault(name, "");
                resp.cookies.add(name + "=" + (value.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : value) + "; Path=/");
            }
        }
        return resp;
    }

    /**
     * The requests that the shop server on this machine's ports (this one, or another process's) has answered,
     * oldest first: method, path, params, cookies and body of each.
     */
    public JsonArray hits() {
        try {
            URL url = new URL("http", shopAddress() == null ? "127.0.0.1" : shopAddress().getHostAddress(), httpPort(), "/__hits");
            return new JsonParser().parse(new String(readAll(url.openStream()), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the shop server's hits", e);
        }
    }

    // ------------------------------------------------------------------------------------ request/response

    /** A request: method, decoded path, query and form parameters, body, headers and cookies. */
    static final class Req {
        final String method, path, lower, host, body;
        final List<String> segs = new ArrayList<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final byte[] rawBody;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String rawPath = ex.getRequestURI().getRawPath();
            StringBuilder sb = new StringBuilder();
            for (String s : rawPath.split("/")) {
                if (s.isEmpty()) continue;
                String seg = decode(s, false);
                segs.add(seg);
                sb.append('/').append(seg);
            }
            if (rawPath.endsWith("/") && sb.length() > 0) segs.add("");
            path = sb.length() == 0 ? "/" : sb.toString();
            lower = path.toLowerCase(Locale.ROOT);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            host = headers.getOrDefault("host", "");
            parseParams(ex.getRequestURI().getRawQuery());
            rawBody = readAll(ex.getRequestBody());
            body = new String(rawBody, StandardCharsets.UTF_8);
            if (headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT).contains("application/x-www-form-urlencoded")) {
                parseParams(body);
            }
            for (String c : headers.getOrDefault("cookie", "").split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }

        private void parseParams(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                String k = decode(eq < 0 ? kv : kv.substring(0, eq), true);
                if (!k.isEmpty() && !params.containsKey(k)) params.put(k, eq < 0 ? "" : decode(kv.substring(eq + 1), true));
            }
        }

        /** Parameter value, "" when absent; the text "null" counts as absent. */
        String q(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") || v.equals("undefined") ? "" : v.trim();
        }

        String q(String name, String def) {
            String v = q(name);
            return v.isEmpty() ? def : v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Comma (or | or +) separated parameter values. */
        List<String> list(String name) {
            return split(q(name));
        }

        String seg(int i) {
            return i < segs.size() ? segs.get(i) : "";
        }

        String last() {
            for (int i = segs.size() - 1; i >= 0; i--) if (!segs.get(i).isEmpty()) return segs.get(i);
            return "";
        }

        String header(String name) {
            return headers.getOrDefault(name.toLowerCase(Locale.ROOT), "");
        }

        JsonObject jsonBody() {
            try {
                JsonElement e = new JsonParser().parse(body);
                return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** The signed-in user: the authtoken cookie or X-G9-AuthToken header, "" when signed out. */
        String user() {
            String token = header("X-G9-AuthToken");
            if (token.isEmpty() || token.equals("null")) token = cookies.getOrDefault("authtoken", "");
            return token.equals("null") ? "" : decode(token, true);
        }
    }

    static List<String> split(String v) {
        List<String> out = new ArrayList<>();
        if (v == null) return out;
        for (String s : v.split("[,|+]")) if (!s.trim().isEmpty() && !s.trim().equals("null")) out.add(s.trim());
        return out;
    }

    /**
     * Percent-decodes UTF-8; characters up to U+00FF are taken as raw bytes (the request line arrives as
     * ISO-8859-1), so unencoded UTF-8 keywords survive too.
     */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else if (c < 0x100) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    static byte[] readAll(InputStream in) {
        try (InputStream is = in) {
            return is.readAllBytes();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** A reply: status, content type, body and extra headers. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        final List<String> cookies = new ArrayList<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, JsonElement e) {
            return new Resp(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Resp ok(JsonElement e) {
            return json(200, e);
        }

        Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    // ------------------------------------------------------------------------------------ in-memory state

    /** What the server remembers while it runs (per server instance). */
    static final class State {
        final Map<String, LinkedList<String>> recentKeywords = new HashMap<>();
        final Map<String, LinkedList<String>> recentlyViewed = new HashMap<>();
        final Set<String> favourites = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<Integer> favouriteBrandGroups = Collections.synchronizedSet(new LinkedHashSet<>());
        final Map<String, Set<Integer>> appliedCoupons = new HashMap<>();
        final Set<Long> couponAlarms = Collections.synchronizedSet(new LinkedHashSet<>());
        final Map<Integer, JsonObject> reviews = new LinkedHashMap<>();
        final List<String> uploads = Collections.synchronizedList(new ArrayList<>());
        final Map<String, String> settings = Collections.synchronizedMap(new HashMap<>());
        private final JsonArray hits = new JsonArray();

        /** Records a request for {@link ShopServer#hits()}. */
        synchronized void record(Req r) {
            hits.add(Json.obj("method", r.method, "path", r.path, "params", new Gson().toJsonTree(r.params),
                    "cookies", new Gson().toJsonTree(r.cookies), "body", r.body));
        }

        synchronized JsonArray hits() {
            return hits.deepCopy();
        }

        synchronized LinkedList<String> list(Map<String, LinkedList<String>> map, String key) {
            return map.computeIfAbsent(key == null ? "" : key, k -> new LinkedList<>());
        }

        /** Moves the value to the front of the keyed list, keeping at most max entries. */
        synchronized void push(Map<String, LinkedList<String>> map, String key, String value, int max) {
            LinkedList<String> l = list(map, key);
            l.remove(value);
            l.addFirst(value);
            while (l.size() > max) l.removeLast();
        }

        synchronized List<String> copy(Map<String, LinkedList<String>> map, String key) {
            return new ArrayList<>(list(map, key));
        }

        synchronized boolean remove(Map<String, LinkedList<String>> map, String key, String value) {
            return list(map, key).remove(value);
        }

        synchronized void clear(Map<String, LinkedList<String>> map, String key) {
            list(map, key).clear();
        }

        synchronized boolean applyCoupon(String user, int seq) {
            return appliedCoupons.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(seq);
        }

        Set<String> favouritesCopy() {
            synchronized (favourites) {
                return new LinkedHashSet<>(favourites);
            }
        }
    }
}
