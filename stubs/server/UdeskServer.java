/*
 * Stand-in for the customer-service HTTP API, which can't be had: a small loopback HTTP server (the
 * JDK's com.sun.net.httpserver) that answers the paths of udesk.api.Constants.PathConstants. It
 * checks every signature with the app key it was started with, keeps what the posts carry, and
 * answers the GET calls with what it kept and with the articles it was started with.
 */
package server;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import udesk.api.Constants.PathConstants;
import udesk.api.utils.SignUtils;

public class UdeskServer {
    private final HttpServer server;
    private final String appKey;
    private final JSONArray articles;
    private final Map<String, JSONObject> customers = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();
    private final Map<String, List<String>> ticketReplies = new ConcurrentHashMap<>();
    private final Set<String> imReplyIds = ConcurrentHashMap.newKeySet();
    private final Map<String, String> surveyVotes = new ConcurrentHashMap<>();
    private final Map<String, String> pushStatus = new ConcurrentHashMap<>();
    private int nextId = 1;

    /** articles: objects with id, subject and content. */
    public UdeskServer(String appKey, JSONArray articles) throws IOException {
        this.appKey = appKey;
        this.articles = articles;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** What the calls take as urlAppKey: host and port, with no scheme. */
    public String host() {
        return "localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String pushStatus(String sdkToken) {
        return pushStatus.get(sdkToken);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = decode(rawQuery);
            JSONObject json = type != null && type.startsWith("application/json")
                    ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject();
            params.putAll(decode(json.length() > 0 ? null : new String(body, StandardCharsets.UTF_8)));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
            if (!signed(path, rawQuery, params)) {
                reply(exchange, 403, code(4001).put("message", "invalid signature"));
                return;
            }
            reply(exchange, 200, answer(path, params, json));
        } catch (Exception e) {
            reply(exchange, 500, new JSONObject(Map.of("message", String.valueOf(e))));
        }
    }

    /** The fields' signature and the query's sign, each where the request carries one. */
    private boolean signed(String path, String rawQuery, Map<String, String> params) {
        if (params.containsKey("signature") && !SignUtils.generateSignature(appKey, params.get("sdk_token"),
                Long.parseLong(params.get("timestamp")), Long.parseLong(params.get("nonce"))).equals(params.get("signature"))) {
            return false;
        }
        if (rawQuery == null || !rawQuery.contains("sign=")) {
            return params.containsKey("signature");
        }
        String unsigned = rawQuery.substring(0, rawQuery.lastIndexOf("sign="));
        if (path.equals(PathConstants.ARTICLES_SEARCH)) {
            unsigned = "q=" + params.get("q") + "&" + (params.containsKey("app_id") ? "app_id=" + params.get("app_id") + "&" : "");
        }
        return SignUtils.sign(unsigned + appKey).equals(params.get("sign"));
    }

