/*
 * Reports the reply submission to a ResponseListener. Only a JSON object whose "code" equals 1000
 * reaches onSuccess, with the raw body. Other codes, a missing code and unparseable bodies all
 * give the fixed "Error, try again later". Transport failures pass their error text to onFail.
 */
package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

class PutRepliesCallback extends RequestCallback {

    final ResponseListener listener;

    PutRepliesCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "putReplies response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "putReplies response_message =" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The "has" check means that a body lacking "code", such as {"id":5}, counts as
            // failure, not success.
            if (jsonObject.has("code") && jsonObject.getInt("code") == 1000) {
                if (this.listener != null)
                    this.listener.onSuccess(response);
                return;
            }
        } catch (JSONException e) {
            // After a parse error, control falls through to the single generic failure below.
            e.printStackTrace();
        }
        if (this.listener != null)
            this.listener.onFail("Error, try again later");
    }
}
