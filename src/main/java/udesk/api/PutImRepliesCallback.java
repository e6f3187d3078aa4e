/*
 * Reports the IM reply submission to a ResponseListener. Code 1000 passes the raw body to
 * onSuccess. Code 6000 calls onFail("6000") so callers can single it out. Every other code, a
 * missing code or an unparseable body gives "Error, try again later". Transport failures forward
 * their own error text instead.
 */
package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

class PutImRepliesCallback extends RequestCallback {
    final ResponseListener listener;

    PutImRepliesCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "putIMReplies response_message onFailure=" + errorMessage);
        }
        if (this.listener != null)
            listener.onFail(errorMessage);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "putIMReplies response_message =" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A body without "code" skips both branches and ends in the generic failure below.
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                if (code == 1000) {
                    if (this.listener != null)
                        this.listener.onSuccess(response);
                    return;
                } else if (code == 6000){
                    if (this.listener != null)
                        this.listener.onFail("6000");
                    return;
                }
            }
        } catch (JSONException e) {
            // Parse errors fall through rather than returning, so the generic failure still fires
            // once.
            e.printStackTrace();
        }
        if (this.listener != null)
            this.listener.onFail("Error, try again later");
    }
}