    private JSONObject answer(String path, Map<String, String> params, JSONObject json) throws Exception {
        String token = params.get("sdk_token");
        switch (path) {
            case PathConstants.CUSTOMER_INIT:
            case PathConstants.ROBOT_INIT:
                JSONObject customer = json.getJSONObject("customer").put("id", nextId++);
                customers.put(token, customer);
                return code(1000).put("customer", customer).put("session_id", customer.getInt("id"));
            case PathConstants.AGENT_INFO:
                return code(1000).put("result", new JSONObject().put("code", customers.containsKey(token) ? 2000 : 2001)
                        .put("agent", new JSONObject().put("agent_id", params.containsKey("agent_id") ? params.get("agent_id") : "1")));
            case PathConstants.PRE_SESSION_INFO:
                return code(1000).put("pre_session", new JSONObject().put("group_id", params.get("group_id")));
            case PathConstants.GET_IM_STATUS:
                return code(1000).put("status", customers.containsKey(token) ? "online" : "offline");
            case PathConstants.QUIT_QUEUE:
                return code(2000).put("mode", params.get("mode"));
            case PathConstants.HAS_SURVEY:
                return code(1000).put("has_survey", !surveyVotes.containsKey(params.get("im_sub_session_id")));
            case PathConstants.ROBOT_SESSION_HAS_SURVEY:
                return code(1000).put("has_survey", !surveyVotes.containsKey("robot" + params.get("session_id")));
            case PathConstants.IM_SURVEY_NEW:
                return code(1000).put("options", new JSONArray().put(new JSONObject().put("id", 1).put("text", "满意"))
                        .put(new JSONObject().put("id", 2).put("text", "不满意")));
            case PathConstants.PUT_SURVEY_VOTE:
                surveyVotes.put(params.get("im_sub_session_id"), params.get("option_id"));
                return code(1000);
            case PathConstants.ROBOT_SESSION_SURVEY:
                surveyVotes.put("robot" + params.get("session_id"), params.get("option_id"));
                return code(1000);
            case PathConstants.MESSAGE_SAVE:
            case PathConstants.QUEUE_MESSAGE_SAVE:
            case PathConstants.ROBOT_MESSAGE:
                if (!customers.containsKey(token)) return code(8002).put("message", "customer not initialised");
                messages.computeIfAbsent(token, key -> new ArrayList<>()).add(json.getJSONObject("message"));
                return code(1000).put("answer", path.equals(PathConstants.ROBOT_MESSAGE) ? search(json.getJSONObject("message").optString("content")) : null);
            case PathConstants.PUT_IM_REPLIES:
                return imReplyIds.add(params.get("message_id")) ? code(1000) : code(6000).put("message", "reply already saved");
            case PathConstants.V4_MESSAGES:
                return code(1000).put("messages", new JSONArray(messages.getOrDefault(token, new ArrayList<>())));
            case PathConstants.TICKET_REPLIES:
                if (params.containsKey("content")) {
                    ticketReplies.computeIfAbsent(token, key -> new ArrayList<>()).add(params.get("content"));
                    return code(1000);
                }
                return code(1000).put("contents", new JSONArray(ticketReplies.getOrDefault(token, new ArrayList<>())));
            case PathConstants.LIST_ARTICLES:
                return code(1000).put("contents", articles);
            case PathConstants.ARTICLES_SEARCH:
            case PathConstants.ROBOT_TIPS:
                return code(1000).put("contents", search(params.containsKey("q") ? params.get("q") : json.getJSONObject("message").optString("content")));
            case PathConstants.ROBOT_HIT:
                return code(1000).put("contents", article(params.get("question_id")));
            case PathConstants.ROBOT_FLOW:
                return code(1000).put("flow_id", params.get("flow_id")).put("flow_content", params.get("flow_content"));
            case PathConstants.UPLOAD_FILE:
                return code(1000).put("key", params.get("key")).put("upload_url", "http://" + host() + "/files/" + params.get("key"));
            case PathConstants.SDK_PUSH_STATUS:
                pushStatus.put(token, params.get("status") + ":" + params.get("device_token"));
                return code(1000);
            default:
                if (path.startsWith(PathConstants.ARTICLES_BY_ID)) {
                    JSONObject article = article(path.substring(PathConstants.ARTICLES_BY_ID.length()).replace(".json", ""));
                    return article == null ? code(1001).put("message", "no such article") : code(1000).put("contents", article);
                }
                return code(1000).put("path", path);
        }
    }

    private JSONArray search(String query) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (article.optString("subject").contains(query) || article.optString("content").contains(query)) found.put(article);
        }
        return found;
    }

    private JSONObject article(String id) throws Exception {
        for (int i = 0; i < articles.length(); i++) {
            if (articles.getJSONObject(i).optString("id").equals(id)) return articles.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject code(int code) throws Exception {
        return new JSONObject().put("code", code);
    }

    private static Map<String, String> decode(String encoded) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
