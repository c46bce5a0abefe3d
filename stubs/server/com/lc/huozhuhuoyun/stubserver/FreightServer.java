// Stand-in for the app's backend (http://freight-server.example/ and the *.example image and page
// hosts), which can't be had: a small HTTP server the app reaches through the JVM proxy setting.
// It undoes the app's RSA request encryption, routes to Api, encrypts the replies, and serves
// uploaded files and the two HTML pages.
package com.lc.huozhuhuoyun.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;

public class FreightServer {
    /** The four BaseAAAsyPost paths, plain both ways. */
    static final Set<String> PLAIN = new HashSet<>(Arrays.asList("member/avatar_update",
            "member/authentication", "member/is_authentication", "member/only_authentication"));
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store = new Store();
    private final Api api = new Api(store);
    private final PublicKey publicKey;
    private final PrivateKey privateKey;

    /** A request's decoded parameters and uploaded files. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String get(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }
    }

    static class Upload {
        String fileName;
        byte[] bytes;
    }

    private FreightServer() throws Exception {
        // The app's key files; Maven runs tests with the project root as working directory.
        Path assets = Paths.get(System.getProperty("stubserver.assets", "src/main/assets"));
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pem(assets.resolve("public_key.pem"))));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem(assets.resolve("private_key.pem"))));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static FreightServer start() {
        try {
            FreightServer server = new FreightServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + server.port());
            System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
            // https (the map SDK's own servers) goes here too, where it is refused: nothing leaves the machine.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", "" + server.port());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    public Store store() {
        return store;
    }

    private static byte[] pem(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.US_ASCII);
        return Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", ""));
    }

    // ---- crypto (as the app does it: RSA/ECB/PKCS1Padding, 245-byte chunks in, 256-byte blocks, Base64) ----

    String encrypt(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, publicKey, plain.getBytes(StandardCharsets.UTF_8), 245));
    }

    String decrypt(String cipher) throws Exception {
        byte[] raw = Base64.getDecoder().decode(cipher.trim().replace(' ', '+'));
        return new String(rsa(Cipher.DECRYPT_MODE, privateKey, raw, 256), StandardCharsets.UTF_8);
    }

    private static byte[] rsa(int mode, Key key, byte[] in, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        return out.toByteArray();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/index.php/") || path.equals("/index.php")) path = path.substring(10);
            path = path.replaceFirst("^/", "");
            Req req = new Req();
            query(ex.getRequestURI().getRawQuery(), req);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) multipart(body, type, req);
            else query(new String(body, StandardCharsets.UTF_8), req);

            if (path.equals("interfaces/member/about_us") || path.equals("interfaces/hot_news/new_details")) {
                String html;
                synchronized (store) {
                    html = path.endsWith("about_us") ? store.aboutHtml : api.newsPage(req);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("interfaces/")) {
                String route = path.substring(11);
                boolean secret = !PLAIN.contains(route);
                if (secret) decryptParams(req);
                Map<String, Object> reply;
                synchronized (store) {
                    reply = api.call(route, req);
                }
                if (reply == null) {
                    send(ex, 404, "text/plain", ("no route " + route).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String json = GSON.toJson(reply);
                send(ex, 200, "text/plain; charset=utf-8", (secret ? encrypt(json) : json).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] file = store.file(path);
                if (file == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/octet-stream", file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** "secret" holds the JSON object of all params; without it each value is encrypted alone. */
    private void decryptParams(Req req) throws Exception {
        String secret = req.params.remove("secret");
        if (secret != null) {
            JsonObject json = JsonParser.parseString(decrypt(secret)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet())
                req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else {
            for (Map.Entry<String, String> e : req.params.entrySet())
                if (!e.getValue().isEmpty()) e.setValue(decrypt(e.getValue()));
        }
    }

    private static void query(String s, Req req) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            req.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Parts split on the boundary; ISO-8859-1 keeps bytes 1:1 while searching. */
    private static void multipart(byte[] body, String type, Req req) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String fileName = attr(head, "filename");
            if (fileName != null) {
                Upload u = new Upload();
                u.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                u.bytes = bytes;
                req.files.put(name, u);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static List<Object> list(Object... items) {
        return Arrays.asList(items);
    }
}
