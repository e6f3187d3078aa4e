/*
 * Builds signed HTTP requests for a chat and support service and sends them through one shared
 * HttpClient, with the response handed to a callback object that wraps the caller's
 * ResponseListener. Callers obtain the process-wide instance from getInstance and call one request
 * method per endpoint. Each method checks its required arguments, builds a URL from an app key or
 * subdomain plus a path constant, and fills parameters from buildPostParams (form posts),
 * buildBaseParams with buildGetUrl (signed GET queries) or JsonUtils (JSON bodies). The signature
 * is computed by SignUtils from the app key, sdk_token, a timestamp and a nonce. release drops the
 * client, and the next call to getClient builds a new one.
 */
package udesk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import udesk.api.utils.SignUtils;
import udesk.api.http.HttpClient;
import udesk.api.http.HttpConfig;
import udesk.api.http.RequestCallback;
import udesk.api.http.RequestParams;

/**
 * Process-wide singleton: the constructor is private, so instances come only from getInstance, and
 * the HTTP client is held per instance.
 */
public class UdeskApi {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object without taking the lock on every call.
     */
    private volatile static UdeskApi instance = null;
    /**
     * Request methods reach this through getClient rather than directly, so a client cleared by
     * release is rebuilt on the next request.
     */
    private HttpClient client = null;

    private UdeskApi() {
        // Builds the client up front; getClient reuses it until release sets the field back to
        // null.
        getClient();
    }

    private String buildUrl(String url, String path) {
        StringBuilder requestUrl = new StringBuilder();
        if (!isHttpUrl(url)) {
            requestUrl.append(Constants.BASE_URL);
        }
        requestUrl.append(url).append(path);
        return requestUrl.toString();
    }

    /**
     * 生成Get请求UrL
     */
    private String buildGetUrl(HashMap params, String url,
            String appkey, String path) {
        // Same prefix rule as buildUrl, followed by the text from buildSignedQuery, which already
        // begins with "?" and ends with the sign parameter.
        StringBuilder requestUrl = new StringBuilder();
        if (!isHttpUrl(url)) {
            requestUrl.append(Constants.BASE_URL);
        }
        requestUrl.append(url).append(path).append(buildSignedQuery(params, appkey));
        return requestUrl.toString();
    }

