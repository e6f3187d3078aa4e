package udesk.api.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /** The upper-case hex SHA-1 of the text. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature of a call's fields: the key, the token, the time and the nonce, joined by '+'. */
    public static String generateSignature(String appkey, String sdk_token, long time_stamp, long nonce) {
        return sign(appkey + "+" + sdk_token + "+" + time_stamp + "+" + nonce);
    }

    /** The query of a plain query call: its time, signed the way buildSignedQuery signs a query. */
    public static String signParams(String appKey) {
        String query = "timestamp=" + System.currentTimeMillis() + "&";
        return query + "sign=" + sign(query + appKey);
    }
}
