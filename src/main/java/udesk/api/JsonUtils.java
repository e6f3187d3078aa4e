/*
 * Builds the JSON texts that the chat API calls send. Init bodies, for customer and robot alike,
 * carry the merged customer map, the device info and the caller's nonce, timestamp, echostr and
 * signature exactly as given. The robot, message-save and queue bodies start from
 * UdeskApi.buildBaseParams and add their own fields on top. Helpers build the nested message and
 * tips objects, and isValidJson tells JSON text apart from other text.
 */
package udesk.api;

import android.content.Context;
import android.os.Build;

import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON bodies of the calls that post JSON. Each body that is not an init carries its own
 * nonce, timestamp and signature, made with the app key, which itself is never sent.
 */
public class JsonUtils {
    /**
     * One generator shared by every call to nextRandom.
     */
    private static final Random random = new Random();

    /** A random factor for nonces, 1 to 9. */
    public static int nextRandom() {
        return random.nextInt(9) + 1;
    }

    /**
     * null is false without any parsing. An object is tried first, then an array, so both "{}" and
     * "[]" are valid, while a bare number or a quoted string fails both and gives false.
     */
    public static boolean isValidJson(String text) {
        if (text == null) return false;
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e1) {
                return false;
            }
        }
    }

    /** The fields every signed body carries: the same as a signed GET query's, from UdeskApi. */
    private static JSONObject signedBody(String appkey, String sdk_token, String app_id) {
        // Every signed body starts from these fields; a later put with the same key overwrites
        // them.
        return new JSONObject(UdeskApi.buildBaseParams(sdk_token, appkey, app_id));
    }

    public static JSONObject mergeParams(Map params, Map customer_info, Map fields_info) throws JSONException {
        // customer_info goes under "customer_info" and fields_info under "customer_field", and
        // each is left out when null. Given, that nested object replaces any key of the same name
        // in params, e.g. {name:a} plus customer_info {x:1} gives {name:a, customer_info:{x:1}}.
        JSONObject merged = new JSONObject(params);
        if (customer_info != null) merged.put("customer_info", new JSONObject(customer_info));
        if (fields_info != null) merged.put("customer_field", new JSONObject(fields_info));
        return merged;
    }

    /**
     * platform is fixed to "android"; the other fields come from Build and the package name.
     * channel is passed through, so a null channel leaves its key out, because JSONObject.put with
     * null removes the key.
     */
    public static JSONObject buildDeviceInfo(Context context, String channel) throws JSONException {
        JSONObject device = new JSONObject();
        device.put("platform", "android");
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("device_model", Build.MODEL);
        device.put("app_package", context.getPackageName());
        device.put("channel", channel);
        return device;
    }

    /**
     * Shared by both init bodies. The merged customer data goes under "customer", and the caller's
     * nonce, timestamp, echostr and signature are put in unchanged, since nothing is signed here.
     * platform is always "android", and any null argument leaves its key out.
     */
    private static String buildInitBody(JSONObject merge_params, JSONObject device_info, String nonce, String timestamp,
                                        String echostr, String sdk_token, String sdk_version, String signature,
                                        String app_id) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("customer", merge_params);
        body.put("device_info", device_info);
        body.put("nonce", nonce);
        body.put("timestamp", timestamp);
        body.put("echostr", echostr);
        body.put("sdk_token", sdk_token);
        body.put("sdk_version", sdk_version);
        body.put("signature", signature);
        body.put("app_id", app_id);
        body.put("platform", "android");
        return body.toString();
    }

    /**
     * The customer init body is exactly the shared init body.
     */
    public static String buildCustomerInitBody(JSONObject merge_params, JSONObject device_info, String nonce, String timestamp,
                                               String echostr, String sdk_token, String sdk_version, String signature,
                                               String app_id) throws JSONException {
        return buildInitBody(merge_params, device_info, nonce, timestamp, echostr, sdk_token, sdk_version, signature, app_id);
    }

    public static String buildRobotInitBody(JSONObject merge_params, String robot_id, JSONObject device_info, String nonce,
                                            String timestamp, String echostr, String sdk_token, String sdk_version,
                                            String signature, String app_id) throws JSONException {
        // Parses the shared init text back to add robot_id, so the robot body is the customer body
        // plus one key; a null robot_id leaves the two identical.
        JSONObject body = new JSONObject(buildInitBody(merge_params, device_info, nonce, timestamp, echostr, sdk_token,
                sdk_version, signature, app_id));
        body.put("robot_id", robot_id);
        return body.toString();
    }

    /**
     * The nested message object for robot calls. kind goes under "type", to_id and from_id under
     * "to" and "from", and timeStamp is stored as a number under "created_at".
     */
    public static JSONObject buildRobotMessageExtras(String kind, String content, String extra, long timeStamp, String robot_id,
                                                     int msg_id, String to_id, String from_id, String origin) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("type", kind);
        message.put("content", content);
        message.put("extra", extra);
        message.put("created_at", timeStamp);
        message.put("robot_id", robot_id);
        message.put("msg_id", msg_id);
        message.put("to", to_id);
        message.put("from", from_id);
        message.put("origin", origin);
        return message;
    }

    /**
     * Uses the same type, content and extra keys as the robot message object, without ids or a
     * time.
     */
    public static JSONObject buildTipsBody(String kind, String content, String extra) throws JSONException {
        JSONObject tips = new JSONObject();
        tips.put("type", kind);
        tips.put("content", content);
        tips.put("extra", extra);
        return tips;
    }

    /**
     * The message string goes under "message_id", object_id under "session_id" as a number, and
     * message_json under "message", on top of the signed base fields.
     */
    public static String buildRobotBody(String appkey, String sdk_token, String app_id, String message, int object_id,
                                        JSONObject message_json) throws JSONException {
        JSONObject body = signedBody(appkey, sdk_token, app_id);
        body.put("message_id", message);
        body.put("session_id", object_id);
        body.put("message", message_json);
        return body.toString();
    }

    /**
     * The same pattern: object_id becomes "session_id", message becomes "message_id" and invorid
     * becomes "invitor_id". msg_kind is stored as a number, and a null string argument drops its
     * key.
     */
    public static String buildMessageSaveBody(String appkey, String sdk_token, String app_id, String object_id, String message,
                                              String robot_id, String invorid, int msg_kind, String from_uid,
                                              JSONObject message_json) throws JSONException {
        JSONObject body = signedBody(appkey, sdk_token, app_id);
        body.put("session_id", object_id);
        body.put("message_id", message);
        body.put("robot_id", robot_id);
        body.put("invitor_id", invorid);
        body.put("msg_kind", msg_kind);
        body.put("from_uid", from_uid);
        body.put("message", message_json);
        return body.toString();
    }

    /**
     * Returns text, not an object, and buildQueueMessageBody parses it back. timeStamp is an int
     * here, unlike the long in buildRobotMessageExtras.
     */
    public static String buildQueueMessage(String message, String content, String origin, long resources, int timeStamp,
                                           String from_uid, String to_uid) throws JSONException {
        JSONObject queueMessage = new JSONObject();
        queueMessage.put("message_id", message);
        queueMessage.put("content", content);
        queueMessage.put("origin", origin);
        queueMessage.put("resources", resources);
        queueMessage.put("created_at", timeStamp);
        queueMessage.put("from", from_uid);
        queueMessage.put("to", to_uid);
        return queueMessage.toString();
    }

    public static String buildQueueMessageBody(String appkey, String sdk_token, String app_id, String uid,
                                               String message_body) throws JSONException {
        JSONObject body = signedBody(appkey, sdk_token, app_id);
        body.put("uid", uid);
        // message_body must be JSON object text, such as the output of buildQueueMessage; anything
        // else throws JSONException.
        body.put("message", new JSONObject(message_body));
        return body.toString();
    }
}
