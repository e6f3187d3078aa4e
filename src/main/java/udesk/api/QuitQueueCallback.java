/*
 * Parses the quit-queue response and reports it to a ResponseListener. Unlike the other checks,
 * success here uses code 2000. A body that is not a JSON object, or that has another "code", goes
 * to onFail as the raw body. Transport failures forward their error text.
 */
package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

class QuitQueueCallback extends RequestCallback {
    final ResponseListener listener;

    QuitQueueCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "quitQueue response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "quitQueue response_message =" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // For example, {"code":2000} and a JSON object with no "code" succeed, while
            // {"code":1000} fails here.
            if (jsonObject.has("code") && jsonObject.getInt("code") != 2000) {
                if (this.listener != null)
                    this.listener.onFail(response);
                return;
            }
        } catch (JSONException e) {
            // Unparseable bodies also fail and return early, so onSuccess below fires only for
            // objects that pass the check.
            if (this.listener != null)
                this.listener.onFail(response);
            return;
        }
        if (this.listener != null)
            this.listener.onSuccess(response);
    }
}
