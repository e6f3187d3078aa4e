/*
 * Robolectric tests that call UdeskApi against a local UdeskServer and check each result,
 * delivered to one ResponseListener as "ok …" or "fail …" text. setUp points Constants.BASE_URL at
 * plain http and seeds the server with two articles, ids 42 and 43, which the article and robot
 * tests search and hit; tearDown stops the server. Results are read in order through next(), so
 * each call is answered before the next one is made. The last tests reach into the API directly:
 * signed-query and search-URL building, and the per-endpoint response callbacks fed hand-written
 * responses.
 */
package udesk.api;

import static com.synevia.dodo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.UdeskServer;
import udesk.api.http.RequestCallback;
import udesk.api.utils.SignUtils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UdeskApiTest {
    /**
     * The app key the server accepts; a call made with any other key is refused.
     */
    private static final String KEY = "app-key-1";
    private final List<String> results = new ArrayList<>();
    /**
     * Prefixing each result lets success and failure be compared as plain strings in the
     * assertions.
     */
    private final ResponseListener listener = new ResponseListener() {
        public void onSuccess(String response) {
            results.add("ok " + response);
        }

        public void onFail(String message) {
            results.add("fail " + message);
        }
    };
    private UdeskServer server;
    private String host;
    private String subdomain;
    private final UdeskApi api = UdeskApi.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // BASE_URL is static, so it is set before every test to make requests use http against the
        // local server.
        Constants.BASE_URL = "http://";
        server = new UdeskServer(KEY, new JSONArray()
                .put(new JSONObject().put("id", 42).put("subject", "如何退款").put("content", "在订单页申请退款"))
                .put(new JSONObject().put("id", 43).put("subject", "修改密码").put("content", "在设置中修改")));
        host = server.host();
        // Robot and custom-query calls take the host with its scheme, whereas the other calls take
        // the bare host.
        subdomain = "http://" + host;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the next answer and returns it. */
    private String next() throws InterruptedException {
        // The target index is captured first, so an answer that lands before the wait still counts
        // and results are read strictly in order. For example, with 2 results it waits for a third
        // and returns results.get(2).
        int expected = results.size() + 1;
        waitFor(() -> results.size() >= expected);
        return results.get(expected - 1);
    }

    private void init(String token) throws InterruptedException {
        // Starts a customer session for the token; messageCalls shows that saving a message fails
        // with 8002 until this has been done.
        api.customerInit(context, host, KEY, token, null, null, null, null, "app1", "official", listener);
        assertTrue(next().startsWith("ok "));
    }

    @Test
    public void sessionCalls() throws Exception {
        init("tok-session");
        api.agentInfo(host, KEY, "tok-session", "7", null, false, "app1", null, new JSONObject().put("a", "x&y"), null, listener);
        assertTrue(next().contains("\"agent_id\":\"7\""));
        api.presessionInfo(host, KEY, "tok-session", null, "g1", true, "app1", listener);
        assertTrue(next().contains("\"group_id\":\"g1\""));
        api.getImStatus(host, KEY, "tok-session", "agent@im", "app1", listener);
        assertTrue(next().contains("online"));
        api.quitQueue(host, KEY, "tok-session", "app1", "", listener);
        assertTrue(next().startsWith("ok ") && results.get(results.size() - 1).contains("\"mode\":\"mark\""));
        // a wrong key is refused by the server
        api.getImStatus(host, "wrong-key", "tok-session", "agent@im", "app1", listener);
        assertTrue(next().contains("4001"));
    }

    @Test
    public void surveyCalls() throws Exception {
        // has_survey is true before a vote for the same agent and conversation, and false after
        // it.
        api.hasSurvey(host, KEY, "tok-s", "7", "c1", "app1", "sub9", listener);
        assertTrue(next().contains("\"has_survey\":true"));
        api.imSurveyNew(host, KEY, "tok-s", "app1", "sub9", listener);
        assertTrue(next().contains("满意"));
        api.putSurveyVote(host, KEY, "tok-s", "7", "c1", "1", "app1", "sub9", "default", "很好", null, listener);
        assertTrue(next().startsWith("ok "));
        api.hasSurvey(host, KEY, "tok-s", "7", "c1", "app1", "sub9", listener);
        assertTrue(next().contains("\"has_survey\":false"));
    }

    @Test
    public void messageCalls() throws Exception {
        api.messageSave(host, KEY, "tok-m", "app1", "s1", "m1", "r1", "i1", "message", "你好", "", 1L, 1, "agent", "me", 1, "u1", "android", listener);
        assertEquals("fail 8002", next());
        init("tok-m");
        api.messageSave(host, KEY, "tok-m", "app1", "s1", "m1", "r1", "i1", "message", "你好", "", 1L, 1, "agent", "me", 1, "u1", "android", listener);
        assertTrue(next().startsWith("ok "));
        api.saveQueueMessage(host, KEY, "tok-m", "app1", "u1", "m2", "排队中", "android", 0L, 2, "me", "agent", listener);
        assertTrue(next().startsWith("ok "));
        api.putImReplies(host, KEY, "tok-m", "app1", "回复", "uuid-1", null, null, null, null, listener);
        assertTrue(next().startsWith("ok "));
        // Sending the same reply uuid a second time is refused with 6000.
        api.putImReplies(host, KEY, "tok-m", "app1", "回复", "uuid-1", null, null, null, null, listener);
        assertEquals("fail 6000", next());
        api.v4Messages(host, KEY, "tok-m", "app1", null, listener);
        String messages = next();
        assertTrue(messages.contains("你好") && messages.contains("排队中"));
    }

    @Test
    public void ticketCalls() throws Exception {
        api.putReplies(host, KEY, "tok-t", "app1", "工单回复", "uuid-2", listener);
        assertTrue(next().startsWith("ok "));
        api.getTicketReplies(host, KEY, "tok-t", "app1", 1, 20, listener);
        assertTrue(next().contains("工单回复"));
    }

    @Test
    public void articleCalls() throws Exception {
        api.listArticlesJsonApi(host, KEY, "app1", listener);
        assertTrue(next().contains("修改密码"));
        api.articlesJsonById(host, KEY, 42, null, listener);
        assertTrue(next().contains("在订单页申请退款"));
        // Searching for "密码" must match only the password article, not the refund one.
        api.articlesSearchJsonApi(host, KEY, "密码", "app1", listener);
        String found = next();
        assertTrue(found.contains("修改密码") && !found.contains("如何退款"));
    }

    @Test
    public void robotCalls() throws Exception {
        api.robotInit(context, KEY, KEY, "tok-r", "cust", new HashMap(), null, null, "app1", "official", subdomain, "bot1", listener);
        assertTrue(next().contains("\"primary_key\":\"customer_token\""));
        api.robotMessage(host, KEY, "tok-r", "app1", subdomain, "m1", 1, "message", "退款", "", 1L, 1, "bot", "me", "android", listener);
        assertTrue(next().contains("如何退款"));
        api.robotTips(host, KEY, "tok-r", "app1", subdomain, "m2", 1, "密码", listener);
        assertTrue(next().contains("修改密码"));
        api.robotFlow(host, KEY, "tok-r", "app1", subdomain, "m3", 1, 2, 3, "选项", listener);
        assertTrue(next().contains("\"flow_id\":\"3\""));
        // Hitting article 42 returns that article's content.
        api.robotHit(host, KEY, "tok-r", "app1", subdomain, "m4", 1, 2, "退款", 42, 1, listener);
        assertTrue(next().contains("在订单页申请退款"));
        api.robotSessionHasSurvey(host, KEY, "tok-r", "app1", subdomain, 1, listener);
        assertTrue(next().contains("\"has_survey\":true"));
        api.robotSessionSurvey(host, KEY, "tok-r", "app1", subdomain, 1, 2, "没解决", listener);
        assertTrue(next().startsWith("ok "));
        api.robotSessionHasSurvey(host, KEY, "tok-r", "app1", subdomain, 1, listener);
        assertTrue(next().contains("\"has_survey\":false"));
    }

    @Test
    public void pushUploadQueryAndRelease() throws Exception {
        api.sdkPushStatus(host, KEY, "tok-p", "on", "device-1", "app1", listener);
        assertTrue(next().startsWith("ok "));
        // The server records push status as "status:device".
        assertEquals("on:device-1", server.pushStatus("tok-p"));
        api.uploadFile(host, KEY, "tok-p", "app1", "photo.jpg", listener);
        // Slashes arrive escaped as \/ in the JSON answer, hence the doubled backslash in the
        // expected text.
        assertTrue(next().contains("files\\/photo.jpg"));
        List<String> queried = new ArrayList<>();
        api.queryWithCallback("/custom/path", KEY, subdomain, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                queried.add(response);
            }
        });
        waitFor(() -> queried.size() == 1);
        assertTrue(queried.get(0).contains("custom\\/path"));
        // After release the api still serves requests, as the article list call that follows
        // shows.
        api.release();
        api.listArticlesJsonApi(host, KEY, null, listener);
        assertTrue(next().startsWith("ok "));
    }

    @Test
    public void emptyRequiredValueSendsNothing() throws Exception {
        // Each call leaves one required argument empty and must fail with "Parameter error" before
        // the assertion runs, sending nothing; idling the main looper afterwards must add no late
        // answer.
        api.quitQueue(host, KEY, "tok", "", "mark", listener);
        api.putSurveyVote(host, KEY, "tok", "7", "", "1", "app1", "s", "d", null, null, listener);
        api.sdkPushStatus(host, KEY, "tok", "on", "", "app1", listener);
        assertEquals(List.of("fail Parameter error", "fail Parameter error", "fail Parameter error"), results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, results.size());
    }

    @Test
    public void signedQueriesAreSortedAndSearchSignsTheRawQuery() throws Exception {
        // buildSignedQuery is private, so it is reached by reflection.
        Method signedQuery = UdeskApi.class.getDeclaredMethod("buildSignedQuery", Map.class, String.class);
        signedQuery.setAccessible(true);
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");
        params.put("app_id", "a b");
        params.put("empty", "");
        // Names come out sorted, empty values are dropped, and values are URL-encoded with a space
        // as +. The sign covers the encoded pairs joined by & followed by the key, here
        // app_id=a+b&page=2&app-key-1.
        assertEquals("?app_id=a+b&page=2&sign=" + SignUtils.sign("app_id=a+b&page=2&" + KEY), signedQuery.invoke(api, params, KEY));

        // buildSearchUrl instead signs the raw query, q=a b with its space, while the URL carries
        // it encoded. A given app_id follows q rather than being sorted, and a null query yields
        // an empty string.
        assertEquals("http://h/sdk/v1/articles/search.json?q=a+b&sign=" + SignUtils.sign("q=a b&" + KEY),
                api.buildSearchUrl("a b", "h", KEY, null));
        assertEquals("http://h/sdk/v1/articles/search.json?q=x&app_id=9&sign=" + SignUtils.sign("q=x&app_id=9&" + KEY),
                api.buildSearchUrl("x", "h", KEY, "9"));
        assertEquals("", api.buildSearchUrl(null, "h", KEY, null));
    }

    @Test
    public void callbackRulesThatDiffer() {
        // Each callback is fed a response directly, with outcomes listed below in call order.
        // QuitQueueCallback fails on code 1000 but succeeds without a code; HasSurveyCallback
        // fails on has_survey true; AgentInfoCallback passes code 5000 as success.
        new QuitQueueCallback(api, listener).onResponse("{\"code\":1000}");
        new QuitQueueCallback(api, listener).onResponse("{\"other\":1}");
        new MessageSaveCallback(api, listener).onResponse("{\"code\":9}");
        new MessageSaveCallback(api, listener).onFailure(500, "boom");
        new PutImRepliesCallback(api, listener).onResponse("not json");
        new GetImStatusCallback(api, listener).onResponse("{\"status\":\"online\"}");
        new ArticlesByIdCallback(api, listener).onResponse("<html>");
        new HasSurveyCallback(api, listener).onResponse("{\"has_survey\":true}");
        new AgentInfoCallback(api, listener).onResponse("{\"code\":5000}");
        assertEquals(List.of("fail {\"code\":1000}", "ok {\"other\":1}", "fail ", "fail ", "fail Error, try again later",
                "ok {\"status\":\"online\"}", "fail <html>", "fail Error, try again later", "ok {\"code\":5000}"), results);
    }
}
