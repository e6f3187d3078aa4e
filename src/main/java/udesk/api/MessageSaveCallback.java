/*
 * Reports the message-save request to a ResponseListener with three outcomes. Code 1000 passes the
 * raw body to onSuccess. Code 8002 calls onFail("8002"), which callers can branch on. Everything
 * else gives onFail(""), including transport failures, other codes, a missing "code" and
 * unparseable bodies.
 */
package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

class MessageSaveCallback extends RequestCallback {

    final ResponseListener listener;

    MessageSaveCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "messageSave response_message =" + errorMessage);
        }
        if (this.listener != null) {
            // An empty string is sent instead of errorMessage, so a transport failure looks the
            // same to the listener as an unrecognized server code.
            listener.onFail("");
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "messageSave response_message =" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                if (code == 1000) {
                    if (this.listener != null)
                        this.listener.onSuccess(response);
                    return;
                } else if (code == 8002){
                    if (this.listener != null)
                        this.listener.onFail("8002");
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for any other code such as 5000, for a missing "code" key, and after a
        // JSONException.
        if (this.listener != null)
            this.listener.onFail("");
    }
}
