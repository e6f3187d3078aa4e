/*
 * Stand-in for the app's backend, which can't be had: a small loopback HTTP server (the JDK's
 * com.sun.net.httpserver) that answers every call of com.synevia.dodo.data.api.ApiService and does
 * the real work: SMS codes made and checked, one-tap tokens verified, tokens issued, expired and
 * refreshed, uploads stored, and the JS pages' calls answered for a live token.
 */
package server;

import com.chuanglan.shanyan_sdk.a_2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    private static final String API = "/api/xbz-service/";
    private static final long MAX_UPLOAD = 5L * 1024 * 1024;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final SecretKeySpec dataKey = new SecretKeySpec(random.generateSeed(16), "AES");
    private final int latestVersion;
    private final String updateContent;
    private final String updateLink;
    private final boolean showClose;
    private final int codeLength;
    private final long tokenLifetimeMillis;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public BackendServer(int port, int latestVersion, String updateContent, String updateLink, boolean showClose,
                         int codeLength, long tokenLifetimeMillis) throws IOException {
        this.latestVersion = latestVersion;
        this.updateContent = updateContent;
        this.updateLink = updateLink;
        this.showClose = showClose;
        this.codeLength = codeLength;
        this.tokenLifetimeMillis = tokenLifetimeMillis;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app's API setting points at. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to a phone, as the SMS gateway's log shows it. */
    public String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith(API + "user/") || path.equals(API + "app/version/check")) {
                JSONObject answer = answer(path.substring(API.length()), new JSONObject(new String(body, StandardCharsets.UTF_8)));
                // a refused refresh token is the one call answered with an HTTP error
                reply(exchange, answer == null ? 401 : 200, answer == null ? status(401, "refreshToken无效") : answer);
            } else if (path.endsWith("/upload_many_file")) {
                upload(exchange, body);
            } else if (path.startsWith("/files/") && files.containsKey(path)) {
                send(exchange, 200, files.get(path));
            } else {
                passThrough(exchange, path, body);
            }
        } catch (Exception e) {
            reply(exchange, 500, status(1, String.valueOf(e)));
        }
    }

    private JSONObject answer(String call, JSONObject request) throws Exception {
        switch (call) {
            case "app/version/check": {
                if (!request.has("versionNumber") || !request.has("appCode")) return status(1, "缺少版本参数");
                boolean newer = request.getInt("versionNumber") < latestVersion;
                return status(0, "ok").put("data", new JSONObject().put("isNewVersion", newer)
                        .put("compareVersionNumber", latestVersion).put("updateContent", newer ? updateContent : "")
                        .put("androidUpdateLink", newer ? updateLink : "").put("isShowButton", showClose));
            }
            case "user/sms/code": {
                String phone = request.optString("phone");
                if (!phone.matches("1[3-9]\\d{9}")) return status(1, "手机号码格式不正确");
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < codeLength; i++) code.append(random.nextInt(10));
                smsCodes.put(phone, code.toString());
                System.out.println("[SMS gateway] " + ("1".equals(request.optString("isVoice")) ? "voice " : "") + "code for " + phone + ": " + code);
                return status(0, "ok");
            }
            case "user/login": {
                String phone = request.optString("phone");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(request.optString("verificationCode"))) return status(1, "验证码错误");
                smsCodes.remove(phone);
                return issue(phone);
            }
            case "user/one_key/verify": {
                String[] parts = request.optString("token").split("\\.", 2);
                if (parts.length != 2 || !a_2.sign(parts[0]).equals(parts[1])) return status(1, "一键登录token无效");
                return status(0, "ok").put("data", new JSONObject().put("mobile", parts[0]).put("encryptedData", crypt(Cipher.ENCRYPT_MODE, parts[0])));
            }
            case "user/one_key/login": {
                String mobile;
                try {
                    mobile = crypt(Cipher.DECRYPT_MODE, request.optString("encryptedData"));
                } catch (Exception e) {
                    return status(1, "加密数据无效");
                }
                return mobile.equals(request.optString("iv")) ? issue(mobile) : status(1, "加密数据无效");
            }
            case "user/token/refresh": {
                String phone = refreshTokens.remove(request.optString("refreshToken"));
                return phone == null ? null : issue(phone);
            }
            default:
                return status(1, "unknown call " + call);
        }
    }

    private String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, dataKey);
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private JSONObject issue(String phone) throws Exception {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis());
        refreshTokens.put(refreshToken, phone);
        return status(0, "ok").put("data", new JSONObject().put("token", token).put("refreshToken", refreshToken));
    }

    /** 401 for a missing or unknown token, 420 for an expired one, else what was asked. */
    private void passThrough(HttpExchange exchange, String path, byte[] body) throws Exception {
        String token = exchange.getRequestHeaders().getFirst("token");
        Long issued = token == null ? null : tokens.get(token);
        if (issued == null) {
            reply(exchange, 401, status(401, "未登录"));
        } else if (System.currentTimeMillis() - issued > tokenLifetimeMillis) {
            reply(exchange, 420, status(420, "token已过期"));
        } else {
            reply(exchange, 200, status(0, "ok").put("data", new JSONObject().put("method", exchange.getRequestMethod())
                    .put("path", path).put("query", exchange.getRequestURI().getQuery())
                    .put("body", new String(body, StandardCharsets.UTF_8))));
        }
    }

    /** Keeps each multipart "files" part and answers their URLs; a part over 5 MB gets 413. */
    private void upload(HttpExchange exchange, byte[] body) throws Exception {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String separator = new String(boundary, StandardCharsets.ISO_8859_1);
        JSONArray urls = new JSONArray();
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.contains("name=\"files\"")) continue;
            String headers = part.substring(0, headerEnd);
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (content.length > MAX_UPLOAD) {
                reply(exchange, 413, status(413, "文件过大"));
                return;
            }
            int nameStart = headers.indexOf("filename=\"") + 10;
            String key = "/files/" + UUID.randomUUID() + "/" + headers.substring(nameStart, headers.indexOf('"', nameStart));
            files.put(key, content);
            urls.put(baseUrl() + key.substring(1));
        }
        reply(exchange, 200, status(0, "ok").put("data", urls));
    }

    private static JSONObject status(int status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, JSONObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(exchange, code, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
