// Stands in for the app's servers (cookbookapp.in, cookbook.ai, cookbook.riafy.in, the *.example hosts, and the
// recipe-submission upload address): a plain JDK HttpServer on 127.0.0.1:80 and HttpsServer on 127.0.0.1:443 (same
// handler) that answers each request from the small data set in StubData, computed from the request. Routing is by path
// (and the type/page query params), whatever the host name. Tests reach it by name through -Djdk.net.hosts.file=
// src/test/resources/hosts and trust its certificate through -Djavax.net.ssl.trustStore=src/test/resources/trust.jks.
//
// Debug endpoints (not logged): GET /__stub/requests (JSON array, one object {method,host,path,body} a request),
// GET /__stub/reset (clears that log, puts the data back to its start and ends a /__stub/down), GET /__stub/state (users,
// favourites, uploads...), GET /__stub/down (a server failure: every other request answers 503 until the next reset).
//
// The keystores were made with (run in the project root; SAN = every name in src/test/resources/hosts):
//   SAN=$(awk '$2!="localhost"{printf "dns:%s,",$2}' src/test/resources/hosts)dns:localhost,ip:127.0.0.1
//   keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -startdate 2020/01/01 -validity 36500 \
//     -dname "CN=cookbookapp.in, O=Cookbook server stand-in" -ext "SAN=$SAN" -storetype PKCS12 \
//     -keystore src/test/resources/stub.jks -storepass changeit -keypass changeit
//   keytool -exportcert -alias stub -keystore src/test/resources/stub.jks -storepass changeit -file /tmp/stub.cer
//   keytool -importcert -noprompt -alias stub -file /tmp/stub.cer -storetype PKCS12 \
//     -keystore src/test/resources/trust.jks -storepass changeit
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private StubServer() { }

    private static final String KEYSTORE = System.getProperty("stubserver.keystore", "src/test/resources/stub.jks");
    private static final List<String> LOG = new ArrayList<>();
    private static boolean started;
    private static volatile boolean down;

    /** Starts both servers once. If a port is already taken by a running stand-in (say, from another classloader), uses it. */
    public static synchronized void start() {
        if (started) return;
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) { ks.load(in, "changeit".toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            bind(80, null);
            bind(443, ctx);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in: " + e, e);
        }
        started = true;
    }

    private static void bind(int port, SSLContext tls) throws IOException {
        InetSocketAddress addr = new InetSocketAddress("127.0.0.1", port);
        HttpServer s;
        try {
            s = tls == null ? HttpServer.create(addr, 0) : HttpsServer.create(addr, 0);
        } catch (BindException e) {
            try (Socket probe = new Socket()) {
                probe.connect(addr, 2000);
                return; // someone answers there: the stand-in started by another classloader
            } catch (IOException none) {
                throw e;
            }
        }
        if (tls != null) ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(tls));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in-" + port);
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", StubServer::handle);
        Thread starter = new Thread(s::start); // the dispatcher thread inherits daemon, so the stand-in never keeps a JVM alive
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The requests received (by this classloader's server), one JSON object each. Across classloaders use GET /__stub/requests. */
    public static List<String> requests() {
        synchronized (LOG) { return new ArrayList<>(LOG); }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("server stand-in listening on 127.0.0.1:80 and 127.0.0.1:443");
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath().replaceAll("/+", "/");
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/__stub/")) {
                String out;
                if (name.equals("requests")) {
                    out = "[" + String.join(",\n", requests()) + "]";
                } else if (name.equals("reset")) {
                    synchronized (LOG) { LOG.clear(); }
                    StubData.reset();
                    down = false;
                    out = "{\"status\":\"reset\"}";
                } else if (name.equals("down")) {
                    down = true;
                    out = "{\"status\":\"down\"}";
                } else if (name.equals("state")) {
                    out = StubData.state();
                } else {
                    send(ex, 404, "application/json", "{\"error\":\"unknown debug endpoint\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/json", out.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String raw = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            String entry = Json.write(Json.obj("method", ex.getRequestMethod(), "host", ex.getRequestHeaders().getFirst("Host"),
                "path", raw, "body", new String(body, StandardCharsets.UTF_8)));
            synchronized (LOG) { LOG.add(entry); }
            if (down) {
                send(ex, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
                return;
            }

            Map<String, String> q = params(uri.getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(params(new String(body, StandardCharsets.ISO_8859_1)));
            if (path.startsWith("/RIA/img/")) {
                send(ex, 200, "image/png", png(name));
                return;
            }
            Object answer;
            try {
                answer = route(name, path, q, type, body);
            } catch (IllegalArgumentException bad) {
                send(ex, 400, "application/json", Json.write(Json.obj("error", bad.getMessage())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer == null) {
                boolean page = name.endsWith(".php") || name.endsWith(".html");
                send(ex, page ? 200 : 404, "text/html; charset=utf-8", (page ? page(name, q) : "<html><body>Not found</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The JSON answer for a path, or null when the path is no JSON endpoint. */
    private static Object route(String name, String path, Map<String, String> q, String contentType, byte[] body) {
        switch (name) {
            case "grid.php": {
                String type = q.getOrDefault("type", "home".equals(q.get("page")) ? "home" : "");
                switch (type) {
                    case "home": return StubData.home(q);
                    case "category": return StubData.category(q);
                    case "search": return StubData.search(q);
                    case "recipes": return StubData.recipes(q);
                    case "setFavourite": return StubData.setFavourite(q);
                    case "getFavourite": return StubData.getFavourite(q);
                    case "isLang": return StubData.languages(q);
                    default: throw new IllegalArgumentException("unknown grid.php type '" + type + "'");
                }
            }
            case "user.php": return StubData.user(q);
            case "iap.php": return StubData.features(q);
            case "searchpredictions.php": return StubData.predictions(q);
            case "nolanApi.php": return StubData.follow(q);
            case "referral.php": return StubData.referral(q);
            case "splash.php": return StubData.splash(q);
            case "keto.php": return StubData.keto(q);
            case "article.php": return StubData.article(q);
            case "image_processor_aws.php":
            case "recipe_image.php": return upload(path, q, contentType, body);
            default: return null;
        }
    }

    /** Reads a multipart/form-data upload: its text fields, and the file in uploaded_file or fileToUpload. */
    private static Object upload(String path, Map<String, String> q, String contentType, byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>(q);
        String field = null, fileName = null;
        byte[] file = null;
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new IllegalArgumentException("multipart/form-data expected");
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char a byte, so file bytes survive
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), value = part.substring(end + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            if (f.find()) {
                field = n.group(1);
                fileName = f.group(1);
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return StubData.upload(path, fields, field, fileName, file);
    }

    /** A small page for WebView URLs (web.php, chat.php, privacy.php, terms.php, readingRoom.html, ...). */
    private static String page(String name, Map<String, String> q) {
        String title, link = "";
        switch (name) {
            case "web.php": {
                StubData.Recipe r = StubData.importRecipe(q.getOrDefault("u", ""));
                title = r == null ? "Nothing to import: no recipe link in \"" + q.getOrDefault("u", "") + "\"" : "Imported recipe: " + r.name;
                if (r != null) link = "<p><a href=\"https://thecookbk.com/recipe/" + r.code + "\">Open " + esc(r.name) + " in the app</a></p>";
                break;
            }
            case "chat.php": title = "Help centre chat for " + q.getOrDefault("sender", ""); break;
            case "privacy.php": title = "Privacy policy"; break;
            case "terms.php": title = "Terms of use"; break;
            default:
                StubData.Recipe r = StubData.recipe(q.getOrDefault("id", ""));
                title = r != null ? r.name : name;
        }
        StringBuilder sb = new StringBuilder("<html><head><title>").append(esc(title)).append("</title></head><body><h1>")
            .append(esc(title)).append("</h1>").append(link).append("<ul>");
        for (Map.Entry<String, String> e : q.entrySet()) sb.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
        return sb.append("</ul></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An 8x8 PNG in a colour taken from the file name, for recipe images. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Query params, decoded; a key without '=' has value ""; a later value wins. */
    private static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }
}
