/*
 * Stand-in for the app's HTTP/JSON API server, which can't be had: its own process, data in memory.
 * It listens on 127.0.0.1 at ports 443 and 8080 (https, with a key pair made at start by the JDK's keytool) and 80
 * (http, images only); the app's hosts reach it through the hosts file stubs/hosts (-Djdk.net.hosts.file).
 * Paths are matched without their version or prefix segment (/v20/, /v16/, /xpg/, /app/, /api/), case-insensitive.
 * Each area of the API registers its endpoints from its own class (AccountApi, HomeApi, ...).
 * Start: java -cp <class path> stubserver.StubServer [keystore]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One endpoint: returns a JsonElement (sent as JSON), a String (sent as HTML) or byte[] (sent as PNG). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A request's parameters (query, url-encoded or multipart body) and uploaded files. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user's record for the request's sid, or null. */
        public JsonObject user() {
            return Store.userBySid(get("sid"));
        }
    }

    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final Gson GSON = new Gson();
    /** Paths whose next request fails with HTTP 500 (set by stub/fail). */
    static final Set<String> FAIL_NEXT = ConcurrentHashMap.newKeySet();

    public static void route(String path, Handler handler) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** "/v20//Users/login" → "users/login"; "/xpg/show/product" → "show/product". */
    static String normalize(String rawPath) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String seg : rawPath.trim().split("/")) {
            seg = seg.trim().toLowerCase(Locale.ROOT);
            if (seg.isEmpty()) continue;
            if (first && seg.matches("v\\d+|xpg|app|api")) {
                first = false;
                continue;
            }
            first = false;
            if (sb.length() > 0) sb.append('/');
            sb.append(seg);
        }
        return sb.toString();
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "成功");
        o.addProperty("error_url", "");
        return o;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("error_url", "");
        return o;
    }

    /** The answer for a request that needs a signed-in user and has none. */
    public static JsonObject notLoggedIn() {
        return fail(-100, "请先登录");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = normalize(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
            Req req = new Req(path);
            Forms.parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Forms.parseBody(type, body, req.params, req.files);
            if (FAIL_NEXT.remove(path)) throw new IOException("failure asked for by stub/fail");
            Handler h = ex instanceof HttpsExchange ? ROUTES.get(path) : null;
            Object out;
            if (h != null) {
                out = h.handle(req);
            } else if (Files.isImagePath(path)) {
                out = Files.image(path);
            } else {
                out = fail(404, "no such endpoint: " + path);
            }
            byte[] bytes;
            String ct;
            if (out instanceof byte[]) {
                bytes = (byte[]) out;
                ct = "image/png";
            } else if (out instanceof String) {
                bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
                ct = "text/html; charset=utf-8";
            } else {
                bytes = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
                ct = "application/json; charset=utf-8";
            }
            System.out.println(ex.getRequestMethod() + " " + path + " " + req.params.keySet());
            ex.getResponseHeaders().set("Content-Type", ct);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] bytes = GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** Makes the key pair for https with keytool, for every https host named in stubs/hosts. */
    static SSLContext sslContext(File keystore, String hostsFile) throws Exception {
        char[] pass = "stubpass".toCharArray();
        if (!keystore.exists()) {
            StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
            for (String line : new String(java.nio.file.Files.readAllBytes(new File(hostsFile).toPath()), StandardCharsets.UTF_8).split("\n")) {
                String[] parts = line.trim().split("\\s+");
                for (int i = 1; i < parts.length && !line.trim().startsWith("#"); i++) san.append(",dns:").append(parts[i]);
            }
            keystore.getParentFile().mkdirs();
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stub-server", "-ext", san.toString(), "-keystore", keystore.getPath(),
                    "-storetype", "JKS", "-storepass", "stubpass", "-keypass", "stubpass").inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public static void main(String[] args) throws Exception {
        String base = System.getProperty("stub.dir", "stubs");
        File keystore = new File(args.length > 0 ? args[0] : "target/stub-server.jks");
        SSLContext ssl = sslContext(keystore, base + "/hosts");
        Store.seed();
        // Administration of the stand-in (runs and tests set up data with it): adds a record to a table.
        route("stub/insert", req -> {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!e.getKey().equals("table")) record.addProperty(e.getKey(), e.getValue());
            }
            JsonObject o = ok();
            o.add("record", Store.insert(req.get("table"), record));
            return o;
        });
        // ... and makes the next request to a path fail, for the app's failure paths.
        route("stub/fail", req -> {
            FAIL_NEXT.add(normalize(req.get("path")));
            return ok();
        });
        AccountApi.register();
        HomeApi.register();
        SearchApi.register();
        WantsApi.register();
        OfferApi.register();
        OrderApi.register();
        PayApi.register();
        AddressApi.register();
        FavoriteApi.register();
        ShopApi.register();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        for (int port : new int[]{443, 8080}) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StubServer::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
        System.out.println("stub server ready");
    }
}