    /**
     * 参数按键排序后拼接成查询串，并附加签名
     */
    private String buildSignedQuery(Map params,String appkey) {
        // The returned query and the signed text are built from the same builder, so any change to
        // skipping, ordering or encoding changes the signature too.
        StringBuilder query = new StringBuilder();
        // A null or empty map skips the loop, and the result is "?sign=" followed by the signature
        // of appkey alone.
        if (null != params && !params.isEmpty()) {
            int size = params.size();
            String[] keys = new String[size];
            int index = 0;
            // Keys are cast to String, so a map holding a non-String key throws ClassCastException
            // here; the public callers catch it and print it.
            for (Iterator it = params.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                keys[index] = key;
                index++;
            }
            // The comparator decides the order of pairs in both the URL and the signed text, so
            // both sides of the exchange must sort keys the same way.
            Arrays.sort(keys, new ParamsComparator(this));
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    try {
                        // Null or empty values are left out of the query and the signature alike.
                        // Values are cast to String, which is why getTicketReplies stores page
                        // numbers with String.valueOf.
                        if(TextUtils.isEmpty((CharSequence) params.get(keys[i]))){
                            continue;
                        }
                        // Each pair ends with "&", so the finished text keeps a trailing "&"
                        // before the app key is appended for signing.
                        query.append(keys[i]).append("=").
                                append(URLEncoder.encode((String) params.get(keys[i]), "UTF-8")).append("&");
                    } catch (UnsupportedEncodingException e) {
                        // If encoding fails, the loop stops and the query keeps only the pairs
                        // built so far; the signature then covers just those pairs.
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
        // The signed text is the URL-encoded query, including its trailing "&", followed by the
        // app key. Example: {"app_id":"7"} gives "app_id=7&" + appkey, and the method returns
        // "?app_id=7&sign=" + sign of that text.
        String stringSignTemp = query.toString() + appkey;
        // "?" is inserted only after the signed text is taken, so it is not signed. sign is added
        // last and is not part of the sorted set.
        query.insert(0, "?").append("sign=").append(SignUtils.sign(stringSignTemp));
        return query.toString();
    }

    /**
     * Lazily builds the client. config.init runs before the HttpClient is constructed from it.
     */
    private HttpClient getClient() {
        if (null == client) {
            HttpConfig config = new HttpConfig();
            config.init();
            client = new HttpClient(config);
        }
        return client;
    }

    /**
     * Common fields for form posts. generateSignature receives only appkey, sdk_token, timestamp
     * and nonce, so app_id and any fields callers add afterwards are not part of that signature.
     */
    private RequestParams buildPostParams(String sdk_token, String appkey, String app_id) {
        RequestParams params = new RequestParams();
        // timestamp and nonce_temp are read separately from the clock, so they may differ by a
        // millisecond.
        long time_stamp = System.currentTimeMillis();
        long nonce_temp = System.currentTimeMillis();
        // The nonce is the clock value multiplied by JsonUtils.nextRandom. The same value is sent
        // as "nonce" and passed to generateSignature, so the two must stay identical.
        long nonce = nonce_temp * JsonUtils.nextRandom();
        // A new random UUID is generated for each request and sent as echostr.
        String echostr = UUID.randomUUID().toString();
        params.put("nonce", String.valueOf(nonce));
        params.put("timestamp", String.valueOf(time_stamp));
        params.put("sdk_token", sdk_token);
        params.put("echostr", echostr);
        params.put("sdk_version", Constants.SDK_VERSION);
        params.put("platform_name", "android");
        params.put("platform", "android");
        params.put("language", LocaleUtils.getLanguage());
        // appkey is used only as a signing input here and is never sent as a field itself.
        String signature = SignUtils.generateSignature(appkey, sdk_token, time_stamp, nonce);
        // app_id is sent only when non-empty; null or "" leaves the field out entirely.
        if(!TextUtils.isEmpty(app_id)){
            params.put("app_id",app_id);
        }
        params.put("signature", signature);
        return params;
    }

    /**
     * Returns false for null or empty input, which makes buildUrl and buildSearchUrl prepend
     * BASE_URL.
     */
    private boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("https://");
    }
    
    /**
     * Same fields and signing as buildPostParams, but placed in a HashMap with String values so
     * buildSignedQuery can sort, encode and sign them into a GET query. The two builders must be
     * changed together.
     */
    static HashMap buildBaseParams(String sdk_token, String appkey, String app_id) {
    	HashMap params = new HashMap();
        long time_stamp = System.currentTimeMillis();
        long nonce_temp = System.currentTimeMillis();
        long nonce = nonce_temp * JsonUtils.nextRandom();
        String echostr = UUID.randomUUID().toString();
        params.put("nonce", String.valueOf(nonce));
        params.put("timestamp", String.valueOf(time_stamp));
        params.put("sdk_token", sdk_token);
        params.put("echostr", echostr);
        params.put("sdk_version", Constants.SDK_VERSION);
        params.put("platform_name", "android");
        params.put("platform", "android");
        params.put("language", LocaleUtils.getLanguage());
        String signature = SignUtils.generateSignature(appkey, sdk_token, time_stamp, nonce);
        if(!TextUtils.isEmpty(app_id)){
            params.put("app_id",app_id);
        }
        params.put("signature", signature);
        return params;
    }
    
    public static UdeskApi getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (UdeskApi.class) {
                if (null == instance) {
                    instance = new UdeskApi();
                }
            }
        }
        return instance;
    }

    /**
     * 消息队列消息存储
     */
    public void saveQueueMessage(String urlAppKey, String appkey, String sdk_token, String app_id,String uid,
                                 String message, String content, String origin, long resources,
                                 int timeStamp,
                                 String from_uid, String to_uid,
                                 ResponseListener listener){
        // The outer catch covers everything after validation; errors are printed and the listener
        // is not told.
        try {
            // Only urlAppKey, appkey and sdk_token are required; app_id and uid may be empty.
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = null;
            RequestParams params = null;
            // If building the JSON body throws, the method returns without calling the listener at
            // all.
            try {
                url = buildUrl(urlAppKey,Constants.PathConstants.QUEUE_MESSAGE_SAVE);
                params = new RequestParams();
                String message_body = JsonUtils.buildQueueMessage(message, content, origin, resources, timeStamp,
                        from_uid, to_uid);
                String request_body = JsonUtils.buildQueueMessageBody(appkey, sdk_token,app_id,uid,message_body);
                // The body is sent as JSON through postJson, not as form fields, so no
                // buildPostParams signature fields are added here.
                params.putJsonParams(request_body.toString());
            }catch (Exception e){
                return;
            }
            if(Constants.DEBUG){
                Log.i("udesksdk","queueMessageSave url ="+url+";  queueMessageSave  params ="+params.getJsonParams());
            }
            // Response handling, including listener calls on success or failure, lives in
            // QueueMessageCallback, which gets this instance and the listener.
            getClient().postJson(url, params, new QueueMessageCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出排队
     */
    public void quitQueue(String urlAppKey, String appkey, String sdk_token, String app_id,String mode,
                             ResponseListener listener) {
        try {
            // Unlike most methods here, app_id is mandatory for leaving the queue.
            if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(urlAppKey)
                    || TextUtils.isEmpty(app_id) ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.QUIT_QUEUE);
            RequestParams params = buildPostParams(sdk_token,appkey,app_id);
            // A null or empty mode is sent as "mark"; any other value is passed through unchanged.
            if (TextUtils.isEmpty(mode)) {
                params.put("mode", "mark");
            } else {
                params.put("mode", mode);
            }
            if(Constants.DEBUG){
                Log.i("udesksdk","quitQueue url ="+url+";  quitQueue params ="+params.getUrlParams());
            }
            // Form post; the parameters include the signature fields from buildPostParams plus
            // mode.
            getClient().postForm(url, params, new QuitQueueCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 机器人流程节点提交
     */
    public void robotFlow(String urlAppKey, String appkey, String sdk_token, String app_id, String subdomain,
                              String user_message_id, int object_id, int log_id, int flow_id,
                          String flow_content,ResponseListener listener){
        try {
            // urlAppKey is checked but not used to build the URL; the address comes from subdomain
            // instead.
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            // No BASE_URL prefix is applied, so subdomain must already be a complete base address;
            // a null subdomain yields "null" followed by the path.
            String url = subdomain+Constants.PathConstants.ROBOT_FLOW;
            RequestParams params = buildPostParams(sdk_token,appkey,app_id);
            // object_id is sent under the name session_id, and user_message_id under message_id;
            // int values are passed to RequestParams unconverted.
            params.put("session_id",object_id);
            params.put("log_id",log_id);
            params.put("flow_id",flow_id);
            params.put("flow_content",flow_content);
            params.put("message_id",user_message_id);
            if(Constants.DEBUG){
                Log.i("udesksdk","robotflow url ="+url+";  robotflow  params ="+params.getUrlParams());
            }
            // The robot callbacks also receive the request URL.
            getClient().postForm(url, params, new RobotFlowCallback(this, listener,url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 机器人点选命中问题接口
     */
    public void robotHit(String urlAppKey, String appkey, String sdk_token, String app_id, String subdomain,
                                 String user_message_id, int object_id, int  log_id ,
                             String question_content, int question_id, int query_type,
                             ResponseListener listener){
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            // Same subdomain rule as robotFlow: the address is subdomain plus path, with no prefix
            // added.
            String url = subdomain+Constants.PathConstants.ROBOT_HIT;
            RequestParams params = buildPostParams(sdk_token,appkey,app_id);
            // object_id goes out as session_id and question_content as question; query_type and
            // question_id are sent as given.
            params.put("session_id",object_id);
            params.put("log_id",log_id);
            params.put("question",question_content);
            params.put("question_id",question_id);
            params.put("query_type",query_type);
            params.put("message_id",user_message_id);
            if(Constants.DEBUG){
                Log.i("udesksdk","robothit url ="+url+";  robothit  params ="+params.getUrlParams());
            }
            getClient().postForm(url, params, new RobotHitCallback(this, listener,url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 机器人初始化消息
     */
    public void robotInit(Context context,String appKey,String option,String sdk_token ,
                          String info,Map params,Map customer_info, Map fields_info,String app_id,
                          String channel,String subdomain,String robot_id, ResponseListener listener){
        try {
            // option must be non-empty because it is the signing key used further down, not
            // appKey.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(option)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            // A null or empty map is replaced with a new one. A non-empty caller map is written
            // into directly, so after the call it holds sdk_token, primary_key and customer_token.
            if(params == null || params.isEmpty()){
                params = new HashMap();
            }
            params.put("sdk_token",sdk_token);
            // primary_key names which identifier is authoritative. Example: info "c-1" gives
            // primary_key "customer_token" with customer_token "c-1"; info "" gives primary_key
            // "sdk_token".
            if(TextUtils.isEmpty(info)){
                params.put("primary_key", "sdk_token");
            }else {
                params.put("primary_key", "customer_token");
            }
            // customer_token is put even when info is empty, so it then carries null or "".
            params.put("customer_token", info);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        String url = null;
        RequestParams request_params = null;
        try {
            // appKey only passes validation; the address is subdomain plus the init path, with no
            // BASE_URL prefix.
            url = subdomain + Constants.PathConstants.ROBOT_INIT;
            // Timestamp, nonce and echostr follow the same rules as buildPostParams, but are built
            // inline because they go into a JSON body instead of form fields.
            long request_time = System.currentTimeMillis();
            long nonce_temp = System.currentTimeMillis();
            long nonce = nonce_temp * JsonUtils.nextRandom();
            String echostr = UUID.randomUUID().toString();
            request_params = new RequestParams();

            // The caller's map, customer_info and fields_info are combined into one JSON object,
            // and the device description comes from the Context and channel.
            JSONObject merge_params_json = JsonUtils.mergeParams(params,customer_info,fields_info);
            JSONObject device_info = JsonUtils.buildDeviceInfo(context,channel);
            // The signature key is option, matching the check at the top; appKey is not a signing
            // input here.
            String signature = SignUtils.generateSignature(option, sdk_token, request_time, nonce);
            String params_body = JsonUtils.buildRobotInitBody(merge_params_json, robot_id, device_info, String.valueOf(nonce),
                    String.valueOf(request_time), echostr, sdk_token, Constants.SDK_VERSION, signature, app_id);
            request_params.putJsonParams(params_body.toString());
        }catch (Exception e){
            return;
        }
        // Sending has its own try, so send errors are printed while earlier returns stay silent.
        try {
            if(Constants.DEBUG){
                Log.i("udesksdk","robotInit url ="+url+";  robotInit  params ="+request_params.getJsonParams());
            }
            getClient().postJson(url,request_params, new RobotInitCallback(this, listener,url));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 机器人消息
     */
    public void robotMessage(String urlAppKey, String appkey, String sdk_token, String app_id,
                             String subdomain, String message,
                             int object_id, String kind,
                             String content, String extra, long timeStamp,
                              int msg_id, String to_id, String from_id, String origin, ResponseListener listener) {

        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = null;
            RequestParams params = null;
            try {
                // URL from subdomain as in the other robot methods; a failure building the body
                // returns without a listener call.
                url = subdomain + Constants.PathConstants.ROBOT_MESSAGE;
                params = new RequestParams();
                // An empty string is passed in the fifth argument, where messageSave passes its
                // robot_id.
                JSONObject message_json = JsonUtils.buildRobotMessageExtras(kind, content, extra, timeStamp, "", msg_id,
                        to_id, from_id, origin);
                // object_id and message are placed in the robot body alongside the nested message
                // JSON.
                String request_body = JsonUtils.buildRobotBody(appkey, sdk_token,app_id,message,object_id,message_json);
                params.putJsonParams(request_body.toString());
            } catch (Exception e) {
                return;
            }
            if(Constants.DEBUG){
                Log.i("udesksdk","robotMessage url ="+url+";  robotMessage  params ="+params.getJsonParams());
            }
            getClient().postJson(url, params, new RobotMessageCallback(this, listener, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取机器人会话是否满意调查
     */
    public void robotSessionHasSurvey(String urlAppKey,String appkey,String sdk_token,String app_id,
                                      String subdomain, int session_id,
                                 ResponseListener listener){
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            // session_id is the only field added to the base signed parameters.
            String url = subdomain+Constants.PathConstants.ROBOT_SESSION_HAS_SURVEY;
            RequestParams params = buildPostParams(sdk_token,appkey,app_id);
            params.put("session_id",session_id);
            if(Constants.DEBUG){
                Log.i("udesksdk","robotSessionHasSurvey url ="+url+";  robotSessionHasSurvey  params ="+params.getUrlParams());
            }
            getClient().postForm(url, params, new RobotSessionHasSurveyCallback(this, listener,url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交机器人会话是否满意调查
     */
    public void robotSessionSurvey(String urlAppKey,String appkey,String sdk_token,String app_id,
                                   String subdomain, int session_id,int survey_id,
                                  String reason,
                                  ResponseListener listener){
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = subdomain+Constants.PathConstants.ROBOT_SESSION_SURVEY;
            RequestParams params = buildPostParams(sdk_token,appkey,app_id);
            params.put("session_id",session_id);
            // survey_id is sent as option_id and reason as remark; reason is not checked and may
            // be null.
            params.put("option_id",survey_id);
            params.put("remark",reason);
            if(Constants.DEBUG){
                Log.i("udesksdk","robotSessionSurvey url ="+url+";  robotSessionSurvey  params ="+params.getUrlParams());
            }
            getClient().postForm(url, params, new RobotSessionSurveyCallback(this, listener,url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 机器人提示消息
     */
    public void robotTips(String urlAppKey,String appkey,String sdk_token,String app_id,String subdomain,
                          String message, int object_id,String content,
                          ResponseListener listener){
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = null;
            RequestParams params = null;
            try {
                url = subdomain+Constants.PathConstants.ROBOT_TIPS;
                params = new RequestParams();
                // The tip body uses the fixed type "message", the caller's content and an empty
                // third argument.
                JSONObject message_body = JsonUtils.buildTipsBody("message",content,"");
                // It is wrapped with the same buildRobotBody used by robotMessage, so tips and
                // messages share one envelope format.
                String request_body = JsonUtils.buildRobotBody(appkey,sdk_token,app_id,message,object_id,message_body);
                params.putJsonParams(request_body.toString());
            }catch (Exception e){
                return;
            }
            if(Constants.DEBUG){
                Log.i("udesksdk","robotTips url ="+url+";  robotTips  params ="+params.getJsonParams());
            }
            getClient().postJson(url, params, new RobotTipsCallback(this, listener,url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送同步接口
     */
    public void sdkPushStatus(String urlAppKey, String appkey, String sdk_token,
                              String status, String deviceToken, String app_id,
                              ResponseListener listener) {
        try {
            // deviceToken is required here, while status is not checked and may be null.
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    || TextUtils.isEmpty(sdk_token) ||TextUtils.isEmpty(deviceToken)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.SDK_PUSH_STATUS);
            RequestParams params = buildPostParams(sdk_token, appkey, app_id);
            params.put("status", status);
            params.put("device_token", deviceToken);
            if(Constants.DEBUG){
                Log.i("udesksdk","sdkPushStatus url ="+url+" ;sdkPushStatus params ="+params.getUrlParams());
            }
            getClient().postForm(url, params, new SdkPushStatusCallback(this, listener));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激活新对话
     */
    public void v4Messages(String urlAppKey, String option, String sdk_token, String app_id,
                              String more_marking, ResponseListener listener) {
        try {
            // option plays the app key role: it is the signing key given to buildPostParams.
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(option)
                    || TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.V4_MESSAGES);
            RequestParams params = buildPostParams(sdk_token,option,app_id);
            // more_marking is added only when non-empty; mode is set to "reconnected" on every
            // call.
            if(!TextUtils.isEmpty(more_marking)){
                params.put("more_marking",more_marking);
            }
            params.put("mode", "reconnected");
            if(Constants.DEBUG){
                Log.i("udesksdk","v4Messages url ="+url+";  v4Messages  params ="+params.getUrlParams().toString());
            }
            getClient().postForm(url, params, new V4MessagesCallback(this, listener,url));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance stays usable after this: the next request calls getClient, which finds null and
     * builds a new client.
     */
    public void release() {
        getClient().release();
        client = null;
    }

    /**
     * Same flow as robotInit, but the URL comes from buildUrl on app_key and the body has no robot
     * id. Here one outer try covers validation and sending.
     */
    public void customerInit(Context context, String app_key, String option, String sdk_token,
                             String info, Map params, Map customer_info, Map fields_info,
                             String app_id ,String channel,
                             ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(app_key) || TextUtils.isEmpty(option)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }

            // As in robotInit, a non-empty caller map is changed in place, and an empty one is
            // replaced.
            if(null == params || params.isEmpty()){
                params = new HashMap();
            }
            params.put("sdk_token",sdk_token);
            if(TextUtils.isEmpty(info)){
                params.put("primary_key", "sdk_token");
            }else {
                params.put("primary_key", "customer_token");
            }
            params.put("customer_token", info);
            String url = null;
            RequestParams request_params = null;
            try {
                url = buildUrl(app_key,Constants.PathConstants.CUSTOMER_INIT);
                long request_time = System.currentTimeMillis();
                long nonce_temp = System.currentTimeMillis();
                long nonce = nonce_temp * JsonUtils.nextRandom();
                String echostr = UUID.randomUUID().toString();
                request_params = new RequestParams();

                JSONObject merge_params_json = JsonUtils.mergeParams(params,customer_info,fields_info);
                JSONObject device_info = JsonUtils.buildDeviceInfo(context,channel);
                // Signed with option, not app_key; app_key only selects the URL.
                String signature = SignUtils.generateSignature(option, sdk_token, request_time, nonce);
                String params_body = JsonUtils.buildCustomerInitBody(merge_params_json, device_info, String.valueOf(nonce),
                        String.valueOf(request_time), echostr, sdk_token, Constants.SDK_VERSION, signature, app_id);
                request_params.putJsonParams(params_body.toString());
            }catch (Exception e){
                return;
            }
            if(Constants.DEBUG){
                Log.i("udesksdk","customerInit url ="+url+"  ;customerInit params ="+request_params.getJsonParams());
            }
            getClient().postJson(url, request_params, new CustomerInitCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A low-level entry point: the caller gives the path, base url and raw RequestCallback, and
     * only the parameter signing is done here through SignUtils.signParams.
     */
    public void queryWithCallback(String path, String appKey, String url, RequestCallback callback) {
        try {
            getClient().query(path, SignUtils.signParams(appKey), url, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分配客服信息
     */
    public void agentInfo(String urlAppKey, String appkey, String sdk_token, String agent_id,
                          String group_id, boolean preview, String app_id,
                          String session_id,JSONObject session_params,String pos_id,
                          ResponseListener listener) {
        try {
            // The signature fields come from buildPostParams; the optional routing fields below
            // are added only when present.
            if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(urlAppKey)
                    || TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.AGENT_INFO);
            RequestParams params = buildPostParams(sdk_token, appkey,app_id);
            // preview adds redirect=true; with preview false no redirect field is sent.
            if (preview) {
                params.put("redirect", "true");
            }
            if (!TextUtils.isEmpty(agent_id)) {
                params.put("agent_id", agent_id);
            }
            if (!TextUtils.isEmpty(group_id)) {
                params.put("group_id", group_id);
            }
            // pos_id is sent under the name menu_id, and session_id under pre_session_id.
            if (!TextUtils.isEmpty(pos_id)) {
                params.put("menu_id", pos_id);
            }
            if(!TextUtils.isEmpty(session_id)){
                params.put("pre_session_id",session_id);
            }
            // queue_mode is sent with the same fixed value on every call.
            params.put("queue_mode","cannel_mark");
            if(null != session_params){
                // Every "&" in the JSON text is replaced by "%26" before it is added. Example:
                // {"a":"x&y"} becomes {"a":"x%26y"}; no other characters are changed.
                params.put("pre_session_log", session_params.toString().replaceAll("&","%26"));
            }
            if(Constants.DEBUG){
                Log.i("udesksdk","agentInfo url ="+url+";params ="+params.getUrlParams().toString());
            }
            getClient().postForm(url, params, new AgentInfoCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文章内容
     */
    public void articlesJsonById(String urlAppKey, String appkey, int article_id,String app_id,
                                 ResponseListener listener) {
        try {
            // No sdk_token is needed; this GET is signed only with appkey through buildGetUrl.
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            // The query holds app_id only when it is non-empty; otherwise it is just "?sign=" plus
            // the signature of appkey.
            HashMap params = new HashMap();
            if(!TextUtils.isEmpty(app_id)){
                params.put("app_id",app_id);
            }
            // The article id is joined into the path. Example: id 42 gives ARTICLES_BY_ID +
            // "42.json".
            String url = buildGetUrl(params, urlAppKey, appkey,
                    Constants.PathConstants.ARTICLES_BY_ID + article_id + ".json");
            if(Constants.DEBUG){
                Log.i("udesksdk","articlesJsonById url ="+url);
            }
            getClient().get(url, new ArticlesByIdCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取相关文章
     */
    public void articlesSearchJsonApi(String urlAppKey, String appkey, String query,String app_id,
                                      ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            // The search URL is built by hand in buildSearchUrl rather than through
            // buildSignedQuery.
            String url = buildSearchUrl(query, urlAppKey, appkey,app_id);
            if(Constants.DEBUG){
                Log.i("udesksdk","articlesSearchJsonAPi url ="+url);
            }
            // An empty url means buildSearchUrl hit an exception; the call then returns without a
            // listener callback, after the debug log has already shown the empty value.
            if(TextUtils.isEmpty(url)){
                return;
            }
            getClient().get(url, new ArticlesSearchCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The signed text uses the raw query while the URL carries the encoded one. Example: query "a
     * b" with app key K signs "q=a b&K" and sends "?q=a+b&sign=...".
     */
    public String buildSearchUrl(String query, String urlAppKey, String appkey,String app_id) {
        StringBuilder builder_search = new StringBuilder();
        try {
            // With no app_id, the signed text is "q=" + query + "&" + appkey; with app_id,
            // "&app_id=" + app_id sits before the key.
            if(TextUtils.isEmpty(app_id)) {
                String query_sign = "q=" + query+"&"+appkey;
                if (!isHttpUrl(urlAppKey)) {
                    builder_search.append(Constants.BASE_URL);
                }
                builder_search.append(urlAppKey).append(Constants.PathConstants.ARTICLES_SEARCH).
                        append("?q=").append(URLEncoder.encode(query, "UTF-8"))
                        .append("&sign=").append(SignUtils.sign(query_sign));
            }else {
                String query_sign = "q=" + query+"&app_id="+app_id+"&"+appkey;
                if (!isHttpUrl(urlAppKey)) {
                    builder_search.append(Constants.BASE_URL);
                }
                builder_search.append(urlAppKey).append(Constants.PathConstants.ARTICLES_SEARCH).
                        append("?q=").append(URLEncoder.encode(query, "UTF-8"))
                        .append("&app_id=").append(app_id).append("&sign=").append(SignUtils.sign(query_sign));
            }
            return builder_search.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 签名提交会话满意度调查状态
     */
    public void imSurveyNew(String urlAppKey, String appkey, String sdk_token,String app_id,
                            String session_id, ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(urlAppKey)
                    || TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.IM_SURVEY_NEW);
            RequestParams params = buildPostParams(sdk_token, appkey,app_id);
            // session_id is sent as im_sub_session_id without an empty check.
            params.put("im_sub_session_id", session_id);
            if(Constants.DEBUG){
                Log.i("udesksdk","im_survey_new url ="+url +"; params = "+params.getUrlParams().toString());
            }
            getClient().postForm(url, params, new ImSurveyCallback(this, listener));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取客服状态
     */
    public void getImStatus(String urlAppKey, String appkey, String sdk_token,
                            String agent_id,String app_id, ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(urlAppKey)
                    || TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.GET_IM_STATUS);
            RequestParams params = buildPostParams(sdk_token, appkey,app_id);
            // agent_id is sent under the field name jid.
            params.put("jid", agent_id);
            if(Constants.DEBUG){
                Log.i("udesksdk","getIMstatus url ="+url +"  :params = "+params.getUrlParams());
            }
            getClient().postForm(url, params, new GetImStatusCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文章列表
     */
    public void listArticlesJsonApi(String urlAppKey, String appkey,String app_id,
                                    ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            // Like articlesJsonById, the signed query carries app_id only when it is non-empty.
            HashMap params = new HashMap();
            if(!TextUtils.isEmpty(app_id)){
                params.put("app_id",app_id);
            }
            String url = buildGetUrl(params, urlAppKey, appkey,
                    Constants.PathConstants.LIST_ARTICLES);
            if(Constants.DEBUG){
                Log.i("udesksdk","listArticlesJsonAPi url ="+url);
            }
            getClient().get(url, new ListArticlesCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签名发送会话扩展
     */
    public void presessionInfo(String urlAppKey, String appkey, String sdk_token,
                               String agent_id, String group_id, boolean preview, String app_id,
                               ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(urlAppKey)
                    || TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.PRE_SESSION_INFO);

            RequestParams requestParams = buildPostParams(sdk_token, appkey,app_id);
            if (preview) {
                requestParams.put("redirect", "true");
            }
            if (!TextUtils.isEmpty(agent_id)) {
                requestParams.put("agent_id", agent_id);
            }
            if (!TextUtils.isEmpty(group_id)) {
                requestParams.put("group_id", group_id);
            }
            // platform is set to "android" again after buildPostParams has already set the same
            // value.
            requestParams.put("platform","android");
            if(Constants.DEBUG){
                Log.i("udesksdk","presessioninfo url ="+url +"; params = "+requestParams.getUrlParams().toString());
            }
            getClient().postForm(url, requestParams, new PreSessionInfoCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getTicketReplies(String urlAppKey, String appkey, String sdk_token, String app_id,
                                        int page, int perPage, ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    || TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            // All base fields, including their own signature, go into the GET query, and
            // buildGetUrl then signs the whole sorted query again with appkey.
            HashMap params = buildBaseParams(sdk_token,appkey,app_id);
            // page and per_page are sent only when positive; 0 or negative values leave them out
            // so the server defaults apply. They are stored as Strings because buildSignedQuery
            // casts values to String.
            if(page > 0){
                params.put("page",String.valueOf(page));
            }
            if(perPage > 0){
                params.put("per_page",String.valueOf(perPage));
            }
            String url = buildGetUrl(params, urlAppKey, appkey,
                    Constants.PathConstants.TICKET_REPLIES);
            if(Constants.DEBUG){
                Log.i("udesksdk","getTicketReplies url ="+url);
            }
            getClient().get(url, new GetTicketRepliesCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件
     */
    public void uploadFile(String urlAppKey, String appkey, String sdk_token, String app_id,
                           String key,ResponseListener listener) {
        // There is no try and no onFail here: if a required argument is empty nothing happens and
        // the listener is never called, and exceptions reach the caller. app_id is required.
        if (!TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(urlAppKey)
                && !TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(sdk_token)) {
            HashMap params = buildBaseParams(sdk_token,appkey,app_id);
            // oss_marking is fixed, and key comes from the caller; both are included in the signed
            // GET query.
            params.put("oss_marking","sdk.upload");
            params.put("key",key);
            String url = buildGetUrl(params,urlAppKey,appkey, Constants.PathConstants.UPLOAD_FILE);
            if(Constants.DEBUG){
                Log.i("udesksdk","url ="+url);
            }
            getClient().get(url, new UploadCallback(this, listener));
        }
    }

    /**
     * 满意度调查
     */
    public void hasSurvey(String urlAppKey, String appkey, String sdk_token, String agent_id,
                          String customer_id, String app_id, String im_sub_session_id,
                          ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    || TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.HAS_SURVEY);
            RequestParams params = buildPostParams(sdk_token, appkey,app_id);
            // agent_id, customer_id and im_sub_session_id are added without empty checks and may
            // be null.
            params.put("agent_id", agent_id);
            params.put("customer_id", customer_id);
            params.put("im_sub_session_id", im_sub_session_id);
            if(Constants.DEBUG){
                Log.i("udesksdk","hasSurvey url ="+url+"   hasSurvey params ="+params.getUrlParams());
            }
            getClient().postForm(url, params, new HasSurveyCallback(this, listener));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息存储
     */
    public void messageSave(String urlAppKey, String appkey, String sdk_token, String app_id,
                                   String object_id, String message, String robot_id,
                                   String invorid, String kind, String content,
                                   String extra, long timeStamp, int msg_id, String to_id,
                                   String from_id, int msg_kind, String from_uid,
                                   String origin,ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    ||TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = null;
            RequestParams params = null;
            try {
                url = buildUrl(urlAppKey,Constants.PathConstants.MESSAGE_SAVE);
                params = new RequestParams();
                // robot_id is passed into the message extras as well as into the outer save body.
                JSONObject message_json = JsonUtils.buildRobotMessageExtras(kind,content,extra,timeStamp,
                        robot_id,msg_id,to_id,from_id,origin);
                // object_id, invorid, msg_kind and from_uid go into the outer body next to the
                // nested message JSON.
                String request_body = JsonUtils.buildMessageSaveBody(appkey, sdk_token,app_id,object_id,message,robot_id,invorid,
                        msg_kind,from_uid,message_json);
                params.putJsonParams(request_body.toString());
            }catch (Exception e){
                return;
            }
            if(Constants.DEBUG){
                Log.i("udesksdk","messageSave url ="+url+";  messageSave  params ="+params.getJsonParams());
            }
            getClient().postJson(url, params, new MessageSaveCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送新消息
     */
    public void putImReplies(String urlAppKey,String appkey,String sdk_token, String app_id,
                                    String content,String uuid,String rich_content, String source,
                                    String source_created_at,String source_ext_id,
                             ResponseListener listener){
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    || TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.PUT_IM_REPLIES);
            RequestParams params = buildPostParams(sdk_token, appkey,app_id);
            // content and uuid are always sent, uuid under the name message_id.
            params.put("content", content);
            params.put("message_id", uuid);
            // Each optional argument is sent only when non-empty, under a different field name:
            // rich_content as msg_type, source as agent_id, source_created_at as group_id and
            // source_ext_id as menu_id.
            if(!TextUtils.isEmpty(rich_content)) {
                params.put("msg_type", rich_content);
            }
            if(!TextUtils.isEmpty(source)) {
                params.put("agent_id", source);
            }
            if(!TextUtils.isEmpty(source_created_at)) {
                params.put("group_id", source_created_at);
            }
            if(!TextUtils.isEmpty(source_ext_id)) {
                params.put("menu_id", source_ext_id);
            }
            if(Constants.DEBUG){
                Log.i("udesksdk","putIMReplies url ="+url+",  putIMReplies params ="+params.getUrlParams());
            }
            getClient().postForm(url, params, new PutImRepliesCallback(this, listener));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putReplies(String urlAppKey, String appkey, String sdk_token, String app_id,
                                  String content, String uuid, ResponseListener listener) {
        try {
            if (TextUtils.isEmpty(urlAppKey) || TextUtils.isEmpty(appkey)
                    || TextUtils.isEmpty(sdk_token)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            // Uses the same path as getTicketReplies, but as a form POST instead of a signed GET.
            String url = buildUrl(urlAppKey, Constants.PathConstants.TICKET_REPLIES);
            RequestParams params = buildPostParams(sdk_token, appkey,app_id);
            // platform is set to "Android" with a capital A, after buildPostParams has set
            // "android".
            params.put("platform", "Android");
            params.put("content", content);
            params.put("message_id", uuid);
            if(Constants.DEBUG){
                Log.i("udesksdk","putReplies url ="+url+",  putReplies params ="+params.getUrlParams());
            }
            getClient().postForm(url, params, new PutRepliesCallback(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 满意度调查提交
     */
    public void putSurveyVote(String urlAppKey, String appkey, String sdk_token, String agent_id,
                              String customer_id, String answerId, String app_id, String session_id,
                              String show_type, String reason, String tags, ResponseListener listener) {
        try {
            // Eight arguments are required; app_id, reason and tags are optional.
            if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(urlAppKey)
                    || TextUtils.isEmpty(sdk_token)|| TextUtils.isEmpty(agent_id)
                    || TextUtils.isEmpty(customer_id)|| TextUtils.isEmpty(answerId)
                    || TextUtils.isEmpty(session_id)|| TextUtils.isEmpty(show_type)) {
                if (null != listener) {
                    listener.onFail("Parameter error");
                }
                return;
            }
            String url = buildUrl(urlAppKey, Constants.PathConstants.PUT_SURVEY_VOTE);
            RequestParams params = buildPostParams(sdk_token, appkey,app_id);
            params.put("agent_id", agent_id);
            params.put("customer_id", customer_id);
            // answerId is sent as option_id, and session_id as im_sub_session_id.
            params.put("option_id", answerId);
            params.put("im_sub_session_id", session_id);
            params.put("show_type", show_type);
            // survey_remark and tags are added only when non-empty.
            if(!TextUtils.isEmpty(reason)) {
                params.put("survey_remark", reason);
            }
            if(!TextUtils.isEmpty(tags)) {
                params.put("tags", tags);
            }
            if(Constants.DEBUG){
                // This debug line uses the tag "putSurveyVote" instead of the "udesksdk" tag used
                // by the other methods.
                Log.i("putSurveyVote", "url ="+url +"  :params = "+params.getUrlParams());
            }
            getClient().postForm(url, params, new PutSurveyVoteCallback(this, listener));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
