// Stand-in for the app's server, written for local runs and tests: HTTP on 127.0.0.1, POST /server
// selected by the actionid header, bodies AES-encrypted with a key the app sends RSA-wrapped, the
// {resultcode, result, data} envelope, and image uploads served back from memory.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.ServerState.Failure;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static stubs.server.ServerState.ERROR;
import static stubs.server.ServerState.SESSION_EXPIRED;

public final class LocalServer {
    private static final long SESSION_MILLIS = TimeUnit.MINUTES.toMillis(20);
    private static final String UPLOAD_SALT = "YOUR_SIGN_SALT";

    private final ServerState state;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Image> images = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final KeyPair rsa;
    private final HttpServer http;

    private LocalServer(int port, int latestVersion, int minimumVersion) throws IOException, GeneralSecurityException {
        state = new ServerState(latestVersion, minimumVersion);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        rsa = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. It offers no upgrade. */
    public static LocalServer start(int port) {
        return start(port, 0, 0);
    }

    /** Starts a server whose latest and minimum app version codes decide the upgrade check (3). */
    public static LocalServer start(int port, int latestVersion, int minimumVersion) {
        try {
            return new LocalServer(port, latestVersion, minimumVersion);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The RSA public modulus in hex; the public exponent is 65537. */
    public String publicModulusHex() {
        return ((RSAPublicKey) rsa.getPublic()).getModulus().toString(16);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code issued for that phone, or null. */
    public String lastCode(String mobile) {
        return state.lastCode(mobile);
    }

    /** For tests: makes the account of that phone a member or not (creating it if needed). */
    public void setMember(String mobile, boolean member, String expire) {
        state.setMember(mobile, member, expire);
    }

    /** The orders that phone's account placed (201), oldest first, each as its JSON. */
    public List<String> orders(String mobile) {
        return state.orders(mobile);
    }

    /** Every current session answers resultcode 6 from now on. */
    public void expireSessions() {
        synchronized (sessions) {
            sessions.clear();
        }
    }

    /** The access token of that phone's account stops working (resultcode 7). */
    public void revokeToken(String mobile) {
        state.revokeToken(mobile);
    }

    public static void main(String[] args) {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8083,
                args.length > 1 ? Integer.parseInt(args[1]) : 0, args.length > 2 ? Integer.parseInt(args[2]) : 0);
        String url = server.baseUrl();
        System.out.println("Server stand-in at " + url);
        System.out.println("RSA modulus (exponent 65537): " + server.publicModulusHex());
        System.out.println("Start the app with: -Dfamily.api.url=" + url + " -Dfamily.session.url=" + url
                + " -Dfamily.rsa.modulus=" + server.publicModulusHex());
        System.out.println("SMS codes are printed here as they are issued.");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (path.startsWith("/image/") && !post) {
                Image image;
                synchronized (images) {
                    image = images.get(path.substring("/image/".length()));
                }
                if (image == null) {
                    send(exchange, 404, "text/plain", "未找到".getBytes(UTF_8));
                } else {
                    send(exchange, 200, image.type, image.bytes);
                }
            } else if (post && (path.equals("/server") || path.equals("/server/uploadimage"))) {
                answer(exchange, path.equals("/server/uploadimage"));
            } else {
                send(exchange, 404, "text/plain", "未找到".getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, boolean upload) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        boolean encrypted = "1".equals(headers.getFirst("encrypttype"));
        boolean keyExchange = !upload && "1".equals(headers.getFirst("actionid"));
        byte[] key = null;
        JsonObject envelope = new JsonObject();
        try {
            if (keyExchange) {
                key = unwrapKey(headers.getFirst("aeskey"));
            } else if (!upload) {
                key = sessionKey(headers.getFirst("sessionid"));
            }
            String sign = headers.getFirst("sign");
            if (sign != null && !sign.equalsIgnoreCase(md5Hex(raw))) {
                throw new Failure(ERROR, "请求签名不符");
            }
            byte[] body = encrypted ? aes(Cipher.DECRYPT_MODE, key, raw) : raw;
            JsonElement data;
            if (upload) {
                data = upload(exchange.getRequestURI().getRawQuery(), body);
            } else if (keyExchange) {
                data = openSession(key);
            } else {
                data = state.act(actionId(headers.getFirst("actionid")), parse(body),
                        headers.getFirst("accesstoken"), headers.getFirst("versioncode"));
            }
            envelope.addProperty("resultcode", 0);
            envelope.addProperty("result", "成功");
            envelope.add("data", data);
        } catch (Failure failure) {
            envelope.addProperty("resultcode", failure.code);
            envelope.addProperty("result", failure.getMessage());
        }
        byte[] out = envelope.toString().getBytes(UTF_8);
        if (encrypted && key != null) {
            out = aes(key, out);
            exchange.getResponseHeaders().set("encrypttype", "1");
        }
        send(exchange, 200, "application/json; charset=utf-8", out);
    }

    private JsonElement openSession(byte[] key) {
        String id = ServerState.randomHex(16);
        synchronized (sessions) {
            sessions.put(id, new Session(key, System.currentTimeMillis()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("sessionid", id);
        return data;
    }

    private byte[] sessionKey(String id) throws Failure {
        synchronized (sessions) {
            Session session = id == null ? null : sessions.get(id);
            if (session != null && System.currentTimeMillis() - session.created < SESSION_MILLIS) {
                return session.key;
            }
            sessions.remove(id);
        }
        throw new Failure(SESSION_EXPIRED, "会话已过期，请重试");
    }

    private byte[] unwrapKey(String hexKey) throws Failure {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            byte[] key = cipher.doFinal(HexFormat.of().parseHex(hexKey));
            if (key.length == 16) {
                return key;
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            // answered below
        }
        throw new Failure(ERROR, "无法读取加密密钥");
    }

    /** Stores the file part of a multipart upload and answers its URLs. */
    private JsonElement upload(String query, byte[] body) throws Failure {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
        }
        String id = params.get("id");
        String sign = params.get("sign");
        if (id == null || sign == null || !sign.equalsIgnoreCase(md5Hex((id + UPLOAD_SALT).getBytes(UTF_8)))) {
            throw new Failure(ERROR, "上传签名不符");
        }
        Image image = filePart(body);
        String name = ServerState.randomHex(16);
        synchronized (images) {
            images.put(name, image);
        }
        JsonObject data = new JsonObject();
        data.addProperty("picurl", baseUrl() + "image/" + name);
        data.addProperty("thumbnailurl", baseUrl() + "image/" + name);
        return data;
    }

    /** The part named "file" of a multipart/form-data body; the boundary is its first line. */
    private static Image filePart(byte[] body) throws Failure {
        String text = new String(body, ISO_8859_1);
        int firstEnd = text.indexOf("\r\n");
        if (text.startsWith("--") && firstEnd > 2) {
            String delimiter = "\r\n" + text.substring(0, firstEnd);
            int start = firstEnd + 2;
            for (int end; (end = text.indexOf(delimiter, start)) >= 0; start = end + delimiter.length() + 2) {
                int split = text.indexOf("\r\n\r\n", start);
                String head = split < 0 || split > end ? "" : text.substring(start, split).toLowerCase();
                if (head.matches("(?s).*[; ]name=\"file\".*")) {
                    return image(text.substring(split + 4, end).getBytes(ISO_8859_1));
                }
            }
        }
        throw new Failure(ERROR, "上传内容中没有文件");
    }

    /** The image with its type sniffed from its bytes. */
    private static Image image(byte[] bytes) throws Failure {
        if (bytes.length == 0) {
            throw new Failure(ERROR, "上传的文件为空");
        }
        try {
            String sniffed = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            return new Image(sniffed != null ? sniffed : "application/octet-stream", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int actionId(String header) throws Failure {
        try {
            return Integer.parseInt(header.trim());
        } catch (RuntimeException e) {
            throw new Failure(ERROR, "缺少或无效的 actionid");
        }
    }

    private static JsonObject parse(byte[] body) throws Failure {
        try {
            String text = new String(body, UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Failure(ERROR, "请求不是 JSON 对象");
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Failure {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new Failure(ERROR, "请求无法解密");
        }
    }

    private static byte[] aes(byte[] key, byte[] data) {
        try {
            return aes(Cipher.ENCRYPT_MODE, key, data);
        } catch (Failure e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private record Session(byte[] key, long created) {
    }

    private record Image(String type, byte[] bytes) {
    }
}
